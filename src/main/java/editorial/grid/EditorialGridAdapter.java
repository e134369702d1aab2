/*
 * Shows a list of editorial items as poster tiles in a RecyclerView grid and turns a tap on a tile
 * into a callback with that item. setItems replaces the item list, diffs it against the previous
 * contents through EditorialGridDiffCallback and then tells the adapter which positions changed.
 * onBindViewHolder maps each item to a poster tile model and an accessibility description. Each
 * holder is its own click listener and looks its item up in the shared list when the tap happens.
 */
package editorial.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.actions2.ActionMapper;
import app.editorial.EditorialItem;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.tile.Tile;
import app.tiles.RecyclerAdapterBase;
import app.tiles.RecyclerHolder;
import app.watchlist.edit.ChannelTileMapper;
import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.tiles.poster.PosterGridTileView;
import com.ralrevex.orionandroid.R;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;
import text.StringFormatter;
import app.accessibility.TileDescriptionFormatter;
import ui.layout.ColumnLayout;
import ui.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class EditorialGridAdapter extends RecyclerAdapterBase {

    public final LayoutInflater inflater;

    /**
     * These injected fields are initialised after super returns but before the rest of the
     * constructor body, so the constructor can already call getValue on them to build the tile
     * mapper.
     */
    public final Lazy<StringCatalog> configProvider = KoinJavaComponent.inject(StringCatalog.class);
    public final Lazy<ConfigProvider> userProvider = KoinJavaComponent.inject(ConfigProvider.class);
    public final Lazy<StringFormatter> trackerProvider = KoinJavaComponent.inject(StringFormatter.class);

    public final ChannelTileMapper tileBinder;
    public final ItemClickListener<EditorialItem> clickListener;
    public final List<EditorialItem> items = new ArrayList<>();

    public final TileDescriptionFormatter tileSizer = new TileDescriptionFormatter();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
        final TileViewHolder holder = (TileViewHolder) holderBase;
        final EditorialItem item = items.get(position);

        // The tile model is rebuilt on every bind, and the description is built from the same
        // model plus the strings from the StringCatalog.
        Tile.PosterTile posterTile = tileBinder.invoke(item);
        holder.tileView.bindTileModel(posterTile);
        holder.tileView.setContentDescription(tileSizer.getDescription(posterTile, configProvider.getValue().getStrings()));
    }

    @Override
    public RecyclerHolder u(final ViewGroup parent, final int viewType) {
        // The view is inflated without attaching it, since RecyclerView adds it to the parent
        // itself.
        View view = inflater.inflate(R.layout.adapter_editorial_grid_tile_view, parent, false);
        TileViewHolder viewHolder = new TileViewHolder(view);
        view.setOnClickListener(viewHolder);
        return viewHolder;
    }

    public EditorialGridAdapter(Context context, final ColumnLayout columnLayout, final ItemClickListener<EditorialItem> clickListener) {
        super(columnLayout);
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        this.tileBinder = new ChannelTileMapper(new ActionMapper(), configProvider.getValue(), userProvider.getValue(), trackerProvider.getValue());
    }

    public void setItems(List<EditorialItem> newItems) {
        // The diff is taken before items is cleared, and detectMoves is true, so reordered items
        // are reported as moves.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new EditorialGridDiffCallback(items, newItems), true);

        items.clear();
        items.addAll(newItems);
        // Updates are dispatched only after items holds the new list, so getItemCount and any
        // binds triggered by the notifications see the new contents.
        result.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
    }

    public class TileViewHolder extends RecyclerHolder implements View.OnClickListener {
        public final PosterGridTileView tileView;

        public TileViewHolder(View view) {
            super(view);
            tileView = (PosterGridTileView) view.findViewById(R.id.tile);
        }

        @Override
        public View getView2() {
            return tileView.getView();
        }

        @Override
        public void onClick(View view) {
            // The enter and exit calls are paired through finally, so the exit is still reported
            // when the listener throws.
            Callback.onClick_ENTER(view);
            try {
                if (clickListener != null) {
                    int position = getAdapterPosition();
                    // -1 is RecyclerView's no-position value, returned for example after the item
                    // was removed; such taps are ignored.
                    if (position != -1) {
                        EditorialItem item = items.get(position);
                        clickListener.onItemClick(item);
                    }
                }
            } finally {
                Callback.onClick_EXIT();
            }
        }
    }
}
