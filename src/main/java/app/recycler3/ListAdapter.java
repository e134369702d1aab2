/*
 * RecyclerView adapter over a private copy of Labeled items. setItems diffs the current and new
 * lists with ItemDiffCallback, replaces the contents in place, then sends the changes to this
 * adapter. Subclasses build view holders, and the horizontal spacing is read from resources on the
 * first holder creation.
 */
package app.recycler3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that can update items incrementally with diff animations.
 */
public abstract class ListAdapter<T extends Labeled> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> items;

    public Integer horizontalSpacing;

    public ListAdapter(List<T> items) {
        // Copied so that the clear and addAll in setItems never change the caller's list.
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<T> newItems) {
        // Lists with equal elements in the same order need no diff.
        if (items.equals(newItems)){
            return;
        }
        ItemDiffCallback<T> diffCallback = new ItemDiffCallback<>(this.items, newItems);
        // The true argument turns on move detection, so reordered items animate as moves.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, true);
        // The diff must be calculated first, because the callback holds this same list as its old
        // items. Dispatch comes after the swap so that getItemCount already reports the new size.
        items.clear();
        items.addAll(newItems);
        diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Resolved once from the first parent's context and cached for subclasses to read.
        if (horizontalSpacing == null) {
            horizontalSpacing = context.getResources().getDimensionPixelOffset(R.dimen.metadata_item_space_horizontal);
        }
        return createViewHolder(context, parent, viewType);
    }

    public abstract RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int viewType);

    public final class TextHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        /**
         * The view must be a TextView, or the cast throws ClassCastException.
         */
        public TextHolder(View view) {
            super(view);
            this.textView = (TextView) view;
        }
    }
}
