// Stands in for com.daimajia.swipe.adapters.RecyclerSwipeAdapter (AndroidSwipeLayout: served as
// com.daimajia.swipelayout:library 1.2.0, but on the support library's RecyclerView, where the app's rows are
// androidx) under its obfuscated name q6.a: a RecyclerView adapter whose rows hold a swipe layout; I is
// getSwipeLayoutResourceId, the id of the swipe layout in the row at a position. The library's
// SwipeAdapterInterface is the app's util.intmap.IntMapper (map), through which the swipe manager reads I.
package q6;

import androidx.recyclerview.widget.RecyclerView;

import util.intmap.IntMapper;

public abstract class a<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements IntMapper {
    public abstract int I(int position);

    @Override
    public int map(int position) {
        return I(position);
    }
}
