/*
 * Chooses a sort type from 1 to 6 and a direction, either for groups or for the images inside a
 * group, and keeps the choice in fields until confirm. groupMode 0 edits the group sort type in
 * Preferences and hides type items 3 to 6, the order rows and the group-sort row. Any other
 * groupMode edits image sorting. There, a group whose own image sort type is above 0 starts from
 * that override, and otherwise the global Preferences apply. Confirm writes to the group through
 * MediaManager or to Preferences and posts a RefreshEvent when something changed.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ijoysoft.gallery.entity.GroupEntity;

import app.base.BaseDialog;

import common.Preferences;

import org.greenrobot.eventbus.EventBus;
import event.RefreshEvent;

import app.media.MediaManager;

import app.theme.ThemeManager;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

public class SortDialog extends BaseDialog implements View.OnClickListener {
    /**
     * 0 selects group sorting and any other value selects image sorting, as checked in
     * createContentView and in the confirm branch.
     */
    private final int groupMode;
    private ImageView firstIcon;
    private ImageView secondIcon;
    private ImageView thirdIcon;
    private ImageView fourthIcon;
    private ImageView fifthIcon;
    private ImageView sixthIcon;
    private ImageView ascendingIcon;
    private ImageView descendingIcon;
    private ImageView groupSortIcon;
    /**
     * Optional group whose own image sort can be edited; null hides the group-sort row. Set only
     * by the three-argument constructor.
     */
    private GroupEntity group;

    /**
     * Selected sort type; 1 to 6 selects the matching icon in updateState, and any other value
     * selects none.
     */
    private int sortType;
    private boolean sortDescending;

    /**
     * When true, confirm stores the choice on the group instead of in Preferences; it starts true
     * only for a group that already has its own sort type.
     */
    private boolean usesGroupSort;

    public SortDialog(Context context, int groupMode) {
        super(context);
        this.groupMode = groupMode;
    }

    private void updateState() {
        firstIcon.setSelected(false);
        secondIcon.setSelected(false);
        thirdIcon.setSelected(false);
        fourthIcon.setSelected(false);
        fifthIcon.setSelected(false);
        sixthIcon.setSelected(false);
        // All six type icons are cleared before the switch so at most one is selected, and the
        // order and group-sort icons are drawn straight from the fields.
        ascendingIcon.setSelected(!sortDescending);
        descendingIcon.setSelected(sortDescending);
        groupSortIcon.setSelected(usesGroupSort);
        switch (sortType) {
            case 1:
                firstIcon.setSelected(true);
                break;
            case 2:
                secondIcon.setSelected(true);
                break;
            case 3:
                thirdIcon.setSelected(true);
                break;
            case 4:
                fourthIcon.setSelected(true);
                break;
            case 5:
                fifthIcon.setSelected(true);
                break;
            case 6:
                sixthIcon.setSelected(true);
                break;
        }
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return DialogUtils.createBackground(ThemeManager.getInstance().getCurrentTheme().getDialogColor());
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(context).inflate(LayoutRes.dialogSort, null);
        // In group mode only types 1 and 2 stay visible, and sortDescending keeps its default
        // false because no order row is shown to change it.
        if (groupMode == 0) {
            sortType = Preferences.getInstance().getGroupSortType();
            contentView.findViewById(ResourceIds.sortTypeThreeItem).setVisibility(View.GONE);
            contentView.findViewById(ResourceIds.sortTypeFourItem).setVisibility(View.GONE);
            contentView.findViewById(ResourceIds.sortTypeFiveItem).setVisibility(View.GONE);
            contentView.findViewById(ResourceIds.sortTypeSixItem).setVisibility(View.GONE);
            contentView.findViewById(ResourceIds.sortOrderHeader).setVisibility(View.GONE);
            contentView.findViewById(ResourceIds.ascendingItem).setVisibility(View.GONE);
            contentView.findViewById(ResourceIds.descendingItem).setVisibility(View.GONE);
            contentView.findViewById(ResourceIds.groupSortHeader).setVisibility(View.GONE);
            contentView.findViewById(ResourceIds.groupSortItem).setVisibility(View.GONE);
        } else {
            // Without a group there is nothing to store a per-group sort on, so the row that
            // toggles usesGroupSort is hidden.
            if (group == null) {
                contentView.findViewById(ResourceIds.groupSortHeader).setVisibility(View.GONE);
                contentView.findViewById(ResourceIds.groupSortItem).setVisibility(View.GONE);
            }
            // A type of 0 on the group means no override; for example a group with type 3 and
            // descending set opens with option 3, descending and the group-sort row ticked.
            if (group != null && group.getImageSortType() > 0) {
                usesGroupSort = true;
                sortType = group.getImageSortType();
                sortDescending = group.isImageSortDesc();
            } else {
                sortType = Preferences.getInstance().getImageSortType();
                sortDescending = Preferences.getInstance().isImageSortDesc();
            }
        }

        // Hidden items keep their listeners, but a GONE view is not shown and so cannot be
        // clicked.
        contentView.findViewById(ResourceIds.firstOptionItem).setOnClickListener(this);
        contentView.findViewById(ResourceIds.sortTypeTwoItem).setOnClickListener(this);
        contentView.findViewById(ResourceIds.sortTypeThreeItem).setOnClickListener(this);
        contentView.findViewById(ResourceIds.sortTypeFourItem).setOnClickListener(this);
        contentView.findViewById(ResourceIds.sortTypeFiveItem).setOnClickListener(this);
        contentView.findViewById(ResourceIds.sortTypeSixItem).setOnClickListener(this);
        contentView.findViewById(ResourceIds.ascendingItem).setOnClickListener(this);
        contentView.findViewById(ResourceIds.descendingItem).setOnClickListener(this);
        contentView.findViewById(ResourceIds.groupSortItem).setOnClickListener(this);
        contentView.findViewById(ResourceIds.dialog_confirm).setOnClickListener(this);
        contentView.findViewById(ResourceIds.dialog_cancel).setOnClickListener(this);

        firstIcon = contentView.findViewById(ResourceIds.firstOptionIcon);
        secondIcon = contentView.findViewById(ResourceIds.sortTypeTwoIcon);
        thirdIcon = contentView.findViewById(ResourceIds.sortTypeThreeIcon);
        fourthIcon = contentView.findViewById(ResourceIds.sortTypeFourIcon);
        fifthIcon = contentView.findViewById(ResourceIds.sortTypeFiveIcon);
        sixthIcon = contentView.findViewById(ResourceIds.sortTypeSixIcon);
        ascendingIcon = contentView.findViewById(ResourceIds.ascendingIcon);
        descendingIcon = contentView.findViewById(ResourceIds.descendingIcon);
        groupSortIcon = contentView.findViewById(ResourceIds.groupSortIcon);
        // Runs only after all nine icon fields are assigned, since updateState touches each one.
        updateState();
        return contentView;
    }

    @Override
    protected int getWidth() {
        return DialogUtils.getDialogWidth();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == ResourceIds.firstOptionItem) {
            sortType = 1;
            updateState();
        } else if (vid == ResourceIds.sortTypeTwoItem) {
            sortType = 2;
            updateState();
        } else if (vid == ResourceIds.sortTypeThreeItem) {
            sortType = 3;
            updateState();
        } else if (vid == ResourceIds.sortTypeFourItem) {
            sortType = 4;
            updateState();
        } else if (vid == ResourceIds.sortTypeFiveItem) {
            sortType = 5;
            updateState();
        } else if (vid == ResourceIds.sortTypeSixItem) {
            sortType = 6;
            updateState();
        } else if (vid == ResourceIds.ascendingItem) {
            sortDescending = false;
            updateState();
        } else if (vid == ResourceIds.descendingItem) {
            sortDescending = true;
            updateState();
        } else if (vid == ResourceIds.groupSortItem) {
            // Toggles rather than sets, so a second tap returns to the global sort without closing
            // the dialog.
            usesGroupSort = !usesGroupSort;
            updateState();
        } else if (vid == ResourceIds.dialog_confirm) {
            if (groupMode == 0) {
                // Group mode stores only the type, and the event is posted only if that type
                // actually changed.
                if (Preferences.getInstance().getGroupSortType() != sortType) {
                    Preferences.getInstance().setGroupSortType(sortType);
                    EventBus.getDefault().post(RefreshEvent.create());
                }
            } else {
                boolean refresh = false;
                if (usesGroupSort) {
                    // The group is rewritten through MediaManager and a refresh is posted only
                    // when the type or direction differs from what the group already has.
                    if (sortType != group.getImageSortType() || sortDescending != group.isImageSortDesc()) {
                        group.setImageSortType(sortType);
                        group.setImageSortDesc(sortDescending);
                        MediaManager.getInstance().updateGroup(group);
                        EventBus.getDefault().post(RefreshEvent.create());
                    }
                } else {
                    // Drop the group's own sort and fall back to the global one
                    if (group != null && group.getImageSortType() > 0) {
                        group.setImageSortType(0);
                        group.setImageSortDesc(false);
                        MediaManager.getInstance().updateGroup(group);
                        refresh = true;
                    }
                    if (Preferences.getInstance().isImageSortDesc() != sortDescending) {
                        // The global descending flag is changed through a toggle, so it is flipped
                        // only when the stored value differs from the choice.
                        Preferences.getInstance().toggleImageSortDesc();
                        refresh = true;
                    }
                    if (Preferences.getInstance().getImageSortType() != sortType) {
                        Preferences.getInstance().setImageSortType(sortType);
                        refresh = true;
                    }
                    if (refresh) {
                        EventBus.getDefault().post(RefreshEvent.create());
                    }
                }
            }
            // Both branches close the dialog after confirm, whether or not anything was saved.
            dismiss();
        } else if (vid == ResourceIds.dialog_cancel) {
            dismiss();
        }

    }

    @Override
    protected boolean isCancelable() {
        return true;
    }

    public SortDialog(Context context, GroupEntity group, int groupMode) {
        this(context, groupMode);
        this.group = group;
    }
}
