/*
 * Assembles the VOD player model for one PlayerParams request: the playback item, the title card
 * details, an episodes flag, and then either the next item or recommendations. Each stage adds to
 * a single VodPlayerModel builder. Outside the type 5 path, each stage also publishes a snapshot
 * through sendResultToSubscribers, so subscribers can start playback before the slower lookups
 * finish. Type 5 takes a shortcut: the details are fetched first, their nDVR recording id drives
 * the playback lookup, and the method returns without publishing anything in between. The numeric
 * type picks the factory executables here, in loadPlaybackItem and in toDetailsType.
 */
package com.ralrevex.orionandroid.viewmodel.player;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.viewmodel.recommendations.IGeneralRecommendationModel;
import com.ralrevex.orionandroid.utils.RecommendationUtils;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.mediaitem.MediaItemIdsByParentIdExecutable;
import com.ralrevex.orionandroid.viewmodel.titlecard.ITitleCardViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.DetailsParams;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.NdvrDetailsByListingIdExecutable;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.RecordingDetailsByRecordingIdExecutable;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class VodPlayerExecutable extends BasePlayerExecutable<IVodPlayerModel> {
    private final PlayerParams playerParams;
    /**
     * Koin resolves this lazily on the first getValue call, which happens only in the episode
     * fallback lookup below.
     */
    private final Lazy<IResourceDependencies> resourceDependencies = KoinJavaComponent.inject(IResourceDependencies.class);

    public VodPlayerExecutable(PlayerParams playerParams) {
        this.playerParams = playerParams;
    }

    @Override
    public IVodPlayerModel execute() throws Exception {
        String extraId = playerParams.getExtraId();
        String id = playerParams.getId();
        int type = playerParams.getType();
        int mode = playerParams.getMode();
        long offset = playerParams.getOffset();

        VodPlayerModel.Builder playerModelBuilder = VodPlayerModel.builder();

        // For type 5 the playback lookup needs the recording id that only the details carry, so
        // the details must be loaded before the playback item.
        if (type == 5) {
            ITitleCardDetailsModel detailsModel;

            // A non-empty extra id is looked up through the listing-based nDVR details; otherwise
            // the main id is used as a recording id.
            if (StringUtil.isNotEmpty(extraId)) {
                detailsModel = new NdvrDetailsByListingIdExecutable(DetailsParams.builder().setId(extraId).build())
                    .execute();
            } else {
                detailsModel = new RecordingDetailsByRecordingIdExecutable(DetailsParams.builder().setId(id).build())
                    .execute();
            }

            playerModelBuilder.setTitleCardDetailsModel(detailsModel);
            playerModelBuilder
                .setPlaybackItem(loadPlaybackItem(detailsModel.getNdvrRecordingId(), type, mode, offset));

            return playerModelBuilder.build();
        }

        IPlaybackItem playbackItem;

        // When an item description is present, only type 6 is handled. The local recording id is
        // preferred over the recording id, and any other combination throws.
        if (playerParams.getItemDescription() != null) {
            ItemDescription description = playerParams.getItemDescription();
            VideoAssetType videoAssetType = playerParams.getAssetType();
            ITitleCardViewModelFactory titleCardFactory = IViewModelFactory.Impl.get().getTitleCardViewModelFactory();

            if (type == 6) {
                if (StringUtil.isNotEmpty(description.getLocalRecordingId())) {
                    playbackItem = titleCardFactory
                        .getLocalRecordingPlaybackByLocalRecordingIdExecutable(description.getLocalRecordingId(), videoAssetType,
                            mode, offset)
                        .execute();
                } else if (StringUtil.isNotEmpty(description.getRecordingId())) {
                    playbackItem = titleCardFactory
                        .getLocalRecordingPlaybackByRecordingIdExecutable(description.getRecordingId(), videoAssetType, mode,
                            offset)
                        .execute();
                } else {
                    throw new RuntimeException("Not implemented");
                }
            } else {
                throw new RuntimeException("Not implemented");
            }
        } else {
            // Without a description, the id goes straight to loadPlaybackItem, which picks the
            // executable by type.
            playbackItem = loadPlaybackItem(id, type, mode, offset);
        }

        playerModelBuilder.setPlaybackItem(playbackItem);
        // First snapshot: only the playback item is set, so the player can start before the
        // details arrive.
        sendResultToSubscribers(playerModelBuilder.build());

        ITitleCardDetailsModel titleCardDetailsModel;
        // Details for type 6 are loaded as details type 5. They are keyed by a recording id taken
        // either from the item description or from the stored DvrRecording row whose LDVR_ID
        // equals the id.
        if (type == 6) {
            if (playerParams.getItemDescription() != null) {
                ItemDescription description = playerParams.getItemDescription();

                switch (type) {
                    case 5:
                    case 6:
                        String recordingId = description.getRecordingId();

                        titleCardDetailsModel = (ITitleCardDetailsModel) IViewModelFactory.Impl.get()
                            .getTitleCardViewModelFactory()
                            .getTitleCardDetailsModel(toDetailsType(type),
                                DetailsParams.builder()
                                    .setId(recordingId)
                                    .setNeedBookmark(false)
                                    .build())
                            .execute();
                        break;
                    default:
                        throw new RuntimeException("Not implemented");
                }
            } else {
                // Reads the recordingId column of the matching DvrRecording row. A null cursor
                // ends the request with IllegalStateException, and the cursor is closed in finally
                // even if reading fails.
                CursorModel cursor = ContentProvider.core()
                    .table(DvrRecording.TABLE)
                    .projection("recordingId")
                    .where("LDVR_ID = ?")
                    .whereArgs(id)
                    .cursor();

                if (cursor == null) {
                    throw new IllegalStateException("No recording for local recording " + id);
                }

                String recordingId;
                try {
                    recordingId = CursorUtils.getString("recordingId", cursor);
                } finally {
                    cursor.close();
                }

                titleCardDetailsModel = loadDetailsModel(recordingId, 5);
            }
        } else {
            // For other types the id itself keys the details; for example, type 4 requests details
            // type 1 through toDetailsType.
            titleCardDetailsModel = loadDetailsModel(id, type);
        }

        playerModelBuilder.setTitleCardDetailsModel(titleCardDetailsModel);
        // Second snapshot: adds the details and the out-of-country 3G flag derived from them.
        playerModelBuilder.setOutOfCountry3GStreamingAllowed(isOutOfCountry3GStreamingAllowed(titleCardDetailsModel));
        sendResultToSubscribers(playerModelBuilder.build());

        boolean areEpisodesExist = false;
        String parentId = titleCardDetailsModel.getParentId();

        MediaType contentType = titleCardDetailsModel.getMediaType();

        // The episodes flag is computed only for type 4 content that is neither a trailer nor a
        // preview; for any other content it stays unset on the builder.
        if (contentType != MediaType.TRAILER && contentType != MediaType.PREVIEW && type == 4) {
            // A null parent id skips the lookup, which leaves the flag false but still set.
            List<String> ids = parentId == null ? null : new MediaItemIdsByParentIdExecutable(parentId).execute();

            if (ids != null) {
                // More than one id under the same parent already proves that siblings exist. With
                // one or no id, the parent's episode list is fetched as a second check; for
                // example, three entries set the flag true and one leaves it false.
                if (ids.size() > 1) {
                    areEpisodesExist = true;
                } else {
                    String episodeSeasonNumberFormat = resourceDependencies.getValue().getEpisodeSeasonShortFormat();
                    String episodeNumberFormat = resourceDependencies.getValue().getEpisodeShortFormat();

                    List<?> result = (List<?>) IViewModelFactory.Impl.get()
                        .getEpisodesListForce(0, parentId, episodeSeasonNumberFormat, episodeNumberFormat).execute();

                    areEpisodesExist = result.size() > 1;
                }
            }

            playerModelBuilder.setEpisodesExist(areEpisodesExist);
        }

        sendResultToSubscribers(playerModelBuilder.build());

        IPlaybackItem nextPlaybackItem = null;

        // The current details' series episode number, parent id and media group id select the next
        // item. Any failure during this lookup is swallowed and simply means there is no next
        // item.
        try {
            final Long seriesNumber = titleCardDetailsModel.getSeriesEpisodeNumber();
            final String seriesId = titleCardDetailsModel.getParentId();
            final String seasonId = titleCardDetailsModel.getMediaGroupId();

            nextPlaybackItem = (IPlaybackItem) IViewModelFactory.Impl.get()
                    .getTitleCardViewModelFactory()
                    .getNextMediaItemPlaybackExecutable(type, seriesNumber, seriesId, seasonId)
                    .execute();
        } catch (Exception ignored) {
        }

        if (nextPlaybackItem != null) {
            playerModelBuilder.setNextPlaybackItem(nextPlaybackItem);

            // For type 4 the next item's details are keyed by its media item id, and otherwise by
            // its listing id. The details type is derived from the current content's type.
            String nextContentId = type == 4 ? nextPlaybackItem.getMediaItemId() : nextPlaybackItem.getListingId();
            ITitleCardDetailsModel nextPlaybackDescription = loadDetailsModel(nextContentId, type);
            playerModelBuilder.setNextPlaybackDescription(nextPlaybackDescription);

            sendResultToSubscribers(playerModelBuilder.build());
        } else if (playbackItem != null && playbackItem.getVideoModel() != null
                && playbackItem.getVideoModel().getContentType() != MediaType.TRAILER) {
            // This branch runs only when there is no next item and the current playback has a
            // video model that is not a trailer. Recommendations are requested only for type 4
            // with recommendations enabled, and a failure leaves them absent.
            IGeneralRecommendationModel recommendations = null;

            try {
                if (RecommendationUtils.isRecommendationEnabled() && type == 4) {
                    recommendations = (IGeneralRecommendationModel) IViewModelFactory.Impl.get()
                        .getTitleCardRecommendationsModel(1, id, 6)
                        .execute();
                }
            } catch (Exception ignore) {
            }

            // When no recommendations come back, nothing further is published.
            if (recommendations != null) {
                playerModelBuilder.setRecommendations(recommendations);
                sendResultToSubscribers(playerModelBuilder.build());
            }
        }

        // The returned model carries everything set above, matching the last snapshot subscribers
        // received.
        return playerModelBuilder.build();
    }

    // Maps the player content type to the title card details type.
    private static int toDetailsType(int playerType) {
        // Example: 5 and 6 both yield 5, so nDVR and local recordings share one details type,
        // while any type not listed yields 0.
        switch (playerType) {
            case 4:
                return 1;
            case 5:
            case 6:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Loads details with setNeedBookmark(false), after translating the player type through
     * toDetailsType, so callers pass player types such as 4 or 5.
     */
    private static ITitleCardDetailsModel loadDetailsModel(String id, int type) throws Exception {
        return (ITitleCardDetailsModel) IViewModelFactory.Impl.get()
                .getTitleCardViewModelFactory()
                .getTitleCardDetailsModel(toDetailsType(type),
                        DetailsParams.builder()
                                .setId(id)
                                .setNeedBookmark(false)
                                .build())
                .execute();
    }

    // Type 6 is a local recording, 4 a media item, 5 an nDVR recording, anything else a listing.
    private IPlaybackItem loadPlaybackItem(String mediaId, int type, int mode, long offset) throws Exception {
        // The asset type is taken from the params on every call. Example: type 5 with a recording
        // id resolves to getNdvrPlaybackExecutable(mediaId, assetType, mode, offset).
        ITitleCardViewModelFactory titleCardFactory = IViewModelFactory.Impl.get().getTitleCardViewModelFactory();

        VideoAssetType assetType = playerParams.getAssetType();

        return (IPlaybackItem) (type == 6
                ? titleCardFactory.getLocalRecordingPlaybackByLocalRecordingIdExecutable(mediaId, assetType, mode, offset)
                : type == 4 ? titleCardFactory.getMediaItemPlaybackExecutable(mediaId, assetType, mode, offset)
                : type == 5 ? titleCardFactory.getNdvrPlaybackExecutable(mediaId, assetType, mode, offset)
                : titleCardFactory.getListingPlaybackExecutable(mediaId, assetType, mode, offset)).execute();
    }

}
