/*
 * Lets the user pick several languages from a full vertical list, while a horizontal strip above
 * shows the current picks with remove buttons. One adapter class drives both lists, and both read
 * the shared selectedLanguages list. Tapping a row in the full list adds or removes that language,
 * and tapping remove in the strip drops it; after every change both adapters refresh. The lists
 * load in createContentView, so the adapters read them only after it runs. OK saves and reports a
 * non-empty selection, while cancel only closes.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ijoysoft.gallery.view.recyclerview.SpacingItemDecoration;
import com.lb.country.Language;

import language.LanguagePreference;

import common.CollectionUtils;
import common.DimenUtils;

import java.util.List;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import app.base.BaseDialog;

public class LanguageDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept so that a newly added language can be scrolled into view in the selected strip.
     */
    private LinearLayoutManager layoutManager;
    /**
     * The shared, mutable list of picks; both adapters and every holder read and change it
     * directly.
     */
    private List selectedLanguages;
    private LanguageAdapter horizontalAdapter;
    private LanguageAdapter verticalAdapter;
    private List allLanguages;
    private final OnLanguagesSelectedListener listener;

    protected LanguageDialog(Context context, OnLanguagesSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        // Loaded each time the content view is built; the adapters created below read these fields
        // when counting and binding.
        this.selectedLanguages = LanguagePreference.getSelectedLanguages();
        this.allLanguages = LanguagePreference.getAllLanguages();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layoutView = layoutInflater.inflate(LayoutRes.dialog_language, null);

        RecyclerView selectedLanguagesRecyclerView = layoutView.findViewById(ResourceIds.selected_language_list);
        selectedLanguagesRecyclerView.addItemDecoration(new SpacingItemDecoration(0, DimenUtils.dpToPx(context, 6)));

        this.layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        selectedLanguagesRecyclerView.setLayoutManager(layoutManager);
        // The orientation constant also serves as the view type, choosing which list, layout and
        // holder the adapter uses.
        this.horizontalAdapter = new LanguageAdapter(layoutInflater, RecyclerView.HORIZONTAL);
        selectedLanguagesRecyclerView.setAdapter(horizontalAdapter);

        RecyclerView availableLanguagesRecyclerView = layoutView.findViewById(ResourceIds.language_list);
        availableLanguagesRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        verticalAdapter = new LanguageAdapter(layoutInflater, RecyclerView.VERTICAL);
        availableLanguagesRecyclerView.setAdapter(verticalAdapter);
        layoutView.findViewById(ResourceIds.language_cancel).setOnClickListener(this);
        layoutView.findViewById(ResourceIds.language_ok).setOnClickListener(this);
        return layoutView;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == ResourceIds.language_ok) {
            // OK always closes the dialog. An empty selection then returns without saving or
            // calling the listener.
            dismiss();
            if (this.selectedLanguages == null || this.selectedLanguages.isEmpty()) {
                return;
            }
            // The selection is stored first, then reported to the listener if one was given.
            LanguagePreference.saveSelectedLanguages(selectedLanguages);
            if (listener != null) {
                listener.onLanguagesSelected(this.selectedLanguages);
            }
        } else if (id == ResourceIds.language_cancel) {
            dismiss();
        }
    }

    interface OnLanguagesSelectedListener {
        void onLanguagesSelected(List languages);
    }

    /**
     * viewType is the orientation constant. HORIZONTAL shows the selected list and VERTICAL shows
     * all languages.
     */
    private class LanguageAdapter extends RecyclerView.Adapter {
        /**
         * RecyclerView.HORIZONTAL or VERTICAL; it chooses the backing list, the item layout and
         * the holder class.
         */
        private final int viewType;
        private final LayoutInflater inflater;

        public LanguageAdapter(LayoutInflater layoutInflater, int viewType) {
            inflater = layoutInflater;
            this.viewType = viewType;
        }

        @Override
        public int getItemCount() {
            // The horizontal adapter counts the selected list; the vertical one counts all
            // languages.
            return CollectionUtils.getSize(viewType == RecyclerView.HORIZONTAL ? LanguageDialog.this.selectedLanguages : LanguageDialog.this.allLanguages);
        }

        @Override
        public int getItemViewType(int position) {
            // Each adapter has a single view type, its orientation, so the create and bind methods
            // can branch on it.
            return viewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Vertical holders bind from allLanguages and horizontal ones from selectedLanguages,
            // at the same position.
            if (holder.getItemViewType() == RecyclerView.VERTICAL) {
                ((SelectableViewHolder) holder).bind((Language) allLanguages.get(position));
            } else {
                ((SelectedViewHolder) holder).bind((Language) selectedLanguages.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == RecyclerView.HORIZONTAL) {
                return new SelectedViewHolder(inflater.inflate(LayoutRes.item_language_selected, parent, false));
            }
            return new SelectableViewHolder(inflater.inflate(LayoutRes.item_language, parent, false));
        }

    }

    /**
     * A row in the full list; its check mark shows whether the language is in selectedLanguages.
     */
    private class SelectableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView nameView;
        private final ImageView checkView;
        private Language language;

        public SelectableViewHolder(View view) {
            super(view);
            nameView = view.findViewById(ResourceIds.language_name);
            checkView = view.findViewById(ResourceIds.language_check);
            view.setOnClickListener(this);
        }

        public void bind(Language language) {
            this.language = language;
            // The text comes from language.e(), and the check state is recomputed with contains()
            // on every bind.
            nameView.setText(language.e());
            checkView.setSelected(selectedLanguages.contains(language));
        }

        @Override
        public void onClick(View view) {

            // The check mark's state, set at bind time, decides whether this tap adds or removes.
            if (!checkView.isSelected()) {
                // Appending puts the new pick at the end of the strip, so scrolling to itemCount -
                // 1 shows it; for example, with 3 picks before the tap the strip scrolls to
                // position 3.
                selectedLanguages.add(language);
                // Both adapters refresh: the strip gains an item and the full list redraws its
                // check marks.
                horizontalAdapter.notifyDataSetChanged();
                verticalAdapter.notifyDataSetChanged();
                layoutManager.scrollToPosition(horizontalAdapter.getItemCount() - 1);
            } else {
                selectedLanguages.remove(language);
                horizontalAdapter.notifyDataSetChanged();
                verticalAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A chip in the selected strip; only its remove view takes clicks, not the whole row.
     */
    private class SelectedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView nameView;
        private Language language;

        public SelectedViewHolder(View view) {
            super(view);
            nameView = view.findViewById(ResourceIds.language_name);
            view.findViewById(ResourceIds.language_remove).setOnClickListener(this);
        }

        public void bind(Language language) {
            this.language = language;
            nameView.setText(language.e());
        }

        @Override
        public void onClick(View view) {
            // Removing here also clears the check in the full list once verticalAdapter rebinds.
            selectedLanguages.remove(language);
            horizontalAdapter.notifyDataSetChanged();
            verticalAdapter.notifyDataSetChanged();
        }
    }
}
