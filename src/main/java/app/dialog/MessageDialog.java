/*
 * Shows a message with an optional title, a positive button and a negative button. The shorter
 * constructors chain into the five-argument one, filling title and message with null and
 * hideNegative with false. A title or message that is null or empty leaves whatever the layout
 * itself shows in that view. The positive button dismisses and then calls the listener if one was
 * given.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import app.base.BaseDialog;

public class MessageDialog extends BaseDialog {
    private final String title;
    private final String message;
    /**
     * When true the negative button is set to GONE, leaving only the positive button.
     */
    private final boolean hideNegative;
    // Callback for positive button
    private final View.OnClickListener positiveListener;

    public MessageDialog(Context context, String message, View.OnClickListener positiveListener) {
        this(context, null, message, positiveListener);
    }

    public MessageDialog(Context context, String title, String message,
                         View.OnClickListener positiveListener) {
        this(context, title, message, false, positiveListener);
    }

    public MessageDialog(Context context, View.OnClickListener positiveListener) {
        // Passes null as the message, so both title and message keep the layout's own texts.
        this(context, null, positiveListener);
    }

    public MessageDialog(Context context, String title, String message, boolean hideNegative,
                         View.OnClickListener positiveListener) {
        super(context);
        this.positiveListener = positiveListener;
        this.title = title;
        this.message = message;
        this.hideNegative = hideNegative;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_message, null);
        // TextUtils.isEmpty is true for null or zero-length text, so either case skips setText and
        // keeps the layout's text.
        if (!TextUtils.isEmpty(title)) {
            TextView titleTextView = view.findViewById(ResourceIds.dialog_title);
            titleTextView.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageTextView = view.findViewById(ResourceIds.dialog_message);
            messageTextView.setText(message);
        }
        TextView positiveButton = view.findViewById(ResourceIds.dialog_confirm);
        TextView negativeButton = view.findViewById(ResourceIds.dialog_cancel);
        if (hideNegative) {
            negativeButton.setVisibility(View.GONE);
        }
        positiveButton.setOnClickListener(this::onPositiveClick);
        negativeButton.setOnClickListener(this::onNegativeClick);
        return view;
    }

    private void onPositiveClick(View view) {
        dismiss();
        if (positiveListener != null) positiveListener.onClick(view);
    }

    /**
     * The negative button only dismisses; there is no callback for it.
     */
    private void onNegativeClick(View view) {
        dismiss();
    }
}
