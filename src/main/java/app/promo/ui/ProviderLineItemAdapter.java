/*
 * Shows a provider's feed as a lane of poster tiles and opens the provider's full list screen from
 * bind. The provider item decides whether the list is a group-provider or a provider list. The
 * list is sorted by the sorting passed in and carries the provider's title, id and logo. A tile
 * click opens a title card for the clicked media group. The long-press handler is built on first
 * use and then cached, and the lane's id is the feed's id.
 */
package app.promo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.accessibility.TileDescriptionFormatter;
import app.cq5.ConfigProvider;
import app.details.SolroLinFragmentData;
import app.fragment.ops.HostActivity;
import app.media.model.TitleCardArguments;
import app.metrics.StringCatalog;
import app.recording2.RecordingUtils;
import app.screens.ScreenLauncher;
import app.shared.SharedHolder;
import app.state.StatefulAdapter;
import app.tile.Tile;
import app.tile.TileDetailsParams;
import app.tiles.RecyclerHolder;

import actionmenu.ActionMenuListener;

import com.ralrevex.horizon.ui.tiles.poster.PosterGridTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.feeds.FeedModel;
import com.ralrevex.orionandroid.model.media.MediaSorting;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import content.RowType;

import di.inject.DependencyResolver;

import kotlin.Lazy;

import provider.ProviderItem;

import java.util.List;

public class ProviderLineItemAdapter extends AdapterItem {
    /**
     * Cached long-press handler; it stays null while long press is off, so the check is repeated
     * on later calls.
     */
    public AdapterItem.LongPressPredicate<Tile.PosterTile> paginator;
    public final Lazy<ActionMenuListener> featureProvider = DependencyResolver.inject(ActionMenuListener.class, null, null, 6);
    public final Lazy<ConfigProvider> userProvider = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    public final Lazy<ScreenLauncher> navigatorProvider = DependencyResolver.inject(ScreenLauncher.class, null, null, 6);
    public final Lazy<StringCatalog> settingsProvider = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    /**
     * Builds each tile's accessibility text in bindItem.
     */
    public final TileDescriptionFormatter collapseState = new TileDescriptionFormatter();
    /**
     * Its ordinal is sent to the list screen as text in bind.
     */
    public final MediaSorting sorting;
    public final ProviderItem providerInfo;
    public final FeedModel feed;

    public ProviderLineItemAdapter(HostActivity context, FeedModel feedModel, List<Tile.PosterTile> items, MediaSorting sorting, ProviderItem providerInfo) {
        super(context, feedModel.getTitle(), feedModel.getOrderPosition(), items);
        this.sorting = sorting;
        this.providerInfo = providerInfo;
        this.feed = feedModel;
    }

    @Override
    public String getId() {
        // Read from the feed on each call.
        return this.feed.getId();
    }

    @Override
    public StatefulAdapter createState() {
        return new SwimmingLineDelegate();
    }

    @Override
    public boolean isFocusable() {
        // An empty lane cannot take focus.
        return !this.items.isEmpty();
    }

    @Override
    public void bind() {
        // A group provider opens a GROUP_PROVIDER list, and any other provider a PROVIDER list.
        RowType rowType = this.providerInfo.isGroupProvider ? RowType.GROUP_PROVIDER : RowType.PROVIDER;
        SolroLinFragmentData fragmentData = new SolroLinFragmentData();
        fragmentData.isShowActionBar = true;
        fragmentData.isFullScreenFragment = true;
        fragmentData.setSorting(String.valueOf(this.sorting.ordinal()));
        ProviderItem providerInfo = this.providerInfo;
        fragmentData.providerTitle = providerInfo.title;
        fragmentData.providerId = providerInfo.id;
        // isByParentProviderId and the disabled download filter below are the same for every
        // provider lane.
        fragmentData.isByParentProviderId = true;
        fragmentData.providerLogoUri = providerInfo.logo;
        fragmentData.isShowProviderTitle = this.userProvider.getValue().isShowProviderTitle();
        fragmentData.downloadableFilterEnabled = false;
        fragmentData.setTypeFragment(rowType);
        Bundle bundle = new Bundle();
        // The list fragment reads its arguments from this bundle key, shared with the channel and
        // genre lanes.
        bundle.putParcelable("movies_and_series_fragment_arguments_key", fragmentData);
        Fragment solroLinFragment = this.navigatorProvider.getValue().solroLinFragment();
        solroLinFragment.setArguments(bundle);
        attachFragment(solroLinFragment);
        // Adds the feed category to the shared tracking page; unlike the channel lane, nothing is
        // pushed to history here.
        SharedHolder.sharedInstance.addFeedCategory();
    }

    @Override
    public void onRecycle() {
        // When the lane is recycled, the action menu listener is told the menu was dismissed.
        this.featureProvider.getValue().onActionMenuDismissed();
    }

    @Override
    public void bindItem(int position, RecyclerHolder holder, Object item) {
        ProviderViewHolder viewHolder = (ProviderViewHolder) holder;
        Tile.PosterTile posterTile = (Tile.PosterTile) item;
        // A null tile leaves the holder untouched.
        if (posterTile != null) {
            PosterGridTileView tile = viewHolder.tile;
            tile.bindTileModel(posterTile);
            tile.setContentDescription(this.collapseState.getDescription(posterTile, this.settingsProvider.getValue().getStrings()));
        }
    }

    // Largest number of visible text lines among the tiles, capped at 3
    @Override
    public int getItemViewType(int offset) {
        // Tiles with 0, 1 and 2 lines give 2; the first tile with 3 or more lines returns 3
        // straight away, and an empty list gives 0.
        int maxLineCount = 0;
        for (Object element : this.items) {
            int lineCount = ((Tile.PosterTile) element).countVisibleLines(offset);
            if (lineCount >= 3) {
                return 3;
            }
            if (lineCount > maxLineCount) {
                maxLineCount = lineCount;
            }
        }
        return maxLineCount;
    }

    @Override
    public AdapterItem.LongPressPredicate<Tile.PosterTile> getLongPressPredicate() {
        // Built on first use; a null result is not cached, so later calls check again.
        if (this.paginator == null) {
            ActionMenuListener actionMenuValue = this.featureProvider.getValue();
            // Uses PromoLongPressHandler, where the channel lane uses CarouselLongPressHandler.
            this.paginator = actionMenuValue != null && isLongPressEnabled() ? new PromoLongPressHandler(this, actionMenuValue) : null;
        }
        return this.paginator;
    }

    @Override
    public RecyclerHolder createViewHolder(ViewGroup parent) {
        return new ProviderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_basic_line_item, parent, false));
    }

    @Override
    public void onItemClick(int position, Object item) {
        Tile.PosterTile posterTile = (Tile.PosterTile) item;
        TileDetailsParams params = posterTile.params;
        // Both the details params and the click params are needed; otherwise the click is ignored.
        if (params != null && params.clickParams != null) {
            // The media group id becomes the title card's secondary field; unlike the channel
            // lane, no show-page params or tracking are added.
            TitleCardArguments arguments = RecordingUtils.withSecondaryField(new TitleCardArguments(), posterTile.params.clickParams.mediaGroupId);
            TitleCardActivity.start(this.context, arguments);
        }
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    // The lane shows its title row, as the other titled lanes do.
    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public boolean isStandardLayout() {
        return true;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Holds the poster tile found by the id tile; getView2 returns the tile's own view.
     */
    public static class ProviderViewHolder extends RecyclerHolder {
        public final PosterGridTileView tile;

        public ProviderViewHolder(View itemView) {
            super(itemView);
            this.tile = (PosterGridTileView) itemView.findViewById(R.id.tile);
        }

        @Override
        public View getView2() {
            return this.tile.getView();
        }
    }
}
