/*
 * Turns touches on a VideoPlayView into taps that toggle its controls, through a GestureDetector.
 */
package app.videoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The touch callback of a VideoPlayView: a tap toggles its controls.
 */
public class VideoTouchListener implements View.OnTouchListener {
    private final GestureDetector detector;

    public VideoTouchListener(VideoPlayView view) {
        detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                view.toggleControls();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true for every event keeps the whole gesture coming here. The detector needs
        // the down event to recognise a tap.
        return true;
    }
}
