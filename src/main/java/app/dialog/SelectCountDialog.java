/*
 * Confirms an action on a number of items and offers a checkbox the user can toggle. The count
 * picks singular or plural wording and is formatted into it, and the name is formatted into a
 * second line. Toggling the checkbox flips its selected state and switches the count text between
 * the plain and the checked strings. Confirm dismisses and reports the checkbox state, and cancel
 * only dismisses.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ijoysoft.gallery.module.theme.view.ColorImageView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringRes;

import app.base.BaseDialog;

public class SelectCountDialog extends BaseDialog {
    /**
     * Only values above 1 use the plural strings; 1, 0 and negative values use the singular ones.
     */
    private final int count;
    private final String name;
    private final OnSelectedListener callback;

    public SelectCountDialog(Context context, int count, String name, OnSelectedListener callback) {
        super(context);
        this.count = count;
        this.name = name;
        this.callback = callback;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_select_count, null);
        TextView textView = view.findViewById(ResourceIds.dialog_count_text);
        TextView pathView = view.findViewById(ResourceIds.dialog_name_text);
        TextView titleView = view.findViewById(ResourceIds.dialog_check_text);
        titleView.setText(context.getString(StringRes.select_count_check));
        // For example, a count of 3 formats select_count_plural with 3, while a count of 1 uses
        // select_count_single.
        textView.setText(context.getString(count > 1 ? StringRes.select_count_plural : StringRes.select_count_single,
                count));
        pathView.setText(context.getString(StringRes.select_count_name, name));

        ColorImageView checkBox = view.findViewById(ResourceIds.dialog_check);
        // The checkbox starts unselected with its color off; the click handler keeps the color
        // flag equal to the selected state.
        checkBox.setColorEnabled(false);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !checkBox.isSelected();
                checkBox.setSelected(selected);
                checkBox.setColorEnabled(selected);
                // Both text variants follow the same count rule, so the line always matches the
                // checkbox state and the count.
                textView.setText(selected ? context.getString(count > 1 ? StringRes.select_count_checked_plural :
                                StringRes.select_count_checked_single, count) :
                        context.getString(count > 1 ? StringRes.select_count_plural : StringRes.select_count_single,
                                count));
            }
        });
        view.findViewById(ResourceIds.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The state is read at confirm time, after dismissal, so the callback gets the
                // last toggled value.
                if (callback != null) callback.onSelected(checkBox.isSelected());
            }
        });
        view.findViewById(ResourceIds.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public interface OnSelectedListener {
        void onSelected(boolean selected);
    }
}
