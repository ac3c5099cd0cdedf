/*
 * Returns the separator plus the standard pictures directory name, "/Pictures", for appending to a
 * storage root.
 */
package util;

import android.os.Environment;

import java.io.File;

public class PathUtils {
    /** The folder, below a storage root, where the app's media folders go. */
    public static String getMediaDirectory() {
        return File.separator + Environment.DIRECTORY_PICTURES;
    }
}
