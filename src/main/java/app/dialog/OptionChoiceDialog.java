/*
 * Offers two options and lets the listener decide, on each click, whether the dialog closes. Each
 * option click calls the matching listener method and dismisses only when that method returns
 * true. In a dark theme both option layouts get setColorEnabled(false).
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ijoysoft.gallery.module.theme.view.ColorLinearLayout;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import app.base.BaseDialog;

import app.theme.ThemeManager;

public class OptionChoiceDialog extends BaseDialog implements View.OnClickListener {
    private final OnOptionListener optionListener;

    public OptionChoiceDialog(Context context, OnOptionListener optionListener) {
        super(context);
        this.optionListener = optionListener;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_option_choice, null);
        view.findViewById(ResourceIds.second_option).setOnClickListener(this);
        view.findViewById(ResourceIds.first_option).setOnClickListener(this);
        ColorLinearLayout secondOptionLayout = view.findViewById(ResourceIds.second_option_layout);
        ColorLinearLayout firstOptionLayout = view.findViewById(ResourceIds.first_option_layout);
        if (ThemeManager.getInstance().getCurrentTheme().isDark()) {
            secondOptionLayout.setColorEnabled(false);
            firstOptionLayout.setColorEnabled(false);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks do nothing and the dialog stays open.
        if (optionListener == null) return;
        // Only the two option views are wired to this handler, so any id other than first_option
        // is treated as the second option.
        boolean shouldDismiss = v.getId() == ResourceIds.first_option ? optionListener.onFirstChosen() :
                optionListener.onSecondChosen();
        if (shouldDismiss) dismiss();
    }

    public interface OnOptionListener {
        boolean onFirstChosen();

        boolean onSecondChosen();
    }
}
