/*
 * Drives a sticker view with synthetic touches and checks how it reacts. sticker() adds a 100 px
 * drawable to an activity's sticker view, and touch() turns a list of points into one DOWN, MOVE,
 * UP gesture. The first test runs the same gestures in four editor activities and expects only a
 * short tap to make the sticker_tools view visible. The second test records listener calls and
 * expects press and release for touches that start on the sticker, click only after a tap, and
 * nothing for touches that start outside it.
 */
package z9;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ijoysoft.photoeditor.activity.CollageActivity;
import com.ijoysoft.photoeditor.activity.FreestyleActivity;
import com.ijoysoft.photoeditor.activity.PhotoEditorActivity;
import com.ijoysoft.photoeditor.activity.TemplateActivity;
import com.ijoysoft.photoeditor.base.BaseActivity;
import com.ijoysoft.photoeditor.view.sticker.StickerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ids.R;
import y9.StickerListener;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    /** A 100 px sticker at (50, 50) in the screen's sticker view. */
    private static StickerView sticker(BaseActivity screen) {
        // The touches below treat the sticker as covering 50 to 150 on each axis: (60, 60) hits
        // it, while (151, 100) and (49, 49) miss.
        StickerView view = screen.findViewById(R.id.sticker_view);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(100, 100);
        view.addSticker(drawable, 50, 50);
        // Runs work queued on the main looper so that it is finished before any touch is sent.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static void touch(View view, float[][] points) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The first point is DOWN and the last is UP, with MOVEs between; a one-point array
            // gives only a DOWN, because the i == 0 case is checked first.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event is 1 ms after the previous one, so a gesture is short in time and only
            // its positions differ.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, action, points[i][0], points[i][1], 0));
        }
    }

    /**
     * A down and an up 2 px and 1 px apart, which the tests expect to count as a click.
     */
    private static final float[][] TAP = {{100, 100}, {102, 101}};

    @Test
    public void aTapOnAStickerShowsEachEditorsStickerTools() {
        for (Class<? extends BaseActivity> type : List.of(PhotoEditorActivity.class, CollageActivity.class,
                FreestyleActivity.class, TemplateActivity.class)) {
            BaseActivity screen = Robolectric.buildActivity(type).setup().get();
            View tools = screen.findViewById(R.id.sticker_tools);
            StickerView view = sticker(screen);
            // A press with no release, then a 30 px drag, then a tap outside the sticker; none of
            // these may show the tools.
            touch(view, new float[][]{{100, 100}});
            touch(view, new float[][]{{100, 100}, {100, 130}, {100, 130}});
            touch(view, new float[][]{{10, 10}, {10, 10}});
            assertEquals(View.GONE, tools.getVisibility());
            touch(view, TAP);
            // The class name in the message tells which editor failed.
            assertEquals(type.getName(), View.VISIBLE, tools.getVisibility());
        }
    }

    @Test
    public void pressReleaseAndClickFollowTheTouch() {
        StickerView view = sticker(Robolectric.buildActivity(PhotoEditorActivity.class).setup().get());
        List<String> calls = new ArrayList<>();
        view.setStickerListener(new StickerListener() {
            public void onStickerPress(StickerView sticker, MotionEvent event) {
                calls.add("press");
            }

            public void onStickerRelease(StickerView sticker, MotionEvent event) {
                calls.add("release");
            }

            public void onStickerClick(StickerView sticker, MotionEvent event) {
                calls.add("click");
            }
        });
        touch(view, TAP);
        assertEquals(List.of("press", "release", "click"), calls);
        calls.clear();
        // Dragging 60 px off and back ends where it began, yet it is expected to give no click;
        // the next drag starts on the sticker and leaves it.
        touch(view, new float[][]{{100, 100}, {160, 100}, {100, 100}});
        touch(view, new float[][]{{60, 60}, {120, 60}});
        assertEquals(List.of("press", "release", "press", "release"), calls);
        calls.clear();
        touch(view, new float[][]{{151, 100}, {151, 100}});
        // Both touches start outside the sticker, so no calls are expected, even though this one
        // ends on it.
        touch(view, new float[][]{{49, 49}, {100, 100}});
        assertEquals(List.of(), calls);
    }
}
