/*
 * Shows a promotional dialog that closes itself after a delay unless dismissed earlier. Its button
 * leads either to a settings prompt dialog or straight to settings. show() schedules the timed
 * close on the content view, and the dismiss listener cancels it.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.ijoysoft.gallery.base.BaseActivity;

import util.AppConfig;

import app.ids.LayoutRes;

import app.ids.ResourceIds;

import app.base.BaseDialog;

public class PromoDialog extends BaseDialog {
    private final Runnable dismissRunnable;

    public PromoDialog(Context context) {
        super(context);
        // A single stored instance, so the Runnable posted in show() is the same one onDismissed
        // removes.
        dismissRunnable = () -> dismissSafely();
    }

    private void onDismissed(DialogInterface dialogInterface) {
        if (contentView != null) {
            // Stops a pending timed close from running after the dialog was already dismissed
            // another way.
            contentView.removeCallbacks(dismissRunnable);
        }
    }

    private void dismissSafely() {
        try {
            dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onOpenClicked(View view) {
        try {
            dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The dialog has already been dismissed here. The direct route casts context, so it needs
        // context to be a BaseActivity.
        if (AppConfig.settingsPromptEnabled) {
            new SettingsPromptDialog(context).show();
        } else {
            DialogUtils.openSettings((BaseActivity) context);
        }
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_promo, null);
        view.findViewById(ResourceIds.promo_button).setOnClickListener(this::onOpenClicked);
        setOnDismissListener(this::onDismissed);
        return view;
    }

    @Override
    protected boolean isOutsideCancelable() {
        return true;
    }

    @Override
    public void show() {
        super.show();
        if (contentView != null) {
            // Closes the dialog on its own after three seconds
            contentView.postDelayed(dismissRunnable, 3000);
        }
    }
}
