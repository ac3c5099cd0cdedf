/*
 * Keeps stickers in insertion order: onDraw paints first to last, so later ones cover earlier
 * ones, and hit-testing walks backwards to match. A gesture belongs to the sticker it went down
 * on; the down sends a press, the up a release, and a click follows only if the finger never
 * passed the touch slop. Without a listener no gesture is taken.
 */
package com.ijoysoft.photoeditor.view.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import y9.StickerListener;

/**
 * Shows stickers, each a Drawable at a position, and tells its listener of the touches on them.
 * Touches that start off every sticker are not taken.
 */
public class StickerView extends View {
    private final List<Drawable> stickers = new ArrayList<>();
    private final int touchSlop;
    private StickerListener listener;
    /** The sticker that the current touch went down on, or null. */
    private Drawable touched;
    private float downX;
    private float downY;
    private boolean moved;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system slop in pixels for this display, the distance a finger may wander and still
        // click.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    /** Shows the drawable, at its own size, with its top left corner at (x, y). */
    public void addSticker(Drawable drawable, int x, int y) {
        // A drawable with no intrinsic size reports -1, giving empty bounds that no touch can hit.
        drawable.setBounds(x, y, x + drawable.getIntrinsicWidth(), y + drawable.getIntrinsicHeight());
        stickers.add(drawable);
        invalidate();
    }

    /** The topmost sticker under the point, or null. */
    private Drawable findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            // Coordinates are truncated to ints; Rect.contains includes the left and top edges but
            // not the right and bottom.
            if (stickers.get(i).getBounds().contains((int) x, (int) y)) return stickers.get(i);
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Drawable sticker : stickers) sticker.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = listener == null ? null : findSticker(event.getX(), event.getY());
        }
        // Returning false on the down lets Android route the rest of that gesture elsewhere.
        if (touched == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                listener.onStickerPress(this, event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Sticky: once the finger passes the slop the gesture can't click, even if it
                // returns. With slop 16, a down at (100,100) and a move to (112,112) is about 17
                // px away, so no click.
                moved |= Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
                return true;
            case MotionEvent.ACTION_UP:
                moved |= Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
                listener.onStickerRelease(this, event);
                if (!moved) listener.onStickerClick(this, event);
                touched = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel sends neither a release nor a click.
                touched = null;
                return true;
            default:
                return true;
        }
    }
}
