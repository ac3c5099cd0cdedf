/*
 * Builds a two-button confirmation dialog from a fixed layout, filling the title, message and
 * confirm label from fixed string resources. The confirm button closes the dialog and then
 * forwards the click to the listener given at construction, if one was given. The cancel button
 * only closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.base.BaseDialog;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.ResourceIds2;

public class OptionDialog extends BaseDialog {
    /**
     * May be null; the confirm handler checks for that and then just closes the dialog.
     */
    private final View.OnClickListener confirmListener;

    public OptionDialog(Context context, View.OnClickListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
    }

    @Override
    protected View createContentView() {
        View dialogView = LayoutInflater.from(context).inflate(LayoutRes.dialogOption, null);
        TextView titleView = dialogView.findViewById(ResourceIds.dialog_title);
        titleView.setText(ResourceIds2.confirmActionLabel);
        TextView messageView = dialogView.findViewById(ResourceIds.dialog_message);
        messageView.setText(context.getString(ResourceIds2.confirmActionMessage));
        TextView confirmButton = dialogView.findViewById(ResourceIds.dialog_confirm);
        confirmButton.setText(ResourceIds2.confirmActionLabel);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so the listener runs with this dialog
                // already closed.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        dialogView.findViewById(ResourceIds.dialog_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialogView;
    }
}
