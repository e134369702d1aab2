package headers;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows are grouped under sticky headers: rows with the same header id share one
 * header view, which the header binder creates and binds for the first row of the group.
 */
public interface HeaderProvider {

    long getHeaderId(int position);

    RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent);

    void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);
}
