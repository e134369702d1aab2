/*
 * Builds a horizontal, non-selectable line of cast and crew tiles for a host activity. The
 * constructor resolves two injected providers and combines them into a mapper, and each bound tile
 * is converted through that mapper before display. Emptiness of the item list decides the line's
 * key and whether it can take focus.
 */
package app.titlecard.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.accessibility3.DisabledAccessibilityDelegate;
import app.fragment.ops.HostActivity;
import app.header.HeaderItem;
import app.lanes.LaneItem;
import functional.Lazy;
import app.mapping.CastAndCrewItemMapper;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.promo.ui.AdapterItem;
import app.promo.ui.SwimmingLineDelegate;
import app.state.StatefulAdapter;
import app.tiles.RecyclerHolder;
import ui.layout.ViewportOffset;

import com.ralrevex.horizon.ui.tiles.castandcrew.ActorTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.titlecard.CastAndCrewItem;

import di.inject.DependencyResolver;

import java.util.List;

public class CastAndCrewAdapter extends AdapterItem<RecyclerHolder, CastAndCrewItem> {

    /**
     * Resolved lazily through the dependency resolver; its value is first read in the constructor,
     * so resolution happens when the adapter is created.
     */
    public final Lazy<ConfigProvider> analyticsProvider = DependencyResolver.inject(ConfigProvider.class, null, null, 6);

    public final Lazy<StringCatalog> settingsProvider = DependencyResolver.inject(StringCatalog.class, null, null, 6);

    public CastAndCrewItemMapper helper;

    public CastAndCrewAdapter(HostActivity context, String key, int icon, List<CastAndCrewItem> items, List<HeaderItem> headerItems) {
        super(context, key, icon, items, headerItems);

        // The mapper is built once per adapter, so later changes to the providers' strings are not
        // seen by tiles already bound.
        helper = new CastAndCrewItemMapper(analyticsProvider.getValue(), settingsProvider.getValue().getStrings());
    }

    @Override
    public boolean isSameAs(LaneItem other) {
        // Two cast lines count as the same only when both their items and their header items are
        // equal; any other lane type falls back to the base comparison.
        if (other instanceof CastAndCrewAdapter) {
            return items.equals(((CastAndCrewAdapter) other).items) && headerItems.equals(((CastAndCrewAdapter) other).headerItems);
        }
        return super.isSameAs(other);
    }

    @Override
    public String getKey() {
        // An empty line reports an empty key, so a line with no cast members shares the key ""
        // with any other empty one.
        return !items.isEmpty() ? key : "";
    }

    @Override
    public String getId() {
        return CastAndCrewAdapter.class.getSimpleName();
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public StatefulAdapter createState() {
        return new SwimmingLineDelegate();
    }

    @Override
    public boolean isFocusable() {
        // A line with no items cannot be focused, which keeps focus from landing on an empty row.
        return !items.isEmpty();
    }

    @Override
    public void bind() {

    }

    @Override
    public void bindItem(int position, RecyclerHolder holder, CastAndCrewItem item) {
        ActorViewHolder actorViewHolder = (ActorViewHolder) holder;
        // The tile is read from items by position rather than from the item argument, and a null
        // entry leaves the holder unbound.
        CastAndCrewItem tile = items.get(position);
        if (tile != null) {
            actorViewHolder.tile.bind(helper.invoke(tile));
        }
    }

    @Override
    public RecyclerHolder createViewHolder(ViewGroup container) {
        // Inflates from the host activity rather than the parent's context; attachToRoot is false
        // because the recycler attaches the view itself.
        return new ActorViewHolder(LayoutInflater.from(host).inflate(R.layout.adapter_cast_and_crew_line_item, container, false));
    }

    @Override
    public boolean isStandardLayout() {
        return false;
    }

    @Override
    public ViewportOffset getSecondaryStyle() {
        return ViewportOffset.EndOffset.INSTANCE;
    }

    @Override
    public void onItemClick(int position, CastAndCrewItem item) {
    }

    public class ActorViewHolder extends RecyclerHolder {
        public final ActorTileView tile;

        public ActorViewHolder(View itemView) {
            super(itemView);
            this.tile = (ActorTileView) itemView.findViewById(R.id.tile);
            // Each tile gets a disabled accessibility delegate, taking individual actor tiles out
            // of accessibility handling.
            this.tile.setAccessibilityDelegate(new DisabledAccessibilityDelegate());
        }

        @Override
        public View getView2() {
            // Exposes the tile's own view rather than the inflated item root.
            return tile.getView();
        }
    }
}
