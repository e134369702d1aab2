// Stands in for com.daimajia.swipe.adapters.RecyclerSwipeAdapter (AndroidSwipeLayout: served as
// com.daimajia.swipelayout:library 1.2.0, but on the support library's RecyclerView, where the app's rows are androidx)
// under its own name; q6.a is the same adapter under its obfuscated name (I = getSwipeLayoutResourceId).
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends q6.a<VH> {

    /** The id of the swipe layout in the row at this position. */
    public abstract int getSwipeLayoutResourceId(int position);

    @Override
    public int I(int position) {
        return getSwipeLayoutResourceId(position);
    }
}
