/*
 * Asks the user to confirm an action in one of two fixed styles: the constructor flag picks the
 * header drawable, the title and the message together as one set. Both buttons dismiss the dialog,
 * and only the confirm button then forwards the click to the caller's listener, which may be null.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringRes;

import app.base.BaseDialog;

public class ConfirmDialog extends BaseDialog {
    private final boolean destructive;             // true selects the destructive header and texts
    /**
     * Receives the confirm button view itself as its onClick argument.
     */
    private final View.OnClickListener confirmListener;

    public ConfirmDialog(Context context, boolean isDelete,
                         View.OnClickListener confirmListener) {
        super(context);
        this.destructive = isDelete;
        this.confirmListener = confirmListener;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_confirm, null);
        View headerIcon = view.findViewById(ResourceIds.dialog_header);
        TextView titleView = view.findViewById(ResourceIds.dialog_title);
        TextView confirmTextView = view.findViewById(ResourceIds.dialog_message);
        if (destructive) {
            headerIcon.setBackgroundResource(DrawableRes.dialog_header_destructive);
            titleView.setText(context.getString(StringRes.confirm_title_destructive));
            confirmTextView.setText(context.getString(StringRes.confirm_message_destructive));
        } else {
            headerIcon.setBackgroundResource(DrawableRes.dialog_header_normal);
            titleView.setText(context.getString(StringRes.confirm_title));
            confirmTextView.setText(context.getString(StringRes.confirm_message));
        }
        view.findViewById(ResourceIds.dialog_confirm).setOnClickListener(this::onConfirmClick);
        view.findViewById(ResourceIds.dialog_cancel).setOnClickListener(this::onCancelClick);
        return view;
    }

    private void onConfirmClick(View view) {
        // Dismissal comes before the callback, so the dialog is already closing when the listener
        // runs; with a null listener the click only closes it.
        dismiss();
        if (confirmListener != null) confirmListener.onClick(view);
    }

    private void onCancelClick(View view) {
        dismiss();
    }
}
