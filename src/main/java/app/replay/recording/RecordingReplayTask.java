/*
 * Looks up the item to play after a recording or a replayed listing and turns it into a
 * ReplayResult of player parameters plus display metadata. executeChecked checks account
 * capabilities, a configured service URL, the source type and, for recordings, the recorded state.
 * It then runs a CustomerEntitlementTask with the customer segment and the item's id. A response
 * passes through createMetadata and createReplayItem, and any check that fails leaves the result
 * null. The four services come from Koin through holders built by nc0.a.k1 and read with getValue.
 */
package app.replay.recording;

import app.continuewatching.NextItemResponse;
import app.cq5.ConfigProvider;
import app.episodes.EpisodeNumberFormatter;
import app.metrics.StringCatalog;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.task.ThrowingTask;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.dvr.RecordingState;

import contentaccess.CustomerEntitlementTask;

import functional.c_2;

import replay.ReplayMetadata;
import replay.ReplayResult;

import playback.PlayerParams;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class RecordingReplayTask extends ThrowingTask implements zg0.d_2 {
    public final int sourceType;
    public final ItemDescription itemDescription;
    /**
     * Field initialisers run before the constructor body and call getKoin, which reads no instance
     * state, so the holders can be built here; each one wraps a provider over the scope found at
     * getKoin().I.
     */
    public final c_2 assetTypeProvider = nc0.a.k1(new AssetTypeProvider(this.getKoin()
        .I, (Qualifier)null, (Function0)null));
    /**
     * Compared with RecordingState.RECORDED in executeChecked, and only read for source types 5
     * and 6.
     */
    public final String recordingState;
    public final c_2 playbackServiceProvider = nc0.a.k1(new PlaybackServiceProvider(this.getKoin()
        .I, (Qualifier)null, (Function0)null));
    public final c_2 contentConfigProvider = nc0.a.k1(new AppConfigProvider(this.getKoin()
        .I, (Qualifier)null, (Function0)null));
    public final c_2 sessionProvider = nc0.a.k1(new SessionProvider(this.getKoin().I,
            (Qualifier)null, (Function0)null));

    public RecordingReplayTask(int sourceType, ItemDescription itemDescription, String recordingState) {
        super();
        this.sourceType = sourceType;
        this.itemDescription = itemDescription;
        this.recordingState = recordingState;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    /**
     * Builds the episode text with EpisodeNumberFormatter, using the catalog's episode prefix and
     * suffix. A missing season or episode number becomes 0; for example, a response with no
     * season, episode 3 and name Pilot calls formatWithSeparator(0, 3, "Pilot", " - "). A null
     * show name, episode text or picture URL becomes an empty string, so ReplayMetadata gets no
     * null.
     */
    public final ReplayMetadata createMetadata(NextItemResponse response) {
        EpisodeNumberFormatter formatter = new EpisodeNumberFormatter(((StringCatalog)this.contentConfigProvider.getValue()).getEpisodePrefix(), ((StringCatalog)this.contentConfigProvider.getValue()).getEpisodeSuffix());
        Integer seasonNumber = response.getSeasonNumber();
        Long season = seasonNumber == null ? 0L : (long) seasonNumber.intValue();
        Integer episodeNumber = response.getEpisodeNumber();
        String episodeText = formatter.formatWithSeparator(season, episodeNumber != null ? episodeNumber.intValue() : 0L, response.getName(), " - ");
        String showName = response.getShowName();
        String pictureUrl = response.getPictureUrl();
        return new ReplayMetadata(showName == null ? "" : showName, episodeText == null ? "" : episodeText, pictureUrl != null ? pictureUrl : "");
    }

    /**
     * Uses the account's playback asset type. For source type 6 the description holds only a
     * RecordingDescription for the next episode id; other types are mapped by
     * AppUtils.createItemDescription. Both callers pass sourceType as playbackType.
     */
    public final PlayerParams createReplayItem(NextItemResponse response, int playbackType) {
        VideoAssetType assetType = ((AccountCapabilities)this.assetTypeProvider.getValue()).getPlaybackAssetType();
        ItemDescription description;
        if(this.sourceType == 6) {
            description = new ItemDescription(null, null, null, null, new RecordingDescription(response.getNextEpisodeId()));
        } else {
            description = app.errors.text.AppUtils.createItemDescription(this.sourceType, response.getNextEpisodeId());
        }

        return new PlayerParams(assetType, false, description, playbackType, 1, 0, 0L, null, 224);
    }

    @Override
    public Object executeChecked() {
        // Only the two branches below can replace this null, so any failed condition returns null.
        Object result = null;

        // The lookup runs only when isTrailer() is true and the continue-watching service URL is set.
        // Otherwise the result stays null.
        if(((AccountCapabilities)this.assetTypeProvider.getValue()).isTrailer()) {
            String sessionToken = ((ConfigProvider)this.playbackServiceProvider.getValue()).getServiceUrls().getContinueWatchingServiceUrl();
            if(sessionToken != null && sessionToken.length() != 0) {
                // Source type 1 takes the listing branch below. Types 5 and 6 take the recording
                // branch only when the state string matches RECORDED, and any other type returns
                // null.
                if(this.sourceType != 1) {
                    if((this.sourceType == 5 || this.sourceType == 6) && RecordingState.RECORDED.isEqualState(this.recordingState)) {
                        RecordingDescription recordingDescription = this.itemDescription.getRecordingDescription();
                        // Without a recording description or a customer segment, no lookup runs.
                        if (recordingDescription != null) {
                            String customerSegment = ((Customer)this.sessionProvider.getValue()).getCustomerSegment();
                            if (customerSegment != null) {
                                try {
                                    // The third argument names the recording kind: 5 gives
                                    // network-recording and 6 gives local-recording.
                                    CustomerEntitlementTask e = new CustomerEntitlementTask(customerSegment, recordingDescription.getRecordingId(), this.sourceType == 5?"network-recording":"local-recording");
                                    NextItemResponse response = (NextItemResponse)e.runIfEnabled();
                                    if(response != null) {
                                        ReplayMetadata replayMetadata = this.createMetadata(response);
                                        PlayerParams replayItem = this.createReplayItem(response, this.sourceType);
                                        result = new ReplayResult(replayItem, replayMetadata);
                                    }
                                } catch (Throwable error) {
                                    // A throw from the lookup or from either builder goes to
                                    // nc0.a.d0, and result stays null because it is assigned only
                                    // after both builders finish.
                                    nc0.a.d0(error);
                                }
                            }
                        }
                    }
                } else {
                    ListingDescription listingDescription = this.itemDescription.getListingDescription();
                    if (listingDescription != null) {
                        String customerSegment = ((Customer)this.sessionProvider.getValue()).getCustomerSegment();
                        if (customerSegment != null) {
                            Object outcome;
                            try {
                                // Listings are looked up by listing id with the fixed kind replay.
                                CustomerEntitlementTask e = new CustomerEntitlementTask(customerSegment, listingDescription.getListingId(), "replay");
                                NextItemResponse nextItemResponse = (NextItemResponse)e.runIfEnabled();
                                if(nextItemResponse != null) {
                                    ReplayMetadata metadata = this.createMetadata(nextItemResponse);
                                    PlayerParams playerParams = this.createReplayItem(nextItemResponse, this.sourceType);
                                    // A response returns here directly and skips the outcome check
                                    // below.
                                    return new ReplayResult(playerParams, metadata);
                                }
                                // With no response, outcome is null, which passes the check below
                                // and leaves result null.
                                outcome = null;
                            } catch (Throwable error) {
                                // The value nc0.a.d0 returns for the error is kept as the outcome.
                                outcome = nc0.a.d0(error);
                            }
                            // A failed lookup yields no result.
                            if (!(outcome instanceof ff0.f.a)) {
                                result = outcome;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }
}
