/*
 * Lets the user choose between a standard and a compact display mode, holding the choice locally
 * until confirm. Confirming a changed mode saves it, posts a mode event, switches the layout style
 * to match and posts a style event. Cancel, or confirming an unchanged mode, only closes the
 * dialog.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.base.BaseDialog;

import org.greenrobot.eventbus.EventBus;
import event.ModeChangedEvent;
import event.StyleChangedEvent;

import app.theme.ThemeManager;

import util.AppConfig;
import common.Preferences;

import app.ids.LayoutRes;

import app.ids.ResourceIds;

public class ModeChoiceDialog extends BaseDialog implements View.OnClickListener {
    private ImageView standardIcon;
    private ImageView compactIcon;
    /**
     * The pending choice; it starts as AppConfig.currentMode and is written back only on confirm.
     */
    private int mode;

    public ModeChoiceDialog(Context context) {
        super(context);
    }

    /**
     * Each icon is selected when mode equals its constant.
     */
    private void refreshSelection() {
        standardIcon.setSelected(mode == AppConfig.standardMode);
        compactIcon.setSelected(mode == AppConfig.compactMode);
    }

    @Override
    protected Drawable getIcon() {
        return DialogUtils.createIconDrawable(ThemeManager.getInstance().getCurrentTheme().getIconColor());
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_mode_choice, null);
        view.findViewById(ResourceIds.mode_standard).setOnClickListener(this);
        view.findViewById(ResourceIds.mode_compact).setOnClickListener(this);
        view.findViewById(ResourceIds.dialog_confirm).setOnClickListener(this);
        view.findViewById(ResourceIds.dialog_cancel).setOnClickListener(this);
        standardIcon = view.findViewById(ResourceIds.mode_standard_check);
        compactIcon = view.findViewById(ResourceIds.mode_compact_check);
        // Comes after the icon lookups, since refreshSelection uses both icons.
        mode = AppConfig.currentMode;
        refreshSelection();
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.mode_standard || id == ResourceIds.mode_compact) {
            mode = (id == ResourceIds.mode_standard ? AppConfig.standardMode : AppConfig.compactMode);
            refreshSelection();
        } else if (id == ResourceIds.dialog_confirm) {
            // Confirming the mode already in use skips all saving and events.
            if (mode != AppConfig.currentMode) {
                AppConfig.currentMode = mode;
                Preferences.getInstance().setCurrentMode(AppConfig.currentMode);
                EventBus.getDefault().post(new ModeChangedEvent());
                // Standard mode restores the layout style saved in preferences into AppConfig and
                // stores 0 as the current style; compact mode sets style 5 in both places.
                if (mode == AppConfig.standardMode) {
                    AppConfig.layoutStyle = Preferences.getInstance().getSavedLayoutStyle();
                    Preferences.getInstance().setLayoutStyle(0);
                } else {
                    AppConfig.layoutStyle = 5;
                    Preferences.getInstance().setLayoutStyle(5);
                }
                // Posted after layoutStyle is updated, so handlers of this event read the new
                // style.
                EventBus.getDefault().post(new StyleChangedEvent());
            }
            dismiss();
        } else if (id == ResourceIds.dialog_cancel) {
            dismiss();
        }
    }

    @Override
    protected boolean isCancelable() {
        return true;
    }

}
