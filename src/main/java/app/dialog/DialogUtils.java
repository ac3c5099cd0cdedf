package app.dialog;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.content.res.Resources;

/**
 * Drawables and sizes shared by the dialogs.
 */
public class DialogUtils {
    /**
     * A rounded rectangle in the given colour, for a dialog window.
     */
    public static Drawable createBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(8 * Resources.getSystem().getDisplayMetrics().density);
        return drawable;
    }
}
