/*
 * Lets the user pick one of three overlay modes stored in SubtitleSettings. The constructor reads
 * the saved mode into selectedIndex. The three mode rows change only that pending index and redraw
 * the icons, and the right button writes it back, passes the mode's display name to the listener
 * and closes. The left button closes without saving.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ijoysoft.gallery.module.theme.view.ColorImageView;
import com.ijoysoft.gallery.module.video.play.view.VideoOverlayView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import app.base.BaseDialog;

import app.player.SubtitleSettings;

public class ThemeChoiceDialog extends BaseDialog implements View.OnClickListener {
    private final OnModeSelectedListener selectionListener;
    private ColorImageView option1View;
    private ColorImageView option2View;
    private ColorImageView option3View;
    /**
     * Pending mode index, 0 to 2 for the three rows; it is read before the views exist and shown
     * once createContentView runs.
     */
    private int selectedIndex;

    public ThemeChoiceDialog(Context context, OnModeSelectedListener selectionListener) {
        super(context);
        this.selectionListener = selectionListener;
        selectedIndex = SubtitleSettings.getInstance().getOverlayMode();
    }

    /**
     * Any index outside 0 to 2 leaves all three icons cleared, with none highlighted.
     */
    private void updateSelection() {
        // Clearing first keeps the previously chosen icon from staying selected beside the new
        // one.
        clearSelection();
        ColorImageView selectedView;
        switch (selectedIndex) {
            case 0:
                selectedView = option1View;
                break;
            case 1:
                selectedView = option2View;
                break;
            case 2:
                selectedView = option3View;
                break;
            default:
                return;
        }
        selectedView.setSelected(true);
        selectedView.setColorEnabled(true);
    }

    private void clearSelection() {
        option1View.setSelected(false);
        option2View.setSelected(false);
        option3View.setSelected(false);
        option1View.setColorEnabled(false);
        option2View.setColorEnabled(false);
        option3View.setColorEnabled(false);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_theme_choice, null);
        view.findViewById(ResourceIds.mode_first).setOnClickListener(this);
        view.findViewById(ResourceIds.mode_second).setOnClickListener(this);
        view.findViewById(ResourceIds.mode_third).setOnClickListener(this);
        view.findViewById(ResourceIds.dialog_right_button).setOnClickListener(this);
        view.findViewById(ResourceIds.dialog_left_button).setOnClickListener(this);
        option1View = view.findViewById(ResourceIds.mode_first_icon);
        option2View = view.findViewById(ResourceIds.mode_second_icon);
        option3View = view.findViewById(ResourceIds.mode_third_icon);
        updateSelection();
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.mode_first) {
            selectedIndex = 0;
        } else if (id == ResourceIds.mode_second) {
            selectedIndex = 1;
        } else if (id == ResourceIds.mode_third) {
            selectedIndex = 2;
        } else if (id == ResourceIds.dialog_left_button) {
            dismiss();
            return;
        } else if (id == ResourceIds.dialog_right_button) {
            // The setting is saved before the listener is called, so the new mode is already
            // stored when it runs.
            SubtitleSettings.getInstance().setOverlayMode(selectedIndex);
            // The listener receives the string resolved from VideoOverlayView.MODE_NAMES at the
            // chosen index, not the index itself.
            if (selectionListener != null)
                selectionListener.onModeSelected(
                        context.getString(VideoOverlayView.MODE_NAMES[selectedIndex]));
            dismiss();
            return;
        } else return;
        updateSelection();
    }

    public interface OnModeSelectedListener {
        void onModeSelected(String theme);
    }
}
