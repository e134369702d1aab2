/*
 * Builds the listing model for a show's title card from the show page and its most relevant
 * episode, then hands it to subscribers and returns it. The show page loads in a child coroutine
 * while the episode is taken from the task or requested. A missing response aborts the whole call
 * with an IllegalStateException. Episode, source and show page data fill a fluent builder step by
 * step. Recommendations, cast and crew, intent images and source-specific ids are added last.
 */
package app.listing2

import app.showpage.ShowPageLoader
import app.mostrelevant.EpisodeRelevanceRequest
import app.mostrelevant.MostRelevantEpisodeResponse
import app.playback4.ProgressSource
import app.session5.AccountCapabilities
import app.showpage.ShowPageResponse
import text.StringFormatter
import time.ClockService
import app.picker.request.ShowPickerRequest
import app.deeplink.DeepLinkUris
import app.media.model.IntentImageUrls
import app.actions4.Actions
import com.ralrevex.orionandroid.model.recommendations.RecommendationsArguments
import com.ralrevex.orionandroid.model.sharedobjects.PickerServiceSource
import com.ralrevex.orionandroid.model.titlecard.CastAndCrewItem
import com.ralrevex.orionandroid.model.titlecard.ShowPageSummary
import entitlements.EntitlementFactory
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Runs inside coroutineScope, so an error thrown after the async starts cancels the show page load
 * before the exception leaves this function.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun TitleCardDetailsTask.executeChecked(): ListingModel = coroutineScope {
    // the task's lazies, under the names used below
    val sessionProvider = `sessionRepository$delegate` as Lazy<AccountCapabilities>
    val favouriteRepository = `favouriteRepository$delegate` as Lazy<ProgressSource>
    val mediaRepository = `mediaRepository$delegate` as Lazy<ClockService>
    val stringFormatter = `formatterRepository$delegate` as Lazy<StringFormatter>
    // The same request parameters feed both the show page load and, when needed, the episode
    // relevance request.
    val pickerServiceRequestParams = buildRequest()
    // The show page is loaded while the most relevant episode is resolved
    val showPageJob = async {
        ShowPageLoader(mediaGroupId, pickerServiceRequestParams).doWork() as ShowPageResponse?
    }

    // A preset mostRelevantEpisode skips the request; only a null one triggers
    // EpisodeRelevanceRequest.
    val mre = mostRelevantEpisode
        ?: EpisodeRelevanceRequest(ShowPickerRequest(mediaGroupId, pickerServiceRequestParams, null))
            .execute() as MostRelevantEpisodeResponse?
    val mreItem = mre?.episode ?: error("MRE episode is NULL")
    // A null response already fails on the episode check above; the source is required by the
    // summary and by every branch below.
    val source = mre?.content?.source ?: error("MRE content is NULL")
    // Awaited only after the episode is resolved, so the two loads overlap.
    val showPage = showPageJob.await() ?: error("Show page is NULL")

    // Season and episode numbers are only shown when both are present
    val seasonNumber = mre?.season?.seasonNumber?.toString()
    val episodeNumber = mreItem.number?.toString()
    // For season 2 and episode 5 the summary gets Pair("2", "5"); if either number is missing it
    // gets null.
    val summary = ShowPageSummary(
        mediaGroupId,
        source,
        if (!seasonNumber.isNullOrEmpty() && !episodeNumber.isNullOrEmpty()) {
            Pair(seasonNumber, episodeNumber)
        } else {
            null
        }
    )

    val episodeId = mre?.content?.contentSourceId
    // Background image URL for this media group; the same URL is built again below for the intent
    // images.
    val backgroundUrl =
        recordingRepository.buildUrl(mediaGroupId, "detailedBackground", null, null, null, null, null, null)
    // True when the account is not parentally locked; it is passed into the actions.
    val showPageCapabilities =
        !sessionProvider.value.isParentalLocked()

    // watchlist (not parentally locked) and share; every other field takes its default
    val actions = Actions(false, false, false, false, false, false, false, showPageCapabilities, true, false, false,
        false, null, false, null, null, null, null, null, null, null, null, null, null, null, 0x1FFFFFF and 0x180.inv())

    val builder = ListingModel.createNamed()
        .setMovie(true)
        .setTitle(showPage.title ?: "")
        .setName(showPage.synopsis ?: "")
        .setSeasonNumber(showPage.seasonCount)
        .setPrimaryImage(showPage.startYear ?: "")
        .setChannelName(showPage.endYear ?: "")
        .setGenres(showPage.genres?.joinToString(",") ?: "")
        .setSecondaryTitle(backgroundUrl)
        .setShortTitle(DeepLinkUris.ondemandUri(mediaGroupId, "").toString())
        .setMergedId(mediaGroupId)
        .setMediaGroupId(showPage.mergedId)
        .setQualityOption(EntitlementFactory.NOT_ENTITLED_MODEL)
        .setReplayAvailability(actions)
        .setShowPageSummary(summary)

    val moreLikeThisArguments: RecommendationsArguments.MoreLikeThis? = when {
        // Recommendations are built only when the episode has a program id and the favourite
        // repository reports isPaused; otherwise the argument is null.
        source.mreProgramId.isNotEmpty() && favouriteRepository.value.isPaused -> {
            // Non-linear sources keep replay off and no channel id.
            var replayAvailable = false
            var channelId: String? = null

            if (source is PickerServiceSource.Linear) {
                val now = mediaRepository.value.getLastSyncTime()
                val eventReplay = source.eventReplay

                // Replay bounds arrive in seconds and are compared in milliseconds with the last
                // sync time. For example, 1000 s to 2000 s becomes 1,000,000 to 2,000,000 ms, so a
                // time of 1,500,000 ms falls inside. With no event replay both bounds are 0, so
                // replay counts only when the time is exactly 0.
                val start = eventReplay?.replayAvailabilityStartInSeconds?.times(1000L) ?: 0L
                val end = eventReplay?.replayAvailabilityEndInSeconds?.times(1000L) ?: 0L
                channelId = source.channel?.channelId
                replayAvailable = start <= now && now <= end
            }
            RecommendationsArguments.MoreLikeThis(
                source.mreProgramId,
                replayAvailable,
                channelId,
                episodeId
            )
        }
        else -> null
    }

    builder.setRecommendationsArguments(moreLikeThisArguments)

    val castCrew = mutableListOf<CastAndCrewItem>()

    // Crew come first, then cast, each in its given order. Only names are kept, with no role, and
    // duplicates stay.
    mreItem.crew?.forEach { cc -> castCrew.add(CastAndCrewItem(cc.name, null)) }
    mreItem.cast?.forEach { cc -> castCrew.add(CastAndCrewItem(cc.name, null)) }

    builder.setCastAndCrew(castCrew)

    builder.setIntentImageUrls(
        if (sessionProvider.value.isPlayable()) {
            IntentImageUrls(
                stringFormatter.value.buildLabel(
                    1, recordingRepository.buildUrl(
                        mediaGroupId,
                        "detailedBackground", null, null, null, null, null, null
                    )
                ),
                stringFormatter.value.buildTitle(
                    1, recordingRepository.buildUrl(
                        mediaGroupId,
                        "posterTile", null, null, null, null, null, null
                    )
                )
            )
        } else {
            null
        })
        .setSeasonLabel(episodeIndex)
        .setBitrate(stationId)

    // Vod and Ott key the image on the episode id, and Linear on the event id plus the channel's
    // station. Recording sets the recording id and station, but only if the builder is a
    // TitleCardDetailsModel.Builder; any other builder throws ClassCastException.
    when (source) {
        is PickerServiceSource.Vod ->
            builder.setImageUrl(mreItem.id ?: "").setGroupType(mreItem.id)
        is PickerServiceSource.Ott ->
            builder.setImageUrl(mreItem.id ?: "").setGroupType(mreItem.id)
        is PickerServiceSource.Linear ->
            builder
                .setImageUrl(source.eventId ?: "")
                .setListingIdAsString(source.eventId)
                .setStationId(source.channel?.channelId)
        is PickerServiceSource.Recording ->
            (builder as TitleCardDetailsModel.Builder)
                .setRecordingId(source.recordingId)
                .setStationId(source.channel?.channelId)
    }
    // Subscribers get the result of one build call, and the caller gets a second build of the same
    // builder.
    sendResultToSubscribers(builder.build())
    builder.build()
}
