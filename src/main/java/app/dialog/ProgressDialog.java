/*
 * Deletes a list of media through MediaManager while showing a progress bar, then closes itself.
 * startDelete shows the dialog and runs the delete. On success it sets the bar to 80 of 100 and
 * posts a message that shows a success toast and dismisses after 100 ms; on failure it toasts and
 * dismisses at once. Every dismissal, including the cancel button, goes through onDialogDismissed,
 * which calls onFinished and drops the pending message.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import app.media.MediaManager;

import app.util.ToastUtils;

import java.util.List;

import app.theme.ThemeManager;
import app.util.DrawableFactory;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringRes;

import app.base.BaseDialog;

public class ProgressDialog extends BaseDialog {
    private final OnProgressListener listener;
    /**
     * Wait between showing 80 percent and the success message firing.
     */
    private final long delayMillis = 100;
    /**
     * Bound to the main looper, so handleMessage and its dismiss run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            // dismiss notifies the listener through onDialogDismissed.
            if (listener != null) {
                // The success toast appears only when a listener was given.
                ToastUtils.show(context, StringRes.delete_success);
            }
            dismiss();
        }
    };
    private ProgressBar progressBar;

    public ProgressDialog(Context context, OnProgressListener listener) {
        super(context);
        this.listener = listener;
    }

    public void startDelete(List imageEntity) {
        show();
        // Any count above zero counts as success; zero takes the failure branch.
        if (MediaManager.getInstance().delete(imageEntity) > 0) {
            // Progress stays at 80 out of the max of 100 set in createContentView while the
            // delayed message is pending.
            progressBar.setProgress(80);
            // Complete progress after delay
            handler.sendEmptyMessageDelayed(0, delayMillis);
        } else {
            ToastUtils.show(context, StringRes.delete_failed);
            dismiss();
        }
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_progress, null);
        progressBar = view.findViewById(ResourceIds.dialog_progress);
        if (progressBar != null) {
            progressBar.setProgressDrawable(DrawableFactory.createProgressDrawable(0x33888888,
                    ThemeManager.getInstance().getCurrentTheme().getIconColor(), 0));
            progressBar.setMax(100);
        }
        // Cancel button
        view.findViewById(ResourceIds.dialog_cancel).setOnClickListener(this::onCancelClick);
        // Notify the listener and drop the pending message on dismiss
        setOnDismissListener(this::onDialogDismissed);
        return view;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onDialogDismissed(DialogInterface dialog) {
        if (listener != null) listener.onFinished();
        // Clearing message 0 means an early dismissal, e.g. cancel within the 100 ms, does not run
        // handleMessage and toast success afterwards.
        handler.removeMessages(0);
    }

    public interface OnProgressListener {
        void onFinished();
    }
}
