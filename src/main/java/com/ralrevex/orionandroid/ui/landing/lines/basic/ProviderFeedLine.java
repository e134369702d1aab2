/*
 * Shows one provider's feed as a landing row, using the feed for title, position and items, and
 * the given provider and sorting for show-all. bindTileItem computes the two text lines and an
 * anonymous VodTileItem on every bind and passes them to mTileBinder.bindOnDemand, with watched
 * fixed to false and progress to 0. Show-all opens a sort/filter results fragment scoped to the
 * provider. A tap opens the title card, and a long press opens the action menu.
 */
package com.ralrevex.orionandroid.ui.landing.lines.basic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.landing.VodTileItem;
import com.ralrevex.horizon.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.params.ActionMenuParamsMappingExtensionsKt;
import com.ralrevex.orionandroid.actionmenu.presenter.IActionMenuPresenter;
import com.ralrevex.orionandroid.componentprovider.highresmatcher.IHighResMatcher;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.VersionUtils;
import com.ralrevex.orionandroid.viewmodel.feeds.IFeedModel;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.notifications.NotificationExtension;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.landing.mediagroup.container.SortFilterResultContainerFragment;
import com.ralrevex.orionandroid.ui.landing.mediagroup.filter.data.SortFilterFragmentData;
import com.ralrevex.orionandroid.viewmodel.formatter.availability.AvailabilityFormatter;
import com.ralrevex.orionandroid.viewmodel.provider.IProviderModel;
import com.ralrevex.orionandroid.viewmodel.tile.ITileTextLine;
import app.media.model.TitleCardArguments;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class ProviderFeedLine extends AbstractTilesLine<ProviderFeedLine.ProviderTileViewHolder, IFeedModel.IFeedItem> {

    /**
     * Only its ordinal is used, passed as text to the show-all fragment.
     */
    private final Api.JalneRo.Sorting sorting;
    private final IFeedModel feedModel;
    private final String episodesText;
    private final AvailabilityFormatter availabilityFormatter;
    private final IProviderModel.IProviderItem providerItem;
    /**
     * Koin resolves the matcher only on the first long press.
     */
    private final Lazy<IHighResMatcher> highResMatcher = KoinJavaComponent.inject(IHighResMatcher.class);

    public ProviderFeedLine(FragmentActivity context, IFeedModel feed, Api.JalneRo.Sorting sorting, IProviderModel.IProviderItem providerItem) {
        super(context, feed.getTitle(), feed.getOrderPosition(), feed.getFeedItems());
        this.sorting = sorting;
        this.providerItem = providerItem;
        episodesText = context.getString(R.string.EPISODES_SEARCH_NOCAPS);
        availabilityFormatter = new AvailabilityFormatter();
        feedModel = feed;
    }

    @Override
    public void registerReceivers() {
    }

    @Override
    public void unregisterReceivers() {
    }

    @Override
    public String getId() {
        // The id is read from the feed model on each call.
        return feedModel.getId();
    }

    @Override
    public ISwimmingLinePresenter createPresenter() {
        return new TilesLinePresenter();
    }

    @Override
    public boolean isCanBePresented() {
        return !mItems.isEmpty();
    }

    @Override
    public void bindTileItem(int position, final ProviderTileViewHolder holder, IFeedModel.IFeedItem item) {
        // The item is looked up by position instead of using the item argument. A null lookup
        // leaves the holder unbound.
        final IFeedModel.IFeedItem feedItem = getItemByPosition(position);
        if (feedItem == null) {
            return;
        }
        final String groupType = feedItem.getGroupType();
        final int episodesCount = feedItem.getEpisodesCount();
        // An item counts as a series only when it has a non-empty group type and more than zero
        // episodes.
        final boolean isSeries = !StringUtil.isEmpty(groupType) && episodesCount > 0;
        ITileTextLine.AutoBuilder builder = ITileTextLine.Impl.getBuilder();
        // The config check runs again on every bind, so a config change affects tiles bound after
        // it.
        if (isContentAttributionEnabled()) {
            builder.setText(feedItem.getProvider());
        }
        final ITileTextLine secondLine = builder.build();
        builder = ITileTextLine.Impl.getBuilder();
        // Rental expiry wins over episode count: a rented series shows the expiration text in
        // color 1. A non-rented series with 8 episodes shows "8 " followed by episodesText.
        if (feedItem.getRentEntitlementEnd() > 0) {
            builder.setText(availabilityFormatter.getExpirationTextForRented(feedItem.getRentEntitlementEnd()))
                    .setColor(1);
        } else if (isSeries) {
            builder.setText(feedItem.getEpisodesCount() + " " + episodesText);
        }
        final ITileTextLine thirdLine = builder.build();

        // The anonymous item captures the final locals above, so each bound tile keeps the text
        // computed for it.
        VodTileItem viewModel = new VodTileItem() {

            @Override
            public String getName() {
                return feedItem.getTitle();
            }

            @Override
            public ITileTextLine getSecondLine() {
                return secondLine;
            }

            @Override
            public ITileTextLine getThirdLine() {
                return thirdLine;
            }

            @Override
            public String getEpisodePoster() {
                return feedItem.getPoster();
            }

            @Override
            public boolean isAdult() {
                return feedItem.isAdult();
            }

            @Nullable
            @Override
            public String getImageUrlPortrait() {
                return feedItem.getImageUrlPortrait();
            }

            // Fixed values: there is no show poster, the tile is always available, never locked,
            // never watched, and its progress is 0.
            @Override
            public String getShowPoster() {
                return null;
            }

            @Override
            public boolean isAvailable() {
                return true;
            }

            @Override
            public boolean isLocked() {
                return false;
            }

            @Override
            public boolean isWatched() {
                return false;
            }

            @Override
            public int getProgressPercent() {
                return 0;
            }
        };

        mTileBinder.bindOnDemand(
                viewModel,
                holder.tile,
                null);
    }

    @Override
    public void onShowAllClicked() {
        // A group provider opens fragment type 3, and any other provider opens type 2.
        final int typeFragment = providerItem.isGroupProvider()? 3 : 2;
        addFragment(SortFilterResultContainerFragment.newInstance(new SortFilterFragmentData()
                .setShowActionBar(true)
                .setFullScreenFragment(true)
                .setSorting(String.valueOf(sorting.ordinal()))
                .setProviderTitle(providerItem.getTitle())
                .setProviderId(providerItem.getId())
                .setByParentProviderId(true)
                .setProviderLogoUri(providerItem.getLogo())
                .setShowProviderTitle(isContentAttributionEnabled())
                .setDownloadableFilterEnabled(false)
                .setTypeFragment(typeFragment)));
        // The feed is registered with the current page only after the fragment has been added.
        CurrentPage.get().addFeed();
    }

    /**
     * Both the config flag and the VersionUtils check must be true. The method is shared by tile
     * binding and show-all.
     */
    private static boolean isContentAttributionEnabled() {
        return HorizonConfig.getInstance().isEnableContentAttribution() && VersionUtils.isVirginUK();
    }

    @Override
    protected void onItemClicked(int position, @NonNull final IFeedModel.IFeedItem item) {
        // Unlike a tracked row, this only opens the title card for the item's real id and sends no
        // promotion tracking.
        final TitleCardArguments args = TitleCardArguments.builder()
                .setMediaGroupId(item.getRealId()).build();
        TitleCardActivity.start(getContext(), args);
    }

    @Override
    protected boolean onItemLongClicked(final View view, final int position, final IFeedModel.IFeedItem item) {
        // Returns whatever showActionMenu reports, which becomes the long-click result.
        return IActionMenuPresenter.Utils.get(
                getContext(),
                NotificationExtension.notificationManager(getFragmentActivity()),
                getFragmentManager())
                .showActionMenu(ActionMenuParamsMappingExtensionsKt.toActionMenuParams(
                        item, highResMatcher.getValue()),
                        view);
    }

    @Override
    public ProviderTileViewHolder getTileHolder(ViewGroup parent) {
        return new ProviderTileViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.adapter_basic_line_item, parent, false));
    }

    @Override
    public boolean isCanBePresentedInFullMode() {
        return true;
    }

    @Override
    public boolean isHaveHeader() {
        return true;
    }

    /**
     * Holds the IBasicTileView found by R.id.tile in adapter_basic_line_item.
     */
    static final class ProviderTileViewHolder extends RecyclerView.ViewHolder {

        final IBasicTileView tile;

        ProviderTileViewHolder(final View itemView) {
            super(itemView);
            tile = itemView.findViewById(R.id.tile);
        }
    }
}
