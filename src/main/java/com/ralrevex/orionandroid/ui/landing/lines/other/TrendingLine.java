/*
 * Shows a horizontal line of trending poster tiles, each with a title, a provider and a poster
 * whose fallback image depends on whether the item is a listing. A click records a promotion event
 * and then opens a title card. A long press opens the action menu for the item. The line id is the
 * class simple name, so every trending line has the same id.
 */
package com.ralrevex.orionandroid.ui.landing.lines.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.ralrevex.horizon.ui.base.recyclerview.itemdecorator.SwimmingLinesItemDecorator;
import com.ralrevex.horizon.ui.helper.VectorHelper;
import com.ralrevex.horizon.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.params.ActionMenuParamsMappingExtensionsKt;
import com.ralrevex.orionandroid.actionmenu.presenter.IActionMenuPresenter;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.model.trending.ITrendingModel.ITrendingItem;
import com.ralrevex.orionandroid.notifications.NotificationExtension;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import app.tracking4.PromotionTrackingBundle;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.landing.lines.basic.AbstractTilesLine;
import com.ralrevex.orionandroid.ui.landing.lines.basic.TilesLinePresenter;
import com.ralrevex.orionandroid.utils.UiUtil;
import app.media.model.TitleCardArguments;

import java.util.Collection;

public class TrendingLine extends AbstractTilesLine<TrendingLine.BasicTileHolder, ITrendingItem> {

    /**
     * Created on the first request and reused after that.
     */
    private ItemDecoration itemDecoration;
    private final LayoutInflater layoutInflater;

    public TrendingLine(FragmentActivity activity, String name, int itemsPerOneTime, Collection<ITrendingItem> tilesAdapterModels) {
        super(activity, name, itemsPerOneTime, tilesAdapterModels);

        this.layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public ItemDecoration getItemDecoration() {
        if (itemDecoration == null) {
            // Uses the poster-tile spacing dimensions: start margin, inner spacing, and 0.
            itemDecoration = new SwimmingLinesItemDecorator(UiUtil.dimenToPx(
                    getContext(), R.dimen.spacing_between_poster_tile_start_margin),
                    UiUtil.dimenToPx(getContext(), R.dimen.spacing_between_poster_tile_inner_margin), 0);
        }
        return itemDecoration;
    }

    @Override
    public String getId() {
        // A constant id, "TrendingLine", whatever the items are.
        return TrendingLine.class.getSimpleName();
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
    public void bindTileItem(final int position, BasicTileHolder viewHolder, ITrendingItem ITrendingModel) {
        // The item is read by position and the passed model is unused. Nothing checks for null
        // before use.
        final ITrendingItem trendingItem = getItemByPosition(position);

        viewHolder.tile.setFirstLine(trendingItem.getTitle());
        viewHolder.tile.setSecondLine(trendingItem.getProviderTitle());
        // The tile passes the URL and target view back, and the context is taken from the tile
        // view itself.
        viewHolder.tile.viewPoster(trendingItem.getImageUri(), (imageUrl, view) -> {
            Context context1 = ((View) viewHolder.tile).getContext();
            // Listings fall back to the linear icon and other items to the on-demand icon. Both
            // branches use SOURCE disk caching and a cross-fade.
            if (trendingItem.isListing()) {
                ImageLoader.with(context1)
                        .url(imageUrl)
                        .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                        .crossFade()
                        .errorDrawable(VectorHelper.getDrawable(context1, R.drawable.ic_fallback_linear))
                        .into(view);
            } else {
                ImageLoader.with(context1)
                        .url(imageUrl)
                        .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                        .crossFade()
                        .errorDrawable(VectorHelper.getDrawable(context1, R.drawable.ic_fallback_on_demand))
                        .into(view);
            }
        });
    }

    @Override
    public BasicTileHolder getTileHolder(ViewGroup parent) {
        return new BasicTileHolder(layoutInflater.inflate(R.layout.adapter_basic_line_item, parent, false));
    }

    @Override
    protected void onItemClicked(int position, ITrendingItem clickedData) {
        PromotionTrackingBundle.Builder bundleBuilder = PromotionTrackingBundle.builder();
        // The item title serves as the feed id, and the station id as the channel id.
        bundleBuilder.setSectionIdentifier(CurrentPage.get().getLastCategory())
                .setFeedId(clickedData.getTitle())
                .setChannelId(clickedData.getStationId())
                .setItemPosition(position);

        // The same item id is recorded as a program id for listings and as a media group id
        // otherwise.
        if (clickedData.isListing()) {
            bundleBuilder.setProgramId(clickedData.getId());
        } else {
            bundleBuilder.setMediaGroupId(clickedData.getId());
        }
        PromotionTrackingBundle bundle = bundleBuilder.build();
        TitleCardArguments.Builder bundleTc = TitleCardArguments.builder();

        // The title card always receives the item id as media group id. The type is set to
        // "LINEAR" only for listings and otherwise stays unset.
        bundleTc.setMediaGroupId(clickedData.getId());
        if (clickedData.isListing()) {
            bundleTc.setMediaGroupType("LINEAR");
        }

        // Tracking happens before the title card is started.
        ILgiTracker.Impl.get().trackPromotionOpen(bundle);
        TitleCardActivity.start(getContext(), bundleTc.build());
    }

    @Override
    protected boolean onItemLongClicked(View view, int position, ITrendingItem clickedData) {
        // The action menu is built from the item's mapped parameters and anchored to the pressed
        // view; its result tells whether the long press was handled.
        return IActionMenuPresenter
                .Utils
                .get(getContext(),
                        NotificationExtension.notificationManager(getFragmentActivity()),
                        getFragmentManager())
                .showActionMenu(ActionMenuParamsMappingExtensionsKt.toActionMenuParams(clickedData), view);
    }

    @Override
    public boolean isCanBePresentedInFullMode() {
        return false;
    }

    @Override
    public boolean isHaveHeader() {
        return true;
    }

    @Override
    public void onShowAllClicked() {
        // nothing to do
    }

    /**
     * Holder that wraps the basic tile found in the inflated item layout.
     */
    static final class BasicTileHolder extends ViewHolder {

        public final IBasicTileView tile;

        BasicTileHolder(View itemView) {
            super(itemView);
            tile = itemView.findViewById(R.id.tile);
        }
    }

}
