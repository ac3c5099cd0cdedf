/*
 * Asks for a new name in a text field and hands the text to a PathInputListener, which receives
 * the dialog itself and decides when to close it. Input passes through a length cap and a
 * character check, plus a text watcher that trims overflow and shows a toast. Confirm rejects
 * names that start with a dot. dialogType 2 swaps the title, and every dismissal hides the soft
 * keyboard.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import common.KeyboardUtils;
import app.util.ToastUtils;

import app.theme.ThemeManager;

import util.FileNameUtils;

import app.ids.ColorRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.ResourceIds2;
import app.ids.StringRes;

import app.base.BaseDialog;

public class RenameDialog extends BaseDialog {
    private final PathInputListener callback;
    private final int dialogType;
    /**
     * Longest name accepted; the length filter allows one more character so the watcher can see
     * the overflow and explain it.
     */
    private final int maxLength = 120;
    private EditText nameInput;

    public RenameDialog(Context context, PathInputListener callback) {
        this(context, 1, callback);
    }

    public RenameDialog(Context context, int dialogType, PathInputListener callback) {
        super(context);
        this.callback = callback;
        this.dialogType = dialogType;
    }

    // Rejects input that contains characters not allowed in a file name
    private CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null keeps the inserted text as typed, while returning an empty sequence drops
        // the whole insertion, so pasted text with one bad character inserts none of it.
        String invalidCharacter = FileNameUtils.findInvalidChars(source.toString());
        if (invalidCharacter != null && !"".equals(invalidCharacter)) {
            ToastUtils.showText(context, String.format(context.getString(StringRes.invalid_characters), invalidCharacter));
            return "";
        }
        return null;
    }

    private void confirm(View view) {
        String path = nameInput.getText().toString();
        if (path.startsWith(".")) {
            ToastUtils.show(context, StringRes.name_starts_with_dot);
            return;
        }
        // The dialog is not dismissed here; the callback receives this dialog and is responsible
        // for closing it.
        callback.onPathConfirmed(this, path);
    }

    private void cancel(View view) {
        dismiss();
    }

    private void onDismissed(DialogInterface dialog) {
        // Hooked up as the dismiss listener, so the keyboard is hidden on every path that closes
        // the dialog.
        KeyboardUtils.hideKeyboard(nameInput, context);
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(context).inflate(LayoutRes.dialogRename, null);
        TextView titleView = contentView.findViewById(ResourceIds.dialog_title);
        if (dialogType == 2) {
            titleView.setText(ResourceIds2.alternateTitle);
        }
        nameInput = contentView.findViewById(ResourceIds.dialog_input);
        if (ThemeManager.getInstance().getCurrentTheme().isDark()) {
            nameInput.setHighlightColor(nameInput.getResources().getColor(ColorRes.highlight_dark));
        } else {
            nameInput.setHighlightColor(nameInput.getResources().getColor(ColorRes.highlight_light));
        }
        nameInput.addTextChangedListener(new TextWatcher() {

            private CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int selectionStart = nameInput.getSelectionStart();
                int selectionEnd = nameInput.getSelectionEnd();
                // Remove the character typed beyond the limit and tell the user
                if (lastText.length() > maxLength) {
                    // Example: with 120 characters and the caret at the end, typing one more gives
                    // length 121 and selectionStart 121, so s.delete(120, 121) removes it and the
                    // caret moves to the end; with the caret at 0 nothing is removed.
                    if (selectionStart != 0) {
                        ToastUtils.showText(context, context.getString(StringRes.name_too_long, maxLength));
                        s.delete(selectionStart - 1, selectionEnd);
                        nameInput.setText(s);
                        nameInput.setSelection(s.length());
                    }
                }
            }
        });
        // The cap is maxLength + 1 because a hard cap at maxLength would drop the extra character
        // before the watcher could show the too-long message.
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength + 1),
                this::filterInput});
        // Gives the callback the field, for example to prefill it; the filters are already in
        // place, so prefilled text also passes through them.
        callback.onInputViewCreated(nameInput);
        contentView.findViewById(ResourceIds.dialog_confirm).setOnClickListener(this::confirm);
        contentView.findViewById(ResourceIds.dialog_cancel).setOnClickListener(this::cancel);
        setOnDismissListener(this::onDismissed);
        return contentView;
    }

    @Override
    protected boolean adjustsForSoftInput() {
        return true;
    }
}
