package app;

import android.app.Application;
import android.content.Context;

/**
 * The application; it gives the settings and the media database their Context.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
