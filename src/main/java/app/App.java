/*
 * Keeps the running Application in a static field, so code without a Context can still reach it
 * and the "settings" preferences file.
 */
package app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application; it gives the settings and the media database their Context.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, instance is null, so getContext and getPreferences must not be used
        // before the application is created.
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    /** The app's settings. */
    public static SharedPreferences getPreferences() {
        return instance.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
}
