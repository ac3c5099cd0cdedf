/*
 * Lets the user pick one of four playback modes and an ascending or descending order, holding the
 * choices in local fields until confirm. createContentView loads the current values from
 * Preferences, routes every item to the single onClick and caches the icon views. updateState
 * redraws those icons after each change. Confirm writes back only the values that differ and posts
 * one RefreshEvent if anything was written, while cancel leaves Preferences untouched.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.base.BaseDialog;

import common.Preferences;

import org.greenrobot.eventbus.EventBus;
import event.RefreshEvent;

import app.theme.ThemeManager;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

public class PlaybackModeDialog extends BaseDialog implements View.OnClickListener {
    private ImageView mode3Icon;
    private ImageView mode1Icon;
    private ImageView mode2Icon;
    private ImageView mode4Icon;
    private ImageView ascendingIcon;
    private ImageView descendingIcon;
    private View ascendingButton;
    private View descendingButton;
    /**
     * True means descending order; mirrors Preferences.isPlaybackReversed until confirm.
     */
    private boolean reversed;
    /**
     * Playback mode 1 to 4, as used by the switch in updateState and the item clicks.
     */
    private int mode;

    public PlaybackModeDialog(Context context) {
        super(context);
    }

    /**
     * A mode outside 1 to 4 leaves no mode icon selected.
     */
    private void updateState() {
        // Every mode icon is cleared first so at most one stays selected after the switch, and the
        // two order icons are always set as opposites of each other.
        mode3Icon.setSelected(false);
        mode1Icon.setSelected(false);
        mode2Icon.setSelected(false);
        mode4Icon.setSelected(false);
        ascendingIcon.setSelected(!reversed);
        descendingIcon.setSelected(reversed);

        switch (mode) {
            case 1:
                mode1Icon.setSelected(true);
                break;
            case 2:
                mode2Icon.setSelected(true);
                break;
            case 3:
                mode3Icon.setSelected(true);
                break;
            case 4:
                mode4Icon.setSelected(true);
                break;
        }
        // The order options do not apply to mode 4
        boolean enabled = mode != 4;
        ascendingButton.setEnabled(enabled);
        // Alpha 0.3 shows the order buttons as unavailable; for example picking mode 4 disables
        // both, and picking mode 2 afterwards makes them clickable and fully opaque again.
        ascendingButton.setAlpha(enabled ? 1.0f : 0.3f);
        descendingButton.setEnabled(enabled);
        descendingButton.setAlpha(enabled ? 1.0f : 0.3f);
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        // Uses the dialog colour of whichever theme is current when this is called.
        return DialogUtils.createBackground(ThemeManager.getInstance().getCurrentTheme().getDialogColor());
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(context).inflate(LayoutRes.dialogPlaybackMode, null);
        // Both fields are overwritten from the stored settings here, so the content always starts
        // from Preferences rather than any earlier local choice.
        mode = Preferences.getInstance().getPlaybackMode();
        reversed = Preferences.getInstance().isPlaybackReversed();

        contentView.findViewById(ResourceIds.playbackModeThreeItem).setOnClickListener(this);
        contentView.findViewById(ResourceIds.firstOptionItem).setOnClickListener(this);
        contentView.findViewById(ResourceIds.playbackModeTwoItem).setOnClickListener(this);
        contentView.findViewById(ResourceIds.playbackModeFourItem).setOnClickListener(this);
        ascendingButton = contentView.findViewById(ResourceIds.ascendingItem);
        ascendingButton.setOnClickListener(this);
        descendingButton = contentView.findViewById(ResourceIds.descendingItem);
        descendingButton.setOnClickListener(this);
        contentView.findViewById(ResourceIds.dialog_confirm).setOnClickListener(this);
        contentView.findViewById(ResourceIds.dialog_cancel).setOnClickListener(this);

        mode3Icon = contentView.findViewById(ResourceIds.playbackModeThreeIcon);
        mode1Icon = contentView.findViewById(ResourceIds.firstOptionIcon);
        mode2Icon = contentView.findViewById(ResourceIds.playbackModeTwoIcon);
        mode4Icon = contentView.findViewById(ResourceIds.playbackModeFourIcon);
        ascendingIcon = contentView.findViewById(ResourceIds.ascendingIcon);
        descendingIcon = contentView.findViewById(ResourceIds.descendingIcon);
        // Must run after all six icon fields and both order buttons are assigned, since
        // updateState dereferences each of them.
        updateState();
        return contentView;
    }

    @Override
    protected int getWidth() {
        return DialogUtils.getDialogWidth();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Each item click only changes a local field and redraws; nothing is stored until the
        // confirm branch.
        if (vid == ResourceIds.playbackModeThreeItem) {
            mode = 3;
            updateState();
        } else if (vid == ResourceIds.firstOptionItem) {
            mode = 1;
            updateState();
        } else if (vid == ResourceIds.playbackModeTwoItem) {
            mode = 2;
            updateState();
        } else if (vid == ResourceIds.playbackModeFourItem) {
            mode = 4;
            updateState();
        } else if (vid == ResourceIds.ascendingItem) {
            reversed = false;
            updateState();
        } else if (vid == ResourceIds.descendingItem) {
            reversed = true;
            updateState();
        } else if (vid == ResourceIds.dialog_confirm) {
            boolean refresh = false;
            if (mode != Preferences.getInstance().getPlaybackMode()) {
                Preferences.getInstance().setPlaybackMode(mode);
                refresh = true;
            }
            if (reversed != Preferences.getInstance().isPlaybackReversed()) {
                // The reversed flag is changed through a toggle, so it is flipped only when the
                // local value differs; flipping it unconditionally would invert the stored order.
                Preferences.getInstance().togglePlaybackReversed();
                refresh = true;
            }
            // A single event is posted even when both mode and order changed, and confirming with
            // no change posts none.
            if (refresh) {
                EventBus.getDefault().post(RefreshEvent.create());
            }
            dismiss();
        } else if (vid == ResourceIds.dialog_cancel) {
            dismiss();
        }
    }

    @Override
    protected boolean isCancelable() {
        return true;
    }
}
