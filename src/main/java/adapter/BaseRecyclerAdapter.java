/*
 * Routes RecyclerView's adapter callbacks into three abstract methods: the item count, holder
 * creation and one bind method that always gets a payload argument. Both bind overloads end in
 * onBindHolder, so subclasses handle full and partial binds in one place.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter whose subclasses give the data count, create their holders and bind
 * them with the payloads of the change.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseHolder> {

    public abstract int getDataCount();

    public abstract void onBindHolder(BaseHolder holder, int position, List payloads);

    public abstract BaseHolder onCreateHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position, List<Object> payloads) {
        onBindHolder(holder, position, payloads);
    }

    /**
     * RecyclerView calls the payload overload and passes an empty list for a full bind. This
     * overload passes null, so onBindHolder must accept both null and empty payloads.
     */
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        onBindHolder(holder, position, null);
    }

    public static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }
}
