/*
 * Callback order from StickerView: press on the down, release on the up, then click only after a
 * release without movement; a cancelled gesture sends neither.
 */
package y9;

import android.view.MotionEvent;

import com.ijoysoft.photoeditor.view.sticker.StickerView;

/**
 * Touches on a sticker of a StickerView: a press on the down, a release on the up, and a click
 * when the touch did not move.
 */
public interface StickerListener {
    void onStickerPress(StickerView sticker, MotionEvent event);

    void onStickerRelease(StickerView sticker, MotionEvent event);

    void onStickerClick(StickerView sticker, MotionEvent event);
}
