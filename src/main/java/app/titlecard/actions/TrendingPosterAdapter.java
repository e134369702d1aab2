package app.titlecard.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import actionmenu.ActionMenuListener;

import app.actions2.ActionMapper;
import app.fragment.ops.HostActivity;
import app.media.model.TitleCardArguments;
import app.promo.ui.AdapterItem;
import app.promo.ui.SwimmingLineDelegate;
import app.recording2.RecordingUtils;
import app.shared.SharedHolder;
import app.state.StatefulAdapter;
import app.tile.Tile;
import app.tiles.RecyclerHolder;
import app.tracking4.PromotionTrackingBundle;

import com.ralrevex.horizon.ui.tiles.poster.PosterGridTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.trending.TrendingItem;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import di.inject.DependencyResolver;
import functional.Lazy;

import java.util.Collection;

/**
 * The "trending_searches" lane: poster tiles of trending items. A tap tracks the promotion and
 * opens the item's title card, listings as "LINEAR" media groups; a long press opens the action
 * menu through TrendingItemMenuListener.
 */
public class TrendingPosterAdapter extends AdapterItem<RecyclerHolder, TrendingItem> {

    public final Lazy<ActionMenuListener> actionMenuLazy = DependencyResolver.inject(ActionMenuListener.class, null, null, 6);
    public final ActionMapper textLines = new ActionMapper();
    public AdapterItem.LongPressPredicate<TrendingItem> cachedSource;

    public TrendingPosterAdapter(HostActivity context, String title, int orderPosition, Collection<TrendingItem> items) {
        super(context, title, orderPosition, items);
    }

    @Override
    public String getId() {
        // Every trending lane shares this id.
        return TrendingPosterAdapter.class.getSimpleName();
    }

    @Override
    public StatefulAdapter createState() {
        return new SwimmingLineDelegate();
    }

    @Override
    public boolean isFocusable() {
        // An empty lane is not shown.
        return !this.items.isEmpty();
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
    public void bind() {
    }

    @Override
    public void onRecycle() {
        this.actionMenuLazy.getValue().onActionMenuDismissed();
    }

    @Override
    public RecyclerHolder createViewHolder(ViewGroup parent) {
        return new TrendingViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_basic_line_item, parent, false));
    }

    @Override
    public void bindItem(int position, RecyclerHolder holder, TrendingItem item) {
        // Title and provider are the two text lines; listings fall back to the linear poster, other
        // items to the on-demand one.
        Tile.PosterTile tile = new Tile.PosterTile(
                new Tile.PosterTile.PosterImage.PosterImageSingle(item.getImageUri(), null,
                        item.isListing() ? R.drawable.ic_fallback_linear : R.drawable.ic_fallback_on_demand, 2),
                null, null,
                this.textLines.createAction(new ActionMapper.ActionItem.TextAction.PrimaryTextAction(item.getTitle(), null, null, 6), false, true),
                this.textLines.createAction(new ActionMapper.ActionItem.TextAction.SecondaryTextAction(item.getProviderTitle(), null), false, false),
                null, null, "", 0x62);
        ((TrendingViewHolder) holder).tileView.bindTileModel(tile);
    }

    @Override
    public AdapterItem.LongPressPredicate<TrendingItem> getLongPressPredicate() {
        if (this.cachedSource == null) {
            ActionMenuListener listener = this.actionMenuLazy.getValue();
            this.cachedSource = listener != null && isLongPressEnabled() ? new TrendingItemMenuListener(this, listener) : null;
        }
        return this.cachedSource;
    }

    @Override
    public void onItemClick(int position, TrendingItem item) {
        // The same id is tracked as a program id for listings and as a media group id otherwise;
        // the item title is sent as the feed id.
        boolean listing = item.isListing();
        PromotionTrackingBundle bundle = new PromotionTrackingBundle(SharedHolder.sharedInstance.getFullPath(), item.getTitle(), position,
                listing ? null : item.getId(), null, item.getStationId(), null, listing ? item.getId() : null, null, null, null);
        TitleCardArguments arguments = RecordingUtils.withSecondaryField(new TitleCardArguments(), item.getId());
        if (listing) {
            arguments = RecordingUtils.withMediaGroupType(arguments, "LINEAR");
        }
        // Tracking is sent before the title card starts.
        this.eventTracker.getValue().reportVideoQuality(bundle);
        TitleCardActivity.start(this.context, arguments);
    }

    public static class TrendingViewHolder extends RecyclerHolder {
        public final PosterGridTileView tileView;

        public TrendingViewHolder(View itemView) {
            super(itemView);
            this.tileView = (PosterGridTileView) itemView.findViewById(R.id.tile);
        }

        @Override
        public View getView2() {
            return this.tileView.getView();
        }
    }
}
