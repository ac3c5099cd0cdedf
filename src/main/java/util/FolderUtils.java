/*
 * Joins the internal storage root, the media directory and the name, e.g. root/Pictures/Trips,
 * without creating or checking it.
 */
package util;

import android.os.Environment;

import java.io.File;

public class FolderUtils {
    /** The folder of this name in the media directory of internal storage. */
    public static File getDefaultFolder(String name) {
        return new File(Environment.getExternalStorageDirectory() + PathUtils.getMediaDirectory(), name);
    }
}
