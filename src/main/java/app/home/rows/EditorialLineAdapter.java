/*
 * Renders a home-screen row whose lane item is an AdapterItem by hosting that item's adapter
 * inside a nested RecyclerView. onCreateViewHolder inflates the row layout and the view holder
 * sets up the nested list once. onBindViewHolder then only swaps in the item's adapter and passes
 * the list to attachRecycler.
 */
package app.home.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import app.lanes.LaneItem;
import app.promo.ui.AdapterItem;
import app.util.text.StringHelper;
import decoration.ItemSpacingDecoration;
import app.state.BaseRecyclerAdapter;

public class EditorialLineAdapter extends BaseRecyclerAdapter {

    public final Context context;

    public EditorialLineAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new EditorialLineAdapter.EditorialViewHolder(
                StringHelper.inflateView(viewGroup, R.layout.view_editorial_line_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, LaneItem laneItem) {
        EditorialViewHolder editorialViewHolder = (EditorialViewHolder) viewHolder;
        // Every lane item bound here must be an AdapterItem, or the cast throws
        // ClassCastException.
        AdapterItem adapterItem = (AdapterItem) laneItem;

        editorialViewHolder.recycler.setAdapter(adapterItem.getAdapter());
        attachRecycler(editorialViewHolder.recycler);
    }

    public class EditorialViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recycler;

        public EditorialViewHolder(View itemView) {
            super(itemView);
            recycler = itemView.findViewById(R.id.recyclerView);
            // Added once per holder in the constructor, so rebinding a recycled row does not stack
            // spacing decorations.
            recycler.addItemDecoration(new ItemSpacingDecoration(context));
        }
    }
}
