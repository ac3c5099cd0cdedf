/*
 * Asks for a new folder name, lets the user choose internal storage or a second storage path, and
 * hands the resulting absolute path to a PathInputListener once it passes validation. While
 * typing, a length filter, a character filter and a text watcher limit the input. On confirm the
 * name is checked for a leading dot and for blankness, and the built path for an existing folder.
 * On success the dialog stays open and onPathConfirmed receives it. Dismissing the dialog hides
 * the keyboard.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ijoysoft.gallery.module.theme.view.ColorImageView;

import common.KeyboardUtils;
import common.StorageUtils;
import app.util.ToastUtils;

import data.FolderRepository;

import app.theme.ThemeManager;

import java.io.File;
import java.util.List;

import util.FileNameUtils;
import util.FolderUtils;
import util.PathUtils;

import permission.StoragePermission;

import app.ids.ColorRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringRes;

import app.base.BaseDialog;

public class PathInputDialog extends BaseDialog implements View.OnClickListener {

    private EditText nameInput;
    private final PathInputListener callback;
    /**
     * True until the second storage row is tapped, which can only happen when the chooser is
     * shown.
     */
    private boolean useInternal = true;
    /**
     * The root of the second storage path; set only when the chooser is shown.
     */
    private String basePath;
    private ColorImageView internalCheck;
    private ColorImageView sdCheck;

    public PathInputDialog(Context context, PathInputListener listener) {
        super(context);
        this.callback = listener;
    }

    /**
     * Rejects the whole insertion if findInvalidChars reports any characters, naming them in a
     * toast; returning null accepts the text unchanged.
     */
    private CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String filtered = FileNameUtils.findInvalidChars(source.toString());
        if (filtered != null && !"".equals(filtered)) {
            ToastUtils.showText(context, String.format(context.getString(StringRes.invalid_characters), filtered));
            return "";
        }
        return null;
    }


    private void onDismissed(DialogInterface dialogInterface) {
        // Runs on every dismissal, so the keyboard opened for nameInput is closed however the
        // dialog ends.
        KeyboardUtils.hideKeyboard(nameInput, context);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_path_input, null);
        View chooserLayout = view.findViewById(ResourceIds.storage_chooser);
        List pathList = StorageUtils.getStoragePaths(context);
        boolean fullAccess = Build.VERSION.SDK_INT < 30 || StoragePermission.hasAllFilesAccess();
        // The chooser needs at least two storage paths and full file access. Otherwise it is
        // hidden, useInternal stays true, and confirm uses the default folder.
        if (pathList.size() >= 2 && fullAccess) {
            // Index 0 is labelled internal storage and index 1 the SD card; only index 1's path is
            // kept for building paths.
            basePath = (String) pathList.get(1);
            StorageUtils.StorageInfo internalStorageInfo = StorageUtils.getStorageInfo((String) pathList.get(0));
            StorageUtils.StorageInfo sdCardInfo = StorageUtils.getStorageInfo((String) pathList.get(1));

            chooserLayout.findViewById(ResourceIds.internal_storage_layout).setOnClickListener(this);
            chooserLayout.findViewById(ResourceIds.sd_card_layout).setOnClickListener(this);
            TextView internalText = chooserLayout.findViewById(ResourceIds.internal_storage_text);
            internalCheck = chooserLayout.findViewById(ResourceIds.internal_storage_check);
            internalText.setText(context.getString(StringRes.internal_storage_size, Formatter.formatFileSize(context, internalStorageInfo.size)));
            // Internal storage starts selected, matching the initial value of useInternal.
            internalCheck.setSelected(true);
            internalCheck.setColorEnabled(true);

            TextView sdCardText = chooserLayout.findViewById(ResourceIds.sd_card_text);
            sdCheck = chooserLayout.findViewById(ResourceIds.sd_card_check);
            sdCheck.setColorEnabled(false);
            sdCardText.setText(context.getString(StringRes.sd_card_size, Formatter.formatFileSize(context, sdCardInfo.size)));
        } else {
            chooserLayout.setVisibility(View.GONE);
        }

        nameInput = view.findViewById(ResourceIds.dialog_input);
        // The selection highlight color follows the theme's dark flag.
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
                int editStart = nameInput.getSelectionStart();
                int editEnd = nameInput.getSelectionEnd();
                // LengthFilter(121) still lets a 121st character in, so this trims back to 120 by
                // deleting the character before the cursor; a cursor at 121 removes range
                // 120..121. setText and setSelection then move the cursor to the end. A cursor at
                // 0 returns early, since editStart - 1 would be negative.
                if (lastText.length() > 120) {
                    if (editStart == 0) {
                        return;
                    }
                    ToastUtils.showText(context, context.getString(StringRes.name_too_long, 120));
                    s.delete(editStart - 1, editEnd);
                    nameInput.setText(s);
                    nameInput.setSelection(s.length());
                }
            }
        });
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(121), (source, start, end, dest, dstart, dend) -> filterInput(source, start, end, dest, dstart, dend)});
        // The caller receives the field after its filters are set and before the buttons are
        // wired.
        callback.onInputViewCreated(nameInput);
        view.findViewById(ResourceIds.dialog_confirm).setOnClickListener(this);
        view.findViewById(ResourceIds.dialog_cancel).setOnClickListener(this);

        setOnDismissListener(this::onDismissed);
        return view;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == ResourceIds.dialog_confirm) {
            if (callback != null) {
                String filePath = nameInput.getText().toString();
                // The checks run in order, a leading dot and then a name that is blank after
                // trimming; only a name passing both gets a path built.
                if (filePath.startsWith(".")) {
                    ToastUtils.show(context, StringRes.name_starts_with_dot);
                } else if (TextUtils.isEmpty(filePath.trim())) {
                    ToastUtils.show(context, StringRes.name_empty);
                } else {
                    if (useInternal) {
                        // Internal storage uses FolderUtils' default folder for the name. The
                        // second storage joins basePath, getMediaDirectory(), File.separator and
                        // the name.
                        filePath = FolderUtils.getDefaultFolder(filePath).getAbsolutePath();
                    } else {
                        filePath = basePath + PathUtils.getMediaDirectory() + File.separator + filePath;
                    }
                    // An existing folder only shows a toast and keeps the dialog open. Otherwise
                    // the listener gets this dialog and the path, and decides when to dismiss.
                    if (!FolderRepository.exists(filePath)) {
                        callback.onPathConfirmed(this, filePath);
                    } else {
                        ToastUtils.show(context, StringRes.folder_exists);
                    }
                }
            }
        } else if (id != ResourceIds.dialog_cancel) {
            if (id == ResourceIds.internal_storage_layout) {
                internalCheck.setSelected(true);
                internalCheck.setColorEnabled(true);
                sdCheck.setSelected(false);
                sdCheck.setColorEnabled(false);
                useInternal = true;

            } else if (id == ResourceIds.sd_card_layout) {
                internalCheck.setSelected(false);
                internalCheck.setColorEnabled(false);
                sdCheck.setSelected(true);
                sdCheck.setColorEnabled(true);
                useInternal = false;
            }
        } else {
            try {
                dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected boolean adjustsForSoftInput() {
        return true;
    }
}
