/*
 * Copies two R.color ids into static int fields that are not final.
 */
package app.ids;

// Resource ids of type color, by the names that the code reads.
public abstract class ColorRes {
    public static int highlight_dark = R.color.highlight_dark;
    public static int highlight_light = R.color.highlight_light;
}
