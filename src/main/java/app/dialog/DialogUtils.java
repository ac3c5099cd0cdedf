/*
 * Builds dialog drawables and sizes from the system display metrics, converting dp to pixels by
 * hand, and opens the settings screen.
 */
package app.dialog;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;

import com.ijoysoft.gallery.activity.SettingActivity;
import com.ijoysoft.gallery.base.BaseActivity;

/**
 * Drawables, sizes and the settings screen, shared by the dialogs.
 */
public class DialogUtils {
    /**
     * A rounded rectangle in the given colour, for a dialog window.
     */
    public static Drawable createBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // This is 8 dp in pixels: at density 2.0 the corners get a 16 px radius.
        drawable.setCornerRadius(8 * Resources.getSystem().getDisplayMetrics().density);
        return drawable;
    }

    /**
     * A dot in the given colour, for a dialog's icon.
     */
    public static Drawable createIconDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        // This is 32 dp, truncated to whole pixels: at density 2.75 it is 88 px. setSize gives the
        // oval this intrinsic size.
        int size = (int) (32 * Resources.getSystem().getDisplayMetrics().density);
        drawable.setSize(size, size);
        return drawable;
    }

    /**
     * The width of a list dialog: nine tenths of the screen's shorter side.
     */
    public static int getDialogWidth() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Using the shorter side keeps the width the same in either orientation. Multiplying
        // before dividing keeps the integer result close: 1080 x 2340 gives 1080 * 9 / 10 = 972
        // px.
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 9 / 10;
    }

    public static void openSettings(BaseActivity activity) {
        SettingActivity.start(activity);
    }
}
