/*
 * Prompts the user with two buttons: the left one dismisses and then opens SettingActivity through
 * its start method, and the right one only dismisses.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ijoysoft.gallery.activity.SettingActivity;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import app.base.BaseDialog;

public class SettingsPromptDialog extends BaseDialog {
    /**
     * Protected, so only this package or a subclass can create it.
     */
    protected SettingsPromptDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_settings_prompt, null);
        view.findViewById(ResourceIds.dialog_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SettingActivity.start(context);
            }
        });
        view.findViewById(ResourceIds.dialog_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
