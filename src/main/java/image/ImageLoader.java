/*
 * Decodes a group's cover in two passes, bounds first, then pixels at a reduced power-of-two
 * scale.
 */
package image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ijoysoft.gallery.entity.GroupEntity;

import common.DimenUtils;

public class ImageLoader {
    /**
     * Shows the group's cover image in the view, decoded at about 80 dp.
     */
    public static void loadGroupThumbnail(Context context, GroupEntity group, ImageView view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(group.getCoverPath(), options);
        int target = DimenUtils.dpToPx(context, 80);
        options.inSampleSize = 1;
        // Doubles the sample size while both halved sides stay at or above the target. At density
        // 2 the target is 160 px; a 4000x3000 image stops at 16, giving about 250x187, while
        // 400x300 stays at 1.
        while (options.outWidth / (options.inSampleSize * 2) >= target
                && options.outHeight / (options.inSampleSize * 2) >= target) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        view.setImageBitmap(BitmapFactory.decodeFile(group.getCoverPath(), options));
    }
}
