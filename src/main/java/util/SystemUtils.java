/*
 * resolveActivity returns null when no installed activity handles the security settings action,
 * which makes the answer true.
 */
package util;

import android.content.Intent;
import android.provider.Settings;

import app.App;

public class SystemUtils {
    /** Whether to send the user to general settings: when no security settings screen is there. */
    public static boolean prefersGeneralSettings() {
        return new Intent(Settings.ACTION_SECURITY_SETTINGS).resolveActivity(App.getContext().getPackageManager()) == null;
    }
}
