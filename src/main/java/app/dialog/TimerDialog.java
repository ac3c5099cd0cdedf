/*
 * Lets the user pick a delay in seconds (off, 30, 60, infinite or a typed custom number) and
 * reports it to a SelectionListener on confirm. The starting value comes from
 * TimerSettings.delaySeconds, and updateSelection maps the current value to one icon. Typing in
 * the custom field marks the custom option through the TextWatcher methods. The typed number is
 * read only on confirm, and the dialog stays open when it does not parse or is 0.
 */
package app.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.ijoysoft.gallery.module.theme.view.ColorImageView;

import app.base.BaseDialog;

import common.TimerSettings;

import app.util.ToastUtils;

import app.theme.ThemeManager;

import app.ids.ColorRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.ResourceIds2;

public class TimerDialog extends BaseDialog implements View.OnClickListener, TextWatcher {
    private final SelectionListener listener;
    private ColorImageView offIcon;
    private ColorImageView delay30Icon;
    private ColorImageView delay60Icon;
    private ColorImageView infiniteIcon;
    private ColorImageView customIcon;
    private EditText inputField;
    /**
     * -1 means the infinite option and 0 means off; 30 and 60 have their own items, and any other
     * value is shown as custom.
     */
    private int delaySeconds;

    public TimerDialog(Context context, SelectionListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Marks custom without touching delaySeconds, because the custom value is taken from the text
     * field only at confirm.
     */
    private void selectCustom() {
        clearSelection();
        customIcon.setSelected(true);
    }

    private void updateSelection() {
        clearSelection();
        ColorImageView activeIcon;
        switch (delaySeconds) {
            case -1:
                activeIcon = infiniteIcon;
                break;
            case 0:
                activeIcon = offIcon;
                break;
            case 30:
                activeIcon = delay30Icon;
                break;
            case 60:
                activeIcon = delay60Icon;
                break;
            default:
                // Example: a stored value of 45 falls through to here, so createContentView
                // selects custom and writes 45 into the field.
                activeIcon = customIcon;
                break;
        }
        activeIcon.setSelected(true);
    }

    private void clearSelection() {
        offIcon.setSelected(false);
        delay30Icon.setSelected(false);
        delay60Icon.setSelected(false);
        customIcon.setSelected(false);
        infiniteIcon.setSelected(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit to the custom field, including the prefill in createContentView, switches the
        // selection to custom.
        selectCustom();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(context).inflate(LayoutRes.dialogTimer, null);
        contentView.findViewById(ResourceIds.delayOffItem).setOnClickListener(this);
        contentView.findViewById(ResourceIds.delay30Item).setOnClickListener(this);
        contentView.findViewById(ResourceIds.delay60Item).setOnClickListener(this);
        contentView.findViewById(ResourceIds.delayInfiniteItem).setOnClickListener(this);
        contentView.findViewById(ResourceIds.delayCustomItem).setOnClickListener(this);
        contentView.findViewById(ResourceIds.dialog_confirm).setOnClickListener(this);
        contentView.findViewById(ResourceIds.dialog_cancel).setOnClickListener(this);
        offIcon = contentView.findViewById(ResourceIds.delayOffIcon);
        delay30Icon = contentView.findViewById(ResourceIds.delay30Icon);
        delay60Icon = contentView.findViewById(ResourceIds.delay60Icon);
        infiniteIcon = contentView.findViewById(ResourceIds.delayInfiniteIcon);
        customIcon = contentView.findViewById(ResourceIds.delayCustomIcon);
        inputField = contentView.findViewById(ResourceIds.delayCustomInput);
        if (ThemeManager.getInstance().getCurrentTheme().isDark()) {
            inputField.setHighlightColor(inputField.getResources().getColor(ColorRes.highlight_dark));
        } else {
            inputField.setHighlightColor(inputField.getResources().getColor(ColorRes.highlight_light));
        }
        // The watcher is attached before the stored value is written into the field, so that write
        // also triggers afterTextChanged; custom is already selected by then, so nothing changes.
        inputField.addTextChangedListener(this);
        delaySeconds = TimerSettings.delaySeconds;
        updateSelection();
        // Prefilling only for custom values keeps the field empty when a preset was stored, and
        // select-all on focus lets typing replace the old number.
        if (customIcon.isSelected()) {
            inputField.setText(String.valueOf(delaySeconds));
            inputField.setSelectAllOnFocus(true);
        }
        return contentView;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == ResourceIds.delayOffItem) {
            delaySeconds = 0;
            updateSelection();
        } else if (vid == ResourceIds.delay30Item) {
            delaySeconds = 30;
            updateSelection();
        } else if (vid == ResourceIds.delay60Item) {
            delaySeconds = 60;
            updateSelection();
        } else if (vid == ResourceIds.delayInfiniteItem) {
            delaySeconds = -1;
            updateSelection();
        } else if (vid == ResourceIds.delayCustomItem) {
            // Unlike the presets, this leaves delaySeconds at its previous value until confirm
            // parses the field.
            selectCustom();
        } else if (vid == ResourceIds.dialog_confirm) {
            if (customIcon.isSelected()) {
                // customDelay stays 0 when the text is empty or not an integer, so both cases get
                // the same rejection as a typed 0 and the dialog remains open.
                int customDelay = 0;
                try {
                    customDelay = Integer.parseInt(inputField.getText().toString());
                } catch (Exception ignored) {
                }
                if (customDelay == 0) {
                    ToastUtils.show(context, ResourceIds2.invalidDelayMessage);
                    return;
                }
                delaySeconds = customDelay;
            }
            // Dismissal comes before the listener call; when a preset was picked after typing, the
            // field text is ignored and delaySeconds is reported as set by that preset.
            dismiss();
            if (listener != null) {
                listener.onDelaySelected(delaySeconds);
            }
        } else if (vid == ResourceIds.dialog_cancel) {
            dismiss();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public interface SelectionListener {
        void onDelaySelected(int seconds);
    }
}
