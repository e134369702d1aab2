/*
 * Holder that inflates the same adapter_search_recycler_view layout as SearchListViewHolder and
 * stores the context and embedded flag; adapter and recyclerView are not set here and stay null
 * until assigned from outside.
 */
package app.search.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import search4.SearchSectionAdapter;

public class SearchRecyclerViewHolder extends RecyclerView.ViewHolder {
    public SearchSectionAdapter adapter;
    public final Context context;
    public final boolean embedded;
    public RecyclerView recyclerView;

    public SearchRecyclerViewHolder(Context context, ViewGroup viewGroup, boolean embedded) {
        super(LayoutInflater.from(context).inflate(R.layout.adapter_search_recycler_view, viewGroup, false));
        this.context = context;
        this.embedded = embedded;
    }
}
