/*
 * Builds a two-layer progress drawable from plain colours, for use as a ProgressBar's progress
 * drawable.
 */
package app.util;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

public class DrawableFactory {
    /**
     * A progress bar's drawable: the track in one colour, the progress in the other, with the
     * given corner radius in px.
     */
    public static Drawable createProgressDrawable(int backgroundColor, int progressColor, int radius) {
        GradientDrawable track = new GradientDrawable();
        track.setColor(backgroundColor);
        track.setCornerRadius(radius);
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(progressColor);
        bar.setCornerRadius(radius);
        // The ClipDrawable shows the bar from the start edge in proportion to its level, 0 to
        // 10000, which a ProgressBar sets from its progress.
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{track,
                new ClipDrawable(bar, Gravity.START, ClipDrawable.HORIZONTAL)});
        // These ids let a ProgressBar find the track layer and the progress layer.
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.progress);
        return drawable;
    }
}
