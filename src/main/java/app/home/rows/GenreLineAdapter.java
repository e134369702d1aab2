/*
 * Renders a genre row whose lane item, which must be an AdapterItem, supplies the adapter for a
 * horizontal nested RecyclerView inflated from the genre row layout. Spacing is set once when the
 * holder is created, while the layout manager and adapter are reset on each bind.
 */
package app.home.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import app.lanes.LaneItem;
import app.promo.ui.AdapterItem;
import app.util.text.StringHelper;
import decoration.ItemSpacingDecoration;
import app.state.BaseRecyclerAdapter;

public class GenreLineAdapter extends BaseRecyclerAdapter {

    public final Context context;

    public GenreLineAdapter(Context context) {
        this.context = context;
        context.getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GenreViewHolder(
                StringHelper.inflateView(viewGroup, R.layout.view_genre_line_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, LaneItem laneItem) {
        GenreViewHolder genreViewHolder = (GenreViewHolder) viewHolder;
        AdapterItem adapterItem = (AdapterItem) laneItem;

        // Orientation 0 is horizontal and the list is not reversed; a new layout manager is
        // created on every bind.
        genreViewHolder.recycler.setLayoutManager(new LinearLayoutManager(context, 0, false));
        genreViewHolder.recycler.setAdapter(adapterItem.getAdapter());
        attachRecycler(genreViewHolder.recycler);
    }

    public class GenreViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recycler;

        public GenreViewHolder(View itemView) {
            super(itemView);
            recycler = itemView.findViewById(R.id.recyclerView);
            // Reads the enclosing adapter's context, so a holder can only be created through a
            // GenreLineAdapter instance.
            recycler.addItemDecoration(new ItemSpacingDecoration(context));
        }
    }
}
