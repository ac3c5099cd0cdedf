/*
 * Copies two R.drawable ids into static int fields; because they are not final, they can be
 * reassigned at runtime.
 */
package app.ids;

// Resource ids of type drawable, by the names that the code reads.
public abstract class DrawableRes {
    public static int dialog_header_normal = R.drawable.dialog_header_normal;
    public static int dialog_header_destructive = R.drawable.dialog_header_destructive;
}
