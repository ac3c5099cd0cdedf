/*
 * Draws a centred notice straight onto the canvas, with no extra view, whenever the list is empty;
 * a null adapter counts as empty.
 */
package com.ijoysoft.gallery.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.R;

/**
 * A RecyclerView that, while its empty view is enabled (the default), writes a notice when its
 * adapter has no items.
 */
public class GalleryRecyclerView extends RecyclerView {
    private boolean emptyViewEnabled = true;

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyViewEnabled(boolean enabled) {
        emptyViewEnabled = enabled;
        // The notice exists only in onDraw, so a redraw is needed for the change to show.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (emptyViewEnabled && (getAdapter() == null || getAdapter().getItemCount() == 0)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // 16 times the scaled density, so the size follows the user's font scale like 16sp.
            paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
            paint.setColor(0xff888888);
            paint.setTextAlign(Paint.Align.CENTER);
            // The point given is the text baseline, so the notice sits just above the exact
            // middle.
            canvas.drawText(getContext().getString(R.string.empty_list), getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
