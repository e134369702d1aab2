/*
 * Builds a TrackingEntity for a played item by loading a Conviva content model and copying its
 * listing fields. With no listing id it loads the VOD model by media item id; otherwise it loads
 * the listing model and marks the item linear, live or replay. Values passed in the params
 * override the model's adult flag, genre and age rating. VOD results are then extended with the
 * VOD content type and VOD type.
 */
package app.tracking2

import app.conviva.ListingConvivaExecutable
import app.conviva.ListingConvivaModel
import app.conviva.MediaItemVodLoader
import app.conviva.RecordingConvivaModel
import app.conviva.ReplayConvivaModel
import app.conviva.VodConvivaModel
import app.task.ThrowingTask
import com.ralrevex.orionandroid.model.base.MediaItemDescription
import com.ralrevex.orionandroid.model.tracking.TrackingEntity
import com.ralrevex.orionandroid.model.tracking.TrackingEntityParams

class TrackingEntityLoader(
    private val params: TrackingEntityParams
) : ThrowingTask<TrackingEntity>() {

    override fun executeChecked(): TrackingEntity {
        val mediaId = params.mediaItemIdAsString
        val listingId = params.listingIdAsString

        // A null or empty listing id picks the on-demand path, where the streaming type comes from
        // the media type and is null when there is none.
        val (model, streamingType, contentType) = if (listingId.isNullOrEmpty()) {
            val model = MediaItemVodLoader(
                MediaItemDescription(mediaId.orEmpty())
            ).execute() as VodConvivaModel
            Triple(
                model,
                params.mediaType?.value(),
                "On Demand"
            )
        } else {
            val model = ListingConvivaExecutable(
                listingIdAsString = listingId
            ).execute() as ListingConvivaModel
            Triple(
                model,
                "Linear",
                if (params.isLive) "Live" else "Replay"
            )
        }
        val modelParams = model.listing
        // Each explicit param wins over the model value; for example, a null mainGenre takes the
        // model's genre.
        val isAdult = params.isAdult ?: modelParams.isAdult
        val genre = params.mainGenre ?: modelParams.genre
        val ageRating = params.ageRating ?: modelParams.pinAge
        val itemId = modelParams.contentId
        val itemTitle = modelParams.assetName
        val itemSubtitle = modelParams.episodeName
        val seasonEpisode = modelParams.episodeNumber
        val parentBrandId = modelParams.displayProvider
        val parentBrandName = modelParams.displayProviderName
        val device = modelParams.contentProvider
        val deviceName = modelParams.contentProviderName
        val season = modelParams.season
        val channelNumber = modelParams.channel
        val channelName = modelParams.show
        // Only a positive offset counts as a timestamped start, and 0 or a negative offset gives
        // "Default".
        val startType = if (params.offset > 0) "Timestamp" else "Default"
        return TrackingEntity(
            assetName = itemTitle,
            isAdult = isAdult,
            type = streamingType,
            contentId = itemId,
            genre = genre,
            pinAge = ageRating,
            episodeNumber = seasonEpisode,
            episodeName = itemSubtitle,
            season = season,
            category = contentType,
            displayProvider = parentBrandId,
            show = channelName,
            contentProvider = device,
            contentProviderName = deviceName,
            displayProviderName = parentBrandName,
            channel = channelNumber,
            sharingActionOption = startType
        ).run {
            // Only a VodConvivaModel adds contentType and vodType, and every other model leaves
            // the entity unchanged.
            when (model) {
                is VodConvivaModel -> {
                    copy(
                        contentType = model.vodContentType,
                        vodType = model.vodType
                    )
                }
                is ListingConvivaModel, is ReplayConvivaModel, is RecordingConvivaModel -> this
                else -> this
            }
        }
    }
}
