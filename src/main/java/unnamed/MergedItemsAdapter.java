package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.ui.home.HomeAdapter;
import com.ralrevex.orionandroid.ui.tablet.home.MergedItems;

/** Shows the rows of MergedItems' HomeAdapter, which merges the config lists, in its RecyclerView. */
public final class MergedItemsAdapter extends RecyclerView.Adapter<MergedItemsViewHolder> {

    private final MergedItems view;
    private final HomeAdapter adapter;

    public MergedItemsAdapter(MergedItems view, HomeAdapter adapter) {
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public MergedItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MergedItemsViewHolder(container);
    }

    @Override
    public void onBindViewHolder(MergedItemsViewHolder holder, int position) {
        // HomeAdapter builds a new row view on each call.
        holder.container.removeAllViews();
        holder.container.addView(adapter.getView(position, null, holder.container));
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return adapter.getCount();
    }
}
