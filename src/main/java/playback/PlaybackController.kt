/*
 * Builds the VOD player model in stages and publishes each stage to subscribers as it becomes
 * available. For playback types other than 5 and 6, it fetches the playable item, then the title
 * card details, then whether the series has more episodes, and then either a binge viewing item
 * for episodes or tile line recommendations. Types 5 and 6 take a recording path: details first,
 * then the playable item by recording id, then a binge viewing item. It also observes the NDVR
 * recording state URI and, for those two types, republishes the stored model with freshly loaded
 * details.
 */
package playback

import android.net.Uri
import adultcontent.MediaGroupChildCountExecutable
import app.data.repository.ContentRepository
import app.details.viewmodel.TitleCardLoader
import app.quamerio.MediaGroupLoader
import app.listing2.DetailsParams
import app.listing2.ProgramItemTask
import app.listing2.TitleCardLoader as TitleCardDetailsTask
import app.media.model.ProgramItem
import app.observer.UriObservable
import app.playback3.IsPreviewMediaItemTask
import app.playback3.PlaybackItem
import replay.ReplayResult
import app.replay.recording.RecordingReplayTask
import app.settings3.AppSettings2
import app.task.Scheduler
import app.videomodel.VodChildrenQuery
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState
import com.ralrevex.orionandroid.model.FeatureSwitcher
import com.ralrevex.orionandroid.model.asset.VideoAssetType
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.ListingDescription
import com.ralrevex.orionandroid.model.base.MediaGroupDescription
import com.ralrevex.orionandroid.model.base.ProviderDescription
import com.ralrevex.orionandroid.model.base.RecordingDescription
import com.ralrevex.orionandroid.model.model.MediaType
import com.ralrevex.orionandroid.model.tilelines.GeneralRecommendationModel
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

/**
 * Loads the VOD player model step by step.
 * Reloads the title card details when an NDVR recording state changes.
 */
class PlaybackController(private val playerParams: PlayerParams) : UriObservable<VodPlayerModel>(), KoinComponent {
    /**
     * Resolved lazily through Koin on first use; every loader below takes its TitleCardLoader from
     * this repository's getSearchConfig.
     */
    private val viewModelFactory: Lazy<ContentRepository> = inject()
    /**
     * Set by executeChecked and read by onUriChanged, so a recording state change that arrives
     * before executeChecked has assigned it makes that read throw.
     */
    lateinit var vodPlayerModel: VodPlayerModel
    val brandingAvailabilityChecker: TitleCardCountryCheck = TitleCardCountryCheck()

    override fun getUris(): List<Uri> {
        // Only NDVR recording state changes are observed.
        val uris = arrayOf<Uri>(NdvrRecordingState.URI)
        return listOf(*uris)
    }

    override fun onUriChanged(isSelfChange: Boolean, uri: Uri?) {
        if (uri != null && uri == NdvrRecordingState.URI) {
            // Only the recording playback types 5 and 6 react; their details are loaded again
            // synchronously and placed into a copy of the last stored model.
            if (playerParams.playbackType == 5
                || playerParams.playbackType == 6
            ) {
                val ndvrModel: ProgramItem = loadDetailsModel()
                sendResultToSubscribers(VodPlayerModel.copy(vodPlayerModel, null, ndvrModel, null, false, false, false, null, 0x7D))
            }
        }
    }

    /**
     * Loads the next binge viewing item for the given playback type.
     */
    private fun createPlaybackResult(
        playbackType: Int,
        episodeNumber: Long,
        description: ItemDescription,
        recordingState: String?
    ): ReplayResult? {
        val controller = viewModelFactory.value.getSearchConfig() as TitleCardLoader
        var replayResult: ReplayResult? = null

        // playback types 1, 5 and 6 are binged by the recording replay task
        if (playbackType == 1 || playbackType == 5 || playbackType == 6) {
            // When the switch is off, replayResult stays null and the caller gets no binge viewing
            // item.
            if (FeatureSwitcher.isBingeViewingForReplayAndNdvrEnabled(
                    get<AppSettings2>().getLanguage2()
                )
            ) {
                // The task runs synchronously through the scheduler and its result is cast, so a
                // non-null result of another type throws ClassCastException here.
                replayResult = Scheduler.Executors2.newInstance(
                    RecordingReplayTask(playbackType, description, recordingState)
                ).build().execute() as ReplayResult?
            }
            // otherwise binge viewing for recordings is disabled and is skipped
        } else {
            val mediaGroupDescription = description.mediaGroupDescription
            if (mediaGroupDescription != null) {
                // A missing provider description is replaced by an empty one, so
                // PlaybackDetailsLoader always receives a non-null provider.
                var pckDescription = description.providerDescription
                if (pckDescription == null) {
                    pckDescription = ProviderDescription()
                }
                replayResult = Scheduler.Executors2.newInstance(
                    PlaybackDetailsLoader(episodeNumber, mediaGroupDescription, pckDescription)
                ).build().execute() as ReplayResult?
            }
            // binge viewing is skipped if there is no mediaGroupDescription in the item description
        }

        return replayResult
    }

    private fun getViewModelFactory(): ContentRepository {
        return viewModelFactory.value
    }

    /**
     * Picks the asset fetch for the playback type: 6 uses the cached fetch, 5 the plain fetch, 4
     * the fetch from source, and every other type the fetch by type. Each task is executed
     * synchronously and its result is cast to PlaybackItem.
     */
    private fun getPlaybackExecutable(description: ItemDescription, vat: VideoAssetType,
                                      playbackType: Int, playbackMode: Int, offset: Long): PlaybackItem {
        val controller: TitleCardLoader = getViewModelFactory().getSearchConfig() as TitleCardLoader
        return when (playbackType) {
            6 -> {
                val fetchAssetTypeTask = controller.fetchAssetCached(
                    description,
                    vat,
                    playbackMode,
                    offset
                )
                fetchAssetTypeTask
                    .execute() as PlaybackItem
            }

            5 -> {
                val calledFetchAsset = controller.fetchAsset(
                    description,
                    vat,
                    playbackMode,
                    offset
                )
                calledFetchAsset.execute() as PlaybackItem
            }

            4 -> {
                val calledAssetFromSource = controller.fetchAssetFromSource(
                    description,
                    vat,
                    playbackMode,
                    offset
                )
                calledAssetFromSource.execute() as PlaybackItem
            }

            else ->
                controller
                    .fetchAssetByType(
                        description,
                        vat,
                        playbackMode,
                        offset
                    ).execute() as PlaybackItem
        }
    }

    /**
     * Loads the program details for the item in playerParams synchronously; both the recording
     * path of executeChecked and onUriChanged use it.
     */
    fun loadDetailsModel(): ProgramItem {
        val task = ProgramItemTask(
            playerParams.itemDescription,
            false, null, false, false, 28
        )
        return task.execute() as ProgramItem
    }

    override fun executeChecked(): VodPlayerModel {
        val playbackType: Int = playerParams.playbackType
        // The field is assigned from the value of the whole if-expression; the episode binge path
        // below returns early and so has to set the field itself.
        vodPlayerModel =
            if (
                playbackType != 5
                && playbackType != 6
            ) {
                val playbackItem: PlaybackItem = getPlaybackExecutable(
                    playerParams.itemDescription, playerParams.videoAssetType,
                    playerParams.playbackType, playerParams.playbackMode, playerParams.offset
                )
                // This local shadows the field; each later stage replaces it with a copy and
                // publishes that copy.
                var vodPlayerModel: VodPlayerModel = VodPlayerModel(
                    playbackItem, null, null, true, false, false, null
                )
                // First publish carries only the playable item, before any details are loaded.
                sendResultToSubscribers(vodPlayerModel)
                // The provider description reported by the playback item replaces the one from
                // playerParams for all later lookups, and its presence decides brandingAvailable.
                val newDescription: ItemDescription =
                    playerParams.itemDescription.copy(
                        providerDescription = playbackItem.providerDescription
                    )
                val brandingAvailable: Boolean = newDescription.providerDescription != null
                val controller: TitleCardLoader = getViewModelFactory().getSearchConfig() as TitleCardLoader
                // Types 0, 1, 3 and any unlisted type load the title card with type 0; type 4
                // loads it with type 1.
                val titleCardLoadType: Int = when (playbackType) {
                    0, 1, 3 -> 0
                    4 -> 1
                    5, 6 -> 5
                    else -> 0
                }
                val detailsParams = DetailsParams(
                    newDescription,
                    false,
                    "UNDEFINED",
                    null,
                    brandingAvailable,
                    false
                )
                val mediaItemDetailsTask = Scheduler.Executors2.newInstance(
                    TitleCardDetailsTask(titleCardLoadType, detailsParams, true, false)
                ).build()
                val titleCardDetailsModel: ProgramItem =
                    mediaItemDetailsTask.execute() as ProgramItem
                // Second publish adds the title card details and the result of the country check
                // on them.
                vodPlayerModel = VodPlayerModel.copy(vodPlayerModel, null,
                    titleCardDetailsModel, null,
                    brandingAvailabilityChecker.isCountryAllowed(
                        titleCardDetailsModel
                    ), false, false, null, 0x75
                )


                sendResultToSubscribers(vodPlayerModel)

                val mediaType: MediaType? = titleCardDetailsModel.getMediaType()
                var seriesId: String? = titleCardDetailsModel.getParentId()
                val isEpisodesExist: Boolean
                // Example: an episode with a parent id played with type 4 keeps seriesId. A
                // trailer, a preview or any other playback type clears it, so isEpisodesExist
                // becomes false without any query.
                if (seriesId != null) {
                    // the series is only checked for non-trailer, non-preview items of playback type 4
                    if (!(mediaType != MediaType.TRAILER
                                && mediaType != MediaType.PREVIEW
                                && playbackType == 4)
                    ) {
                        seriesId = null
                    }
                    // The child count task runs only when the children query returns at most one
                    // entry; for example, one listed child with a count of 3 still gives true.
                    isEpisodesExist = seriesId != null && ((VodChildrenQuery(seriesId).execute() as List<*>).size > 1
                            || MediaGroupChildCountExecutable(
                        ItemDescription(
                            mediaGroupDescription = MediaGroupDescription(seriesId)
                        )
                    ).execute() as Int > 1)
                } else {
                    isEpisodesExist = false
                }
                // Third publish carries the episodes flag.
                vodPlayerModel = VodPlayerModel.copy(vodPlayerModel, null, null, null, false,
                    isEpisodesExist, true, null, 0x4F
                )
                sendResultToSubscribers(vodPlayerModel)
                // Binge viewing is looked up only for episodes. runCatching turns any failure into
                // a null item, which falls through to the recommendations step.
                if (titleCardDetailsModel.getMediaType() == MediaType.EPISODE) {
                    val bingeViewingItem: ReplayResult? = runCatching {
                        createPlaybackResult(
                            playbackType, titleCardDetailsModel.getSeriesEpisodeNumber(),
                            buildItemDescription(playbackType, titleCardDetailsModel), null
                        )
                    }.getOrNull()
                    if (bingeViewingItem != null) {
                        vodPlayerModel = VodPlayerModel.copy(vodPlayerModel, null, null,
                            bingeViewingItem, false, false, false, null, 0x7B
                        )
                        sendResultToSubscribers(vodPlayerModel)
                        // The early return leaves the if-expression before its value reaches the
                        // assignment at the top, so the field is set here; recommendations are
                        // skipped whenever a binge item exists.
                        this.vodPlayerModel = vodPlayerModel
                        return vodPlayerModel
                    }
                }
                val mediaItemDescription = playbackItem.mediaItemDescription
                // Recommendations are loaded only when the playback item has a media item
                // description that is not a preview.
                if (mediaItemDescription != null) {
                    if (!(IsPreviewMediaItemTask(mediaItemDescription.mediaItemId)
                            .execute() as Boolean)
                    ) {
                        // Any failure while loading the media group or the recommendations yields
                        // null, and then no further model is published.
                        val recommendationModel: GeneralRecommendationModel? = runCatching {
                            val mediaGroupResult = MediaGroupLoader(newDescription)
                            val loadMediaGroup: Any = mediaGroupResult.execute()
                            val r: MediaGroupDescription = loadMediaGroup as MediaGroupDescription
                            val getTileLineRecommendations = getViewModelFactory().getTileLineRecommendations(
                                playbackType, r.mediaGroupId
                            )
                            getTileLineRecommendations.execute() as GeneralRecommendationModel
                        }.getOrNull()
                        if (recommendationModel != null) {
                            vodPlayerModel = VodPlayerModel.copy(vodPlayerModel, null, null, null, false, false, false,
                                recommendationModel, 0x3F
                            )
                            sendResultToSubscribers(vodPlayerModel)
                        }
                    }
                }
                // The value of the if-expression is the latest stage, which has already been
                // published.
                vodPlayerModel
            } else {
                // Recording path: the details are loaded before the playable item because the
                // recording id comes from them.
                val nextItem: ProgramItem = loadDetailsModel()
                val recordingId: String? = nextItem.getRecordingId()
                val playbackItem1: PlaybackItem
                // A null or empty recording id falls back to the original item description from
                // playerParams.
                if (recordingId != null && !recordingId.isEmpty()) {
                    val recordingDescription: RecordingDescription =
                        RecordingDescription(recordingId)
                    val description = ItemDescription(recordingDescription = recordingDescription)
                    playbackItem1 = getPlaybackExecutable(
                        description, playerParams.videoAssetType, playbackType,
                        playerParams.playbackMode, playerParams.offset
                    )
                } else {
                    playbackItem1 = getPlaybackExecutable(
                        playerParams.itemDescription, playerParams.videoAssetType, playbackType,
                        playerParams.playbackMode, playerParams.offset
                    )
                }
                val recordingPlayerModel = VodPlayerModel(
                    playbackItem1, nextItem, null, true, false, false, null
                )
                sendResultToSubscribers(recordingPlayerModel)
                // This binge viewing lookup is not wrapped in runCatching, so its exceptions leave
                // executeChecked. The final copy is stored in the field but is not published in
                // this method.
                VodPlayerModel.copy(recordingPlayerModel, null, null,
                    createPlaybackResult(
                        playbackType,
                        nextItem.getSeriesEpisodeNumber(),
                        buildItemDescription(playbackType, nextItem),
                        nextItem.getNdvrRecordingSummary()?.recordingState
                    ), false, false, false, null, 0x7B
                )
            }

        return vodPlayerModel
    }

    /**
     * Builds the description used for the binge viewing lookup. Type 1 keys by listing id, 5 and 6
     * by recording id, and any other type by media group and parent id with the branding provider
     * id; missing values become empty strings. Example: type 3 with media group "g1", parent "s1"
     * and branding id "b1" gives MediaGroupDescription("g1", "s1", "") and ProviderDescription("",
     * "b1").
     */
    fun buildItemDescription(playbackType: Int, programItem: ProgramItem): ItemDescription {
        return when (playbackType) {
            1 -> {
                val listingDescription: ListingDescription =
                    ListingDescription(programItem.getListingIdAsString() ?: "")
                ItemDescription(null, listingDescription)
            }

            5,
            6 -> {
                val recordingDescription: RecordingDescription =
                    RecordingDescription(programItem.getRecordingId() ?: "")
                ItemDescription(recordingDescription = recordingDescription)
            }

            else -> {
                val mediaGroupDescription: MediaGroupDescription = MediaGroupDescription(
                    programItem.getMediaGroupId() ?: "",
                    programItem.getParentId() ?: "",
                    ""
                )
                val brandingProviderModel = programItem.getBrandingProviderModel()
                val brandingProviderId: String = brandingProviderModel?.brandingProviderId ?: ""
                val providerDescription = ProviderDescription("", brandingProviderId)
                ItemDescription(
                    mediaGroupDescription = mediaGroupDescription,
                    providerDescription = providerDescription
                )
            }
        }
    }

}
