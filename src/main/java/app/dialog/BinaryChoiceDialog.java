/*
 * Shows a two-option on/off dialog whose pending choice is kept in currentValue, seeded from the
 * listener's isCurrentValue() when the content view is built. Clicks on the two option rows only
 * change the pending value and redraw the icons. The right button reports the value through
 * onValueChanged only when it differs from the listener's current value, and the left button
 * discards it. The type argument picks which pair of labels is shown.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.theme.ThemeManager;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringRes;

import app.base.BaseDialog;

public class BinaryChoiceDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Label variant: 1 and 2 each swap in one alternative string, and any other value keeps both
     * default strings.
     */
    private final int type;
    private final OnValueChangeListener valueListener;
    private ImageView onIcon;
    private ImageView offIcon;
    /**
     * Pending selection; nothing is reported until the right button is pressed.
     */
    private boolean currentValue;

    public BinaryChoiceDialog(Context context, int type, OnValueChangeListener valueListener) {
        super(context);
        this.type = type;
        this.valueListener = valueListener;
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return DialogUtils.createBackground(
                ThemeManager.getInstance().getCurrentTheme().getDialogColor());
    }

    /**
     * Exactly one of the two icons is selected at a time, mirroring currentValue.
     */
    private void updateIcons() {
        onIcon.setSelected(currentValue);
        offIcon.setSelected(!currentValue);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_binary_choice, null);
        view.findViewById(ResourceIds.choice_on).setOnClickListener(this);
        view.findViewById(ResourceIds.choice_off).setOnClickListener(this);
        view.findViewById(ResourceIds.dialog_right_button).setOnClickListener(this);
        view.findViewById(ResourceIds.dialog_left_button).setOnClickListener(this);
        onIcon = view.findViewById(ResourceIds.choice_on_icon);
        offIcon = view.findViewById(ResourceIds.choice_off_icon);
        TextView onTextView = view.findViewById(ResourceIds.choice_on_text);
        TextView offTextView = view.findViewById(ResourceIds.choice_off_text);
        if (type == 1) {
            onTextView.setText(context.getString(StringRes.choice_on_alternative));
            offTextView.setText(context.getString(StringRes.choice_off_default));
        } else if (type == 2) {
            onTextView.setText(context.getString(StringRes.choice_on_default));
            offTextView.setText(context.getString(StringRes.choice_off_alternative));
        } else {
            onTextView.setText(context.getString(StringRes.choice_on_default));
            offTextView.setText(context.getString(StringRes.choice_off_default));
        }
        // The listener is dereferenced here, so it must be non-null; the pending value starts
        // equal to the stored one.
        currentValue = valueListener.isCurrentValue();
        updateIcons();
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.choice_on) {
            currentValue = true;
        } else if (id == ResourceIds.choice_off) {
            currentValue = false;
        } else if (id == ResourceIds.dialog_left_button) {
            dismiss();
            return;
        } else if (id == ResourceIds.dialog_right_button) {
            // Comparing with the listener again means that confirming without a real change, e.g.
            // stored true and pending true, makes no callback.
            if (currentValue != valueListener.isCurrentValue())
                valueListener.onValueChanged(currentValue);
            dismiss();
            return;
        } else return;
        updateIcons();
    }

    public interface OnValueChangeListener {
        void onValueChanged(boolean currentValue);

        boolean isCurrentValue();
    }
}
