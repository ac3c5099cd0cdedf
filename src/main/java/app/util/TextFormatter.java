/*
 * Splits the file name off a path at its last slash.
 */
package app.util;

public class TextFormatter {
    /** The last part of a path. */
    public static String getFileName(String path) {
        // A path with no slash is returned whole.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
