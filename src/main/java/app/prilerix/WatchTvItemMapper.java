/*
 * Maps one WatchTvItem to a SelsaLiaItemModel, copying fields from the item and fixing the asset
 * type to the most-watched row type so the result matches the type the promo loaders look for.
 */
package app.prilerix;

import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItem;

import app.functional2.UnaryFunction;
import app.kotlin.internal.ParameterChecks;
import app.rowtype.ContentRowType;
import app.util.text.StringHelper;

public final class WatchTvItemMapper
        implements UnaryFunction<WatchTvItem, PromoCollectionModel.SelsaLiaItemModel> {

    @Override
    public PromoCollectionModel.SelsaLiaItemModel invoke(WatchTvItem tvItem) {
        // A null item is rejected before any getter is called.
        ParameterChecks.requireNonNullParameter(tvItem, "tvItem");
        String title = tvItem.getChannelTitle();
        String programTitle = tvItem.getCurrentProgramTitle();
        String channelLogo = tvItem.getChannelLogo();
        ReplayIcon replayIcon = tvItem.getReplayIcon();
        // Joins the listing start and end as "%s - %s"; for example start "20:00" and end "21:00"
        // give "20:00 - 21:00".
        String listingTimes =
                StringHelper.formatCopy(new Object[] { tvItem.getCurrentListingStartTime(), tvItem.getCurrentListingEndTime() }, 2, "%s - %s", "java.lang.String.format(format, *args)");
        // The small image is used only when the stream image is null; an empty stream image is
        // kept as it is.
        String imagePath = tvItem.getStreamImage() == null ? tvItem.getSmallStreamImage() : tvItem.getStreamImage();
        // True for a null or empty stream image, so an empty one gives an empty imagePath with
        // this flag set.
        boolean isShowEmpty = tvItem.getStreamImage() == null || tvItem.getStreamImage().length() == 0;
        String smallImagePath = tvItem.getSmallStreamImage();
        String channelId = tvItem.getStationId();
        String listingId = tvItem.getListingIdAsString();
        boolean isChannelVisible = tvItem.isVisibleChannel();
        Long startTime = tvItem.getStartTime();
        String assetType = ContentRowType.MOST_WATCHED.getType();
        // The current program title fills both the program title and the historic replay listing
        // title.
        String historicReplayListingTitle = tvItem.getCurrentProgramTitle();
        String stationVideo = tvItem.getStationVideo();

        // The historic replay listing title comes before the asset type in this constructor's
        // argument order.
        return new PromoCollectionModel.SelsaLiaItemModel(title, programTitle, channelLogo, replayIcon, listingTimes, imagePath, isShowEmpty,
                smallImagePath, channelId, listingId, isChannelVisible, startTime, historicReplayListingTitle, assetType, stationVideo);
    }
}
