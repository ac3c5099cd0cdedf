/*
 * False below API 30 without asking; from 30 on, reports whether the app holds all-files access.
 */
package permission;

import android.os.Build;
import android.os.Environment;

public class StoragePermission {
    /** Whether the app may manage all files (API 30 and up). */
    public static boolean hasAllFilesAccess() {
        return Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager();
    }
}
