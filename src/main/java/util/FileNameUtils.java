/*
 * Reports each forbidden character once, in the order first seen: "a/b:c/" gives "/:". Characters
 * outside the list, spaces and dots included, are never reported.
 */
package util;

public class FileNameUtils {
    private static final String INVALID = "\\/:*?\"<>|";

    /** The characters of the text that a file name can't hold, each once; "" when none. */
    public static String findInvalidChars(String text) {
        StringBuilder found = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (INVALID.indexOf(c) >= 0 && found.indexOf(String.valueOf(c)) < 0) found.append(c);
        }
        return found.toString();
    }
}
