// Stands in for com.daimajia.swipe.adapters.RecyclerSwipeAdapter (AndroidSwipeLayout, which no registry serves)
// under its obfuscated name q6.a: a RecyclerView adapter whose rows hold a swipe layout; I is
// getSwipeLayoutResourceId, the id of the swipe layout in the row at a position.
package q6;

import androidx.recyclerview.widget.RecyclerView;

public abstract class a<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract int I(int position);
}
