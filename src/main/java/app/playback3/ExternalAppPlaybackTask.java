/*
 * Builds a PlaybackItem for a live station and decides whether the station's channel plays in an
 * external app. executeChecked first settles a station id, then reads the matching Channel row to
 * fill the channelId and isExternalApp fields. It uses isExternalApp to decide whether a video
 * model is fetched. Entitlements and the station listing are then loaded for the same station id,
 * and everything is packed into one PlaybackItem. The two fields are written during execution and
 * read back when the result is built, so an instance carries state between these steps.
 */
package app.playback3;

import app.conviva.ListingHolder;
import app.conviva.StationListingLoader;
import app.cursor2.CursorWrapper2;
import app.data.repository.ContentRepository;
import app.quamerio.StationLoadTask;
import app.model.mappings.MappingsHolder;
import app.playback8.VideoModel;
import app.playback8.VideoParams;
import app.query.Query;
import app.query.util.StringUtils;
import app.task.Scheduler;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import entitlements.EntitlementsModel;
import entitlements.EntitlementsApi;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.viewmodel.conviva.EmptyListingException;

public class ExternalAppPlaybackTask extends ThrowingTask {
    /**
     * Set from the Channel row. When no cursor comes back it keeps its previous value, which is
     * null on a fresh instance.
     */
    public String channelId;
    public boolean isExternalApp;
    public final Lazy<EntitlementsApi> listingRepository$delegate = KoinJavaComponent.inject(EntitlementsApi.class);
    public final Lazy<MappingsHolder> appConfigProvider$delegate = KoinJavaComponent.inject(MappingsHolder.class);
    public final ItemDescription itemDescription;
    public final VideoAssetType assetType;

    public ExternalAppPlaybackTask(ItemDescription itemDescription, VideoAssetType videoAssetType) {
        this.itemDescription = itemDescription;
        this.assetType = videoAssetType;
    }

    @Override
    public Object executeChecked() throws Exception {
        ItemDescription itemDescription = this.itemDescription;
        StationDescription stationDescription = itemDescription.getStationDescription();
        String stationId;
        // Falls back to StationLoadTask when the description has no station or its id is null or
        // empty. The assignment inside the condition runs only when a station description exists.
        if (stationDescription == null || !StringUtils.hasLength(stationId = stationDescription.getStationId())) {
            stationId = ((StationDescription) new StationLoadTask(itemDescription).execute()).getStationId();
        }
        Query newQuery = CursorUtils.newQuery();
        newQuery.table = Channel.TABLE;
        newQuery.columns = new String[]{"channel_id", "station_isStreamedViaExternalApp", "CHANNEL_EXTERNAL_APP_NAME", "CHANNEL_EXTERNAL_APP_STREAM_URL", "CHANNEL_EXTERNAL_APP_STARTOVER_URL"};
        newQuery.selection = "STATION_ID_FROM_CHANNEL = ?";
        CursorWrapper2 cursor = StringHelper.buildWithArgs(newQuery, new Object[]{stationId}, 1);
        if (cursor != null) {
            try {
                boolean externalApp = false;
                this.channelId = CursorUtils.getString("channel_id", cursor.cursor);
                // True only when app mappings are loaded, the row is flagged as streamed via an
                // external app and it names the app, plus either a stream URL or the replay flag
                // with a start-over URL. For example, a set flag, a present name and an empty
                // stream URL still give true if the replay flag and start-over URL are set.
                if (this.appConfigProvider$delegate.getValue().mappings != null && CursorUtils.getBoolean(cursor.getColumnIndex("station_isStreamedViaExternalApp"), cursor) && StringUtils.hasLength(CursorUtils.getString("CHANNEL_EXTERNAL_APP_NAME", cursor.cursor)) && ((CursorUtils.getBoolean(cursor.getColumnIndex("station_isStreamedViaExternalApp"), cursor) && StringUtils.hasLength(CursorUtils.getString("CHANNEL_EXTERNAL_APP_STREAM_URL", cursor.cursor))) || (CursorUtils.getBoolean(cursor.getColumnIndex("station_isReplayableViaExternalApp"), cursor) && StringUtils.hasLength(CursorUtils.getString("CHANNEL_EXTERNAL_APP_STARTOVER_URL", cursor.cursor))))) {
                    externalApp = true;
                }
                this.isExternalApp = externalApp;
            } finally {
                // Closed in finally so the cursor is released even when a column read throws.
                CursorUtils.closeCursor(cursor);
            }
        }
        // channels played through an external app need no video model
        VideoModel videoModel = !this.isExternalApp
                ? KoinJavaComponent.get(ContentRepository.class).getVideoModel(new VideoParams(stationId, this.assetType)).execute()
                : null;
        EntitlementsModel entitlementsModel = this.listingRepository$delegate.getValue().getStationEntitlements(new StationDescription(stationId), true);
        ListingHolder listingHolder = null;
        // An EmptyListingException leaves listingHolder null instead of failing the task; other
        // exceptions propagate.
        try {
            listingHolder = (ListingHolder) Scheduler.Executors2.computeOn(new StationListingLoader(stationId)).createTask().execute();
        } catch (EmptyListingException ignored) {
        }
        String channelId = this.channelId;
        return new PlaybackItem(this.assetType, null, videoModel, null, null, listingHolder, channelId, null, null, null, null, null, 0L, entitlementsModel.permissionModel, 0L, entitlementsModel.sctePermissionModel, false, null, null, null, this.isExternalApp, ReplaySource.UNKNOWN);
    }
}
