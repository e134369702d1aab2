/*
 * Shows a row of poster tiles and reacts to taps and long presses on them. The view side works
 * through adapter callbacks. createViewHolder inflates a tile holder, bindItem fills it with a
 * tile model and a spoken description, and getItemViewType reports how many text lines the tiles
 * need. SwimmingLineDelegate uses that count to set the row height. A tap runs the optional
 * loadCallback, reports a promotion event through the shared TrackingPage, and opens a title card
 * when the tile's action asks for one. The long-press handler is built on first request and kept
 * in cachedSource.
 */
package app.promo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import actionmenu.ActionMenuListener;

import com.ralrevex.horizon.ui.tiles.poster.PosterGridTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.titlecard.ShowPageAvailability;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.media.model.TitleCardArguments;
import app.recording2.RecordingUtils;

import app.metrics.StringCatalog;

import app.state.StatefulAdapter;

import app.accessibility.TileDescriptionFormatter;

import app.fragment.ops.HostActivity;

import di.inject.DependencyResolver;

import app.lanes.LaneItem;
import lanes.LoadCallback;

import ui.layout.ViewportOffset;

import functional.Lazy;

import app.tiles.RecyclerHolder;

import app.tile.Tile;
import app.tile.TileClickParams;
import app.tile.TileDetailsParams;
import app.tile.TileTrackingParams;

import app.tracking4.PromotionTrackingBundle;

import app.tracking3.TrackingPage;

import app.shared.SharedHolder;

import java.util.List;

public class PosterLine extends AdapterItem {

    /**
     * Action menu listener, resolved on first getValue(). onRecycle uses it to dismiss the menu,
     * and the long-press handler is built from it.
     */
    public final Lazy<ActionMenuListener> playerLazy = DependencyResolver.inject(ActionMenuListener.class, null, null, 6);

    public final Lazy<StringCatalog> configLazy = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    public final TileDescriptionFormatter descriptionFormatter = new TileDescriptionFormatter();
    /**
     * centered becomes PosterLineDelegate.hideTitles in getState. hasShowAll is returned by
     * isSelectable, which decides whether SwimmingLineDelegate attaches a show-all click listener.
     */
    public final boolean centered, hasShowAll;
    /**
     * Not assigned in this class. When set, it runs on every tile click, before tracking and
     * navigation.
     */
    public LoadCallback loadCallback;
    /**
     * Returned by getSecondaryStyle. SwimmingLineDelegate passes it to TileSizer to work out the
     * tile width and height.
     */
    public final ViewportOffset sortFilter;

    /**
     * Memoised long-press predicate. A null result is not kept, so the listener and
     * isLongPressEnabled() are checked again on the next call.
     */
    public AdapterItem.LongPressPredicate<Tile.PosterTile> cachedSource;

    public PosterLine(HostActivity context,
                      String text,
                      int subType,
                      boolean hasShowAll,
                      List<Tile.PosterTile> tiles,
                      boolean centered,
                      ViewportOffset sortFilter) {
        super(context, text, subType, tiles);
        this.centered = centered;
        this.hasShowAll = hasShowAll;
        this.sortFilter = sortFilter;
    }

    @Override
    public StatefulAdapter getState() {
        // The centered flag is passed on as hideTitles, so centered rows get the re-anchored title
        // and a centred list.
        return new PosterLineDelegate(this.centered);
    }

    @Override
    public boolean isSameAs(LaneItem item) {
        if (item instanceof PosterLine) {
            // Two poster lines match when their tile lists are equal element by element, in order.
            // The title and flags are not compared.
            return ((PosterLine) item).items.equals(this.items);
        }
        return super.isSameAs(item);
    }

    @Override
    public String getId() {
        // Every PosterLine reports the same id, so telling one row from another is left to
        // isSameAs.
        return PosterLine.class.getSimpleName();
    }

    @Override
    public StatefulAdapter createState() {
        // The plain delegate, without the centering that getState adds.
        return new SwimmingLineDelegate();
    }

    @Override
    public boolean isFocusable() {
        // A row with no tiles cannot take focus.
        return !this.items.isEmpty();
    }

    @Override
    public boolean isSelectable() {
        return this.hasShowAll;
    }

    @Override
    public boolean isExpandable() {
        // Always true, so bindLine always shows the titles layout for this row.
        return true;
    }

    @Override
    public void onRecycle() {
        this.playerLazy.getValue().onActionMenuDismissed();
    }

    @Override
    @SuppressWarnings("squid:S1172")
    public void bind() {
        // nothing
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindItem(int pos, RecyclerHolder convertView, Object _model) {
        // Both casts assume the holder came from createViewHolder and that the model is one of the
        // PosterTile items.
        PosterTileViewHolder vh = (PosterTileViewHolder) (convertView);
        Tile.PosterTile model = (Tile.PosterTile) _model;
        vh.tileView.bindTileModel(model);
        // The description is built from the tile and the catalog's strings, which gives
        // accessibility services a readable label.
        vh.tileView.setContentDescription(this.descriptionFormatter.getDescription(model, this.configLazy.getValue().getStrings()));
    }

    @Override
    public AdapterItem.LongPressPredicate<Tile.PosterTile> getLongPressPredicate() {
        if (this.cachedSource == null) {
            final ActionMenuListener listener = this.playerLazy.getValue();
            this.cachedSource = listener != null && isLongPressEnabled()
                    ? new RailLongPressHandler(this, listener)
                    : null;
        }
        return this.cachedSource;
    }

    @Override
    public ViewportOffset getSecondaryStyle() {
        return this.sortFilter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(int pos, Object _model) {
        final Tile.PosterTile model = (Tile.PosterTile) _model;
        // This runs even when the tile has no params and nothing else happens.
        if (this.loadCallback != null) {
            this.loadCallback.load();
        }
        final TileDetailsParams params = model.params;
        if (params != null) {
            final TileTrackingParams trackingParams = params.trackingParams;
            if (trackingParams != null) {
                // The TrackingPage instance is shared. Its detail is overwritten before
                // getFullPath() so the path reflects this tile, and later readers see the updated
                // detail.
                TrackingPage trackingPage = SharedHolder.sharedInstance;
                trackingPage.detail = trackingParams.detail;
                // The event carries the page path, this lane's key, the tapped position and the
                // content id. The remaining fields are null.
                PromotionTrackingBundle event = new PromotionTrackingBundle(trackingPage.getFullPath(), this.key, pos,
                        trackingParams.contentId, null, null, null, null, null);
                this.eventTracker.getValue().reportVideoQuality(event);
            }

            final TileClickParams clickParams = params.clickParams;
            // Only Titlecard actions navigate. Any other action, or missing clickParams, ends the
            // click here.
            if (clickParams != null && clickParams.action instanceof TileClickParams.TileClickAction.Titlecard) {
                // The arguments carry the mediaItemId as identifier, the listingId through
                // withTitleField, and show-page availability set to ALLOWED.
                TitleCardArguments titleCardParams = RecordingUtils.withShowPageParams(
                        RecordingUtils.withTitleField(
                                RecordingUtils.withIdentifier(new TitleCardArguments(), clickParams.mediaItemId),
                                clickParams.listingId),
                        new ShowPageParams(ShowPageAvailability.ALLOWED));
                // When the action is not a show page, mediaGroupId is added through
                // withSecondaryField. Otherwise the arguments stay as built.
                TitleCardArguments startParams = !((TileClickParams.TileClickAction.Titlecard) clickParams.action).isShowPage
                        ? RecordingUtils.withSecondaryField(titleCardParams, clickParams.mediaGroupId)
                        : titleCardParams;
                TitleCardActivity.start(this.context, startParams);
            }
        }
    }

    public static class PosterLineDelegate extends SwimmingLineDelegate {
        public final boolean hideTitles;

        public PosterLineDelegate(boolean b) {
            this.hideTitles = b;
        }

        @Override
        public void bindLine(SwimmingLineViewHolder holder, AdapterItem item) {
            // The layout rules are changed before super.bindLine runs. The titles container aligns
            // its left edge with the list, and the line view wraps its content and is centred
            // horizontally.
            if (this.hideTitles) {
                View titlesContainer = holder.swimmingLineView.findViewById(R.id.home_titles_layout_root);
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) titlesContainer.getLayoutParams();
                layout.addRule(RelativeLayout.ALIGN_LEFT, android.R.id.list);
                titlesContainer.setLayoutParams(layout);

                ViewGroup lineView = holder.swimmingLineView.getLineView();
                layout = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
                layout.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layout.addRule(RelativeLayout.CENTER_HORIZONTAL);

                lineView.setLayoutParams(layout);
            }
            super.bindLine(holder, item);
        }
    }

    public static class PosterTileViewHolder extends RecyclerHolder {

        public final PosterGridTileView tileView;

        public PosterTileViewHolder(View itemView) {
            super(itemView);
            // The tile view is looked up by R.id.tile inside the inflated adapter_basic_line_item
            // layout.
            this.tileView = (PosterGridTileView) itemView.findViewById(R.id.tile);
        }

        @Override
        public View getView2() {
            return this.tileView.getView();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerHolder createViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView can attach the view itself.
        return new PosterTileViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_basic_line_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // The argument is handed to each tile's countVisibleLines, and the largest result wins,
        // capped at 3. For example, tiles returning 1 and 2 give 2, and any tile returning 4 ends
        // the loop with 3. No tiles gives 0, which leaves the row height alone in bindLine.
        int viewType = 0;

        for (Tile.PosterTile tile : (List<Tile.PosterTile>) this.items) {
            int localViewType = tile.countVisibleLines(position);
            if (localViewType >= 3) {
                return 3;
            }
            if (localViewType > viewType) {
                viewType = localViewType;
            }
        }

        return viewType;
    }
}
