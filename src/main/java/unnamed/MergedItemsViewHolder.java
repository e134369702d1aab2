package unnamed;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/** Row of MergedItems: a frame the merged HomeAdapter's row view is put in. */
public final class MergedItemsViewHolder extends RecyclerView.ViewHolder {

    public final FrameLayout container;

    public MergedItemsViewHolder(FrameLayout container) {
        super(container);
        this.container = container;
    }
}
