/*
 * Base for adapters that create and bind one view holder type. By default the view type id is the
 * hash of the concrete class's canonical name, and every stable id is "-1".
 */
package app.recycler2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ui.recycler.AdapterItem;

public abstract class ItemAdapter<H extends RecyclerView.ViewHolder, I extends AdapterItem> {

    public int getViewTypeId() {
        return getClass().getCanonicalName().hashCode();
    }

    public String getStableId(I item) {
        return String.valueOf(-1L);
    }

    public abstract String getItemKey(I item);

    public abstract H createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(H viewHolder, I item);
}
