/*
 * Adapter item for a TypedItemAdapter that carries nothing beyond its adapter.
 */
package ui.recycler;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler2.TypedItemAdapter;

public final class PlainAdapterItem<H extends RecyclerView.ViewHolder> extends AdapterItem<H> {
    public PlainAdapterItem(TypedItemAdapter<H> adapter) {
        super(adapter);
    }
}
