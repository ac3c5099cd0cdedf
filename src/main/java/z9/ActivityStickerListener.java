/*
 * Relays sticker taps from a StickerView to the editor activity that hosts it by calling that
 * activity's own onStickerClick, while press and release events are ignored.
 */
package z9;

import android.view.MotionEvent;

import com.ijoysoft.photoeditor.activity.CollageActivity;
import com.ijoysoft.photoeditor.activity.FreestyleActivity;
import com.ijoysoft.photoeditor.activity.PhotoEditorActivity;
import com.ijoysoft.photoeditor.activity.TemplateActivity;
import com.ijoysoft.photoeditor.base.BaseActivity;
import com.ijoysoft.photoeditor.view.sticker.StickerView;

import y9.StickerListener;

public class ActivityStickerListener implements StickerListener {
    /**
     * Host screen given at construction; its runtime type is checked on every click to choose the
     * target.
     */
    private BaseActivity activity;

    public ActivityStickerListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Press and release do nothing, so only completed clicks reach the activity.
     */
    @Override
    public void onStickerPress(StickerView sticker, MotionEvent event) {
    }

    @Override
    public void onStickerRelease(StickerView sticker, MotionEvent event) {
    }

    /**
     * An activity that matches none of the four editor types drops the click silently. The sticker
     * and event are never passed on.
     */
    @Override
    public void onStickerClick(StickerView sticker, MotionEvent event) {
        // Forward the click to whichever editor screen hosts the sticker
        if (activity instanceof PhotoEditorActivity) {
            ((PhotoEditorActivity) activity).onStickerClick();
        } else if (activity instanceof CollageActivity) {
            ((CollageActivity) activity).onStickerClick();
        } else if (activity instanceof FreestyleActivity) {
            ((FreestyleActivity) activity).onStickerClick();
        } else if (activity instanceof TemplateActivity) {
            ((TemplateActivity) activity).onStickerClick();
        }
    }
}
