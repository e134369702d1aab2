/*
 * Specializes ItemAdapter for PlainAdapterItem by routing getItemKey and bindViewHolder to hooks
 * whose defaults return key "0" and bind nothing. The stable id is the class's canonical-name hash
 * as text, so every item of one subclass shares it.
 */
package app.recycler2;

import androidx.recyclerview.widget.RecyclerView;

import ui.recycler.PlainAdapterItem;

public abstract class TypedItemAdapter<H extends RecyclerView.ViewHolder> extends ItemAdapter<H, PlainAdapterItem<H>> {
    @Override
    public String getItemKey(PlainAdapterItem<H> item) {
        return computeItemKey(item);
    }

    public String computeItemKey(PlainAdapterItem<H> item) {
        return String.valueOf(0);
    }

    @Override
    public void bindViewHolder(H viewHolder, PlainAdapterItem<H> item) {
        bindItem(viewHolder, item);
    }

    public void bindItem(H viewHolder, PlainAdapterItem<H> item) {

    }

    @Override
    public String getStableId(PlainAdapterItem<H> item) {
        return String.valueOf(getClass().getCanonicalName().hashCode());
    }
}
