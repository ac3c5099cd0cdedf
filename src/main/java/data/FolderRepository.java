/*
 * True when a file or a folder exists at the path.
 */
package data;

import java.io.File;

public class FolderRepository {
    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
