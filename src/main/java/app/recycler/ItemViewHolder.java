/*
 * Row holder that turns a click on its item view into an onItemClick call with the row's current
 * adapter position, routed through its listener field.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;

public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemClickListener {
    public ItemClickListener listener;

    public ItemViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        Callback.onClick_ENTER(v);
        try {
            // No listener assigned means the click is dropped.
            if (listener == null) {
                Callback.onClick_EXIT();
                return;
            }

            // NO_POSITION comes back when the row is removed or the adapter changed without a
            // layout pass yet; such clicks are skipped.
            int currentPosition = getAdapterPosition();

            if (currentPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, currentPosition);
            }
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    /**
     * Empty by default; subclasses override it to handle the click.
     */
    @Override
    public void onItemClick(View v, int position) {
    }
}
