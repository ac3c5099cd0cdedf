/*
 * Shows a dialog that lists photo groups under a fixed header row, lets the user check at most one
 * group and confirm it, or tap the header to leave through a separate callback. The nested adapter
 * maps list position 0 to the header and position n to groups entry n - 1. Its holders toggle the
 * shared selectedGroup field, which the confirm button then reads. createContentView assigns
 * recyclerView before calling updateHeight, which needs it. Confirm hands selectedGroup to the
 * listener even when nothing is checked, so the listener can receive null.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ijoysoft.gallery.base.BaseActivity;
import com.ijoysoft.gallery.entity.GroupEntity;
import com.ijoysoft.gallery.view.recyclerview.GalleryRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import adapter.BaseRecyclerAdapter;

import common.DimenUtils;
import common.ScreenUtils;

import image.ImageLoader;

import util.AppConfig;

import app.base.BaseDialog;

public class GroupPickerDialog extends BaseDialog {

    /**
     * A copy of the caller's list made in the constructor, so later changes to the caller's list
     * do not shift adapter positions.
     */
    private final List groups;
    private GalleryRecyclerView recyclerView;
    /**
     * The one checked group, or null; compared by reference both when binding and when toggling.
     */
    private GroupEntity selectedGroup;
    private final GroupPickerListener listener;

    public interface GroupPickerListener {
        void onHeaderClicked();

        void onGroupSelected(GroupEntity group);
    }

    public GroupPickerDialog(BaseActivity activity, List items, GroupPickerListener listener) {
        super(activity);
        this.groups = new ArrayList(items);
        this.listener = listener;
    }


    /**
     * Sizes the list at 80dp per row: 4.5 rows in portrait, 2.5 in landscape. With fewer rows the
     * count drops to the group count plus the header; for example, portrait with 2 groups gives 3
     * rows, which is 240dp. The height is capped by screen height in landscape and by screen width
     * in portrait.
     */
    private void updateHeight(boolean landscape) {
        float itemCount = landscape ? 2.5f : 4.5f;
        if (groups != null) {
            if (groups.size() + 1 < itemCount) {
                itemCount = groups.size() + 1;
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            lp.height = Math.min(DimenUtils.dpToPx(context, itemCount * 80), landscape ? ScreenUtils.getScreenHeight(context) : ScreenUtils.getScreenWidth(context));
            recyclerView.setLayoutParams(lp);
        }
    }

    @Override
    protected View createContentView() {
        View dialogView = LayoutInflater.from(context).inflate(LayoutRes.dialog_group_picker, null);
        TextView cancelButton = dialogView.findViewById(ResourceIds.dialog_cancel);
        TextView confirmButton = dialogView.findViewById(ResourceIds.dialog_confirm);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports; selectedGroup is null if the user toggled every
                // group off.
                dismiss();
                listener.onGroupSelected(selectedGroup);
            }
        });
        recyclerView = dialogView.findViewById(ResourceIds.group_list);
        GroupAdapter adapter = new GroupAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setEmptyViewEnabled(false);
        recyclerView.setAdapter(adapter);
        // Runs after recyclerView is assigned, since updateHeight reads its layout params.
        updateHeight(ScreenUtils.isLandscape(context));
        return dialogView;
    }

    public class GroupAdapter extends BaseRecyclerAdapter {

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header row (type 0); every other position is a group row (type 1).
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getDataCount() {
            // Adds one slot for the header, so 3 groups give 4 rows.
            return groups != null ? (groups.size() + 1) : 0;
        }

        @Override
        public void onBindHolder(BaseRecyclerAdapter.BaseHolder holder, int position, List payloads) {

            // Header holders get nothing bound. Group rows read groups at position - 1, so
            // position 1 shows the first group.
            if (holder instanceof GroupViewHolder) {
                GroupEntity group = (GroupEntity) groups.get(position - 1);
                GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
                // A non-empty payload comes from the check toggle in GroupViewHolder.onClick. Only
                // the check mark is refreshed, and the name and thumbnail stay as first bound.
                if (payloads != null && !payloads.isEmpty()) {
                    groupViewHolder.checkView.setSelected(selectedGroup == group);
                    return;
                }
                groupViewHolder.nameView.setText(group.getBucketName());
                // Thumbnails load only when the app-wide AppConfig flag is on.
                if (AppConfig.thumbnailsEnabled) {
                    ImageLoader.loadGroupThumbnail(context, group, groupViewHolder.thumbView);
                }
                groupViewHolder.checkView.setSelected(selectedGroup == group);
            }
        }

        @Override
        public BaseRecyclerAdapter.BaseHolder onCreateHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new AllGroupsViewHolder(LayoutInflater.from(context).inflate(LayoutRes.item_group_picker_header, parent, false));
            }
            return new GroupViewHolder(LayoutInflater.from(context).inflate(LayoutRes.item_group_picker, parent, false));
        }

        class GroupViewHolder extends BaseRecyclerAdapter.BaseHolder implements View.OnClickListener {
            ImageView thumbView;
            TextView nameView;
            ImageView checkView;

            public GroupViewHolder(View itemView) {
                super(itemView);
                thumbView = itemView.findViewById(ResourceIds.group_thumb);
                nameView = itemView.findViewById(ResourceIds.group_name);
                checkView = itemView.findViewById(ResourceIds.group_check);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Tapping the checked group clears the selection and tapping another replaces it,
                // so at most one group is checked.
                GroupEntity group = (GroupEntity) groups.get(getAdapterPosition() - 1);
                if (group == selectedGroup) {
                    selectedGroup = null;
                } else {
                    selectedGroup = group;
                }
                // Rebinds every row, header included, with the "check" payload so onBindHolder
                // updates only the check marks.
                notifyItemRangeChanged(0, getItemCount(), "check");
            }
        }

        class AllGroupsViewHolder extends BaseRecyclerAdapter.BaseHolder implements View.OnClickListener {
            public AllGroupsViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // A header tap skips confirm: the dialog closes and onHeaderClicked runs without
                // reading selectedGroup.
                dismiss();
                listener.onHeaderClicked();
            }
        }
    }
}
