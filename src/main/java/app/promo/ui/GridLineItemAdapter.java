/*
 * Lays out a poster lane as a small grid instead of a row. The span count comes from a resource,
 * the decoration spaces items by the 16 dp default margin, and the primary style is the small grid
 * layout.
 */
package app.promo.ui;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.decoration.GridItemDecoration;
import app.fragment.ops.HostActivity;
import app.tile.Tile;

import com.ralrevex.orionandroid.R;

import ui.layout.ColumnLayout;
import ui.layout.ViewportOffset;

import java.util.List;

public class GridLineItemAdapter extends PosterLine {
    public GridLineItemAdapter(HostActivity context, String title, int orderPosition, boolean showTitle, List<Tile.PosterTile> items, ViewportOffset viewportOffset) {
        super(context, title, orderPosition, showTitle, items, false, viewportOffset);
    }

    @Override
    public int getSpan() {
        Context context = this.context;
        // The span count is read from resources on each call, so it follows the current
        // configuration.
        return context.getResources().getInteger(R.integer.grid_S_span_count);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        Activity activity = this.host;
        // The margin comes from the host activity's resources, while getSpan reads from context.
        return new GridItemDecoration(activity, ColumnLayout.GridSpanLayout.SmallGrid.INSTANCE,
                activity.getResources().getDimensionPixelOffset(R.dimen.default_margin_16));
    }

    @Override
    public ColumnLayout getPrimaryStyle() {
        return ColumnLayout.GridSpanLayout.SmallGrid.INSTANCE;
    }
}
