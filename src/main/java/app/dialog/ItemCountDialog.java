/*
 * Asks the user to confirm deleting or removing a batch of images and runs the caller's click
 * listener on confirm. The message depends on the image count and on whether the images can be
 * deleted, which the constructor decides once from the list.
 */
package app.dialog;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ijoysoft.gallery.entity.ImageEntity;

import java.util.List;

import util.AppConfig;

import permission.StoragePermission;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringRes;

import app.base.BaseDialog;

public class ItemCountDialog extends BaseDialog {
    private final boolean canDeleteImages;
    private final int count;
    private final View.OnClickListener listener;

    public ItemCountDialog(Context context, List images, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.count = images.size();
        this.canDeleteImages = checkDeletable(images);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Dismisses before invoking the listener, which receives the confirm button view; with a null
     * listener the dialog just closes.
     */
    private void onConfirmClicked(View view) {
        dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @Override
    protected View createContentView() {
        // The message picks delete or remove wording by canDeleteImages and the plural form when
        // count exceeds 1, with count as the format argument; for example, 3 deletable images use
        // delete_items_message with 3.
        View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_item_count, null);
        ((TextView) view.findViewById(ResourceIds.dialog_message)).setText(canDeleteImages ? context.getString(count > 1 ? StringRes.delete_items_message : StringRes.delete_item_message, count) : context.getString(count > 1 ? StringRes.remove_items_message : StringRes.remove_item_message, count));
        view.findViewById(ResourceIds.dialog_confirm).setOnClickListener(this::onConfirmClicked);
        view.findViewById(ResourceIds.dialog_cancel).setOnClickListener(this::onCancelClicked);
        return view;
    }

    /**
     * Returns true on API 30+ without all-files access, or when deletePolicy is 0. Otherwise only
     * the first image decides: it counts as deletable when writable or owned by the app, and a
     * null or empty list gives false.
     */
    public boolean checkDeletable(List imgs) {
        boolean fullAccess = Build.VERSION.SDK_INT < 30 || StoragePermission.hasAllFilesAccess();
        if (fullAccess && AppConfig.deletePolicy != 0) {
            if (imgs == null || imgs.isEmpty()) {
                return false;
            }
            ImageEntity imageEntity = (ImageEntity) imgs.get(0);
            return imageEntity.isWritable() || imageEntity.isOwnedByApp();
        }
        return true;
    }
}
