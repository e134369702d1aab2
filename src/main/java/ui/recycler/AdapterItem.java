/*
 * Base list item that holds the adapter it belongs to, typed by the view holder class.
 */
package ui.recycler;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler2.ItemAdapter;

public class AdapterItem<H extends RecyclerView.ViewHolder> {
    public ItemAdapter<H, ? extends AdapterItem> adapter;

    public AdapterItem(ItemAdapter<H, ? extends AdapterItem> adapter) {
        this.adapter = adapter;
    }
}
