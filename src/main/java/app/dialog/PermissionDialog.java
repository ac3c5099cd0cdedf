/*
 * Shows a prompt whose confirm button sends the user to a system settings screen. The screen is
 * started for a result through the owning activity, so that activity can react when the user
 * returns. SystemUtils.prefersGeneralSettings() decides which settings screen is tried first, and
 * cancel just closes the dialog.
 */
package app.dialog;

import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ijoysoft.gallery.base.BaseActivity;

import app.base.BaseDialog;

import util.SystemUtils;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

public class PermissionDialog extends BaseDialog {
    /**
     * Kept apart from the context because startActivityForResult needs the activity itself.
     */
    private final BaseActivity activity;

    public PermissionDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected View createContentView() {
        View content = LayoutInflater.from(context).inflate(LayoutRes.dialogPermission, null);

        TextView confirm = content.findViewById(ResourceIds.dialog_confirm);
        TextView cancel = content.findViewById(ResourceIds.dialog_cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                try {
                    // If starting the chosen screen throws, for example when no app handles that
                    // intent, the catch below retries with the general settings screen under the
                    // same request code; a second failure is only printed.
                    Intent intent = new Intent(SystemUtils.prefersGeneralSettings() ? Settings.ACTION_SETTINGS : Settings.ACTION_SECURITY_SETTINGS);
                    activity.startActivityForResult(intent, 2005);
                } catch (Exception e) {
                    // Fall back to the general settings screen
                    try {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        activity.startActivityForResult(intent, 2005);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return content;
    }
}
