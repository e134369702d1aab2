/*
 * Converts between the app's cast models and the Google Cast SDK types in both directions.
 * toMediaInfo turns an outgoing MediaRequest into a MediaInfo and uses toStreamType for the stream
 * kind. For incoming state, toMediaModel reads a MediaStatus into a ChromeCastMedia. It calls
 * activeTrackIds once for the id array and toTracks for per-track data, and toTracks calls
 * activeTrackIds again to flag the active tracks. Every function is a stateless static helper, so
 * no call order is required.
 */
package carousel;

import android.net.Uri;

import app.chromecast2.ChromeCastMedia;
import app.chromecast2.ChromeCastMediaData;
import app.chromecast2.ChromeCastMediaTrack;
import app.chromecast2.MediaRequest;
import app.chromecast2.StreamType;
import app.query.util.StringUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public final class CastMappingKt {

    @NotNull
    public static final MediaInfo toMediaInfo(@NotNull MediaRequest mediaRequest) {
        // Fails fast on a null receiver before any branch runs.
        Intrinsics.checkNotNullParameter(mediaRequest, "<this>");
        // Only the CafMedia and RegularMedia subtypes are handled; any other MediaRequest falls
        // through to the NoWhenBranchMatchedException at the end.
        if (mediaRequest instanceof MediaRequest.CafMedia) {
            MediaRequest.CafMedia cafMedia = (MediaRequest.CafMedia) mediaRequest;

            // CafMedia passes the same contentId as both content id and entity, fixes the content
            // type to DASH and sets no MediaMetadata.
            MediaInfo build = new MediaInfo.Builder(cafMedia.contentId)
                    .setEntity(cafMedia.contentId)
                    .setContentType("application/dash+xml")
                    .setStreamType(toStreamType(cafMedia.streamType))
                    .setCustomData(cafMedia.customData)
                    .build();

            Intrinsics.checkNotNullExpressionValue(build,
                    "Builder(contentId)\n                    .setEntity(contentId)\n                    .setContentType(\"application/dash+xml\")\n                    .setStreamType(streamType.toMediaInfoStreamTypeModel())\n                    .setCustomData(customData)\n                    .build()");

            return build;
        } else if (mediaRequest instanceof MediaRequest.RegularMedia) {
            MediaRequest.RegularMedia regularMedia = (MediaRequest.RegularMedia) mediaRequest;

            // RegularMedia addresses the stream by its playback URL and always declares MP4
            // content, whatever the URL points to.
            MediaInfo.Builder builder = new MediaInfo.Builder(regularMedia.playbackUrl)
                    .setStreamType(toStreamType(regularMedia.streamType))
                    .setCustomData(regularMedia.customData)
                    .setContentType("video/mp4");

            // Duration is optional; when it is null, the builder's stream duration is never set,
            // rather than being set to zero.
            Number mediaDuration = regularMedia.mediaDuration;
            if (mediaDuration != null) {
                builder.setStreamDuration(mediaDuration.longValue());
            }

            // Metadata is always typed as a movie here, so toMediaModel reads such media back as
            // MOVIE.
            MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            metadata.putString("com.google.android.gms.cast.metadata.TITLE", regularMedia.mediaData.title);
            metadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", regularMedia.mediaData.subTitle);
            // Every image entry becomes a WebImage with width and height 0. A URL that
            // StringUtils.isEmpty rejects is replaced by Uri.EMPTY instead of being skipped, so
            // the image count matches the source list.
            for (String imageUrl : regularMedia.mediaData.images) {
                metadata.addImage(new WebImage(!StringUtils.isEmpty(imageUrl) ? Uri.parse(imageUrl) : Uri.EMPTY, 0, 0));
            }

            MediaInfo build = builder.setMetadata(metadata).build();

            Intrinsics.checkNotNullExpressionValue(build, "builder.build()");

            return build;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Maps by ordinal, so the result depends on StreamType's declaration order: ordinal 0 becomes
     * STREAM_TYPE_LIVE and 1 becomes STREAM_TYPE_BUFFERED. Reordering the enum swaps them, and any
     * further constant throws NoWhenBranchMatchedException.
     */
    public static final int toStreamType(@NotNull StreamType streamType) {
        switch (streamType.ordinal()) {
            case 0:
                return MediaInfo.STREAM_TYPE_LIVE;
            case 1:
                return MediaInfo.STREAM_TYPE_BUFFERED;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Builds one ChromeCastMediaTrack per track of the status's MediaInfo, in SDK order. It
     * returns null rather than an empty list when the media has no tracks, so callers must handle
     * null.
     */
    @Nullable
    public static final List<ChromeCastMediaTrack> toTracks(@NotNull MediaStatus castMediaStatus) {
        Intrinsics.checkNotNullParameter(castMediaStatus, "<this>");
        // Resolved once before the loop; a null result means every track is reported inactive.
        final long[] activeTrackIds = activeTrackIds(castMediaStatus);
        final List<MediaTrack> mediaTracks = castMediaStatus.getMediaInfo().getMediaTracks();

        if (mediaTracks == null || mediaTracks.isEmpty()) {
            return null;
        }

        // Presizes the result list to the track count.
        int i = CollectionsKt.collectionSizeOrDefault(mediaTracks, 10);
        ArrayList<ChromeCastMediaTrack> castTracks = new ArrayList<>(i);

        for (final MediaTrack track : mediaTracks) {
            final long trackId = track.getId();
            // The int id kept in the model holds only the low 32 bits, while the active check
            // below compares the full long id.
            final int mediaTrackId = (int) trackId;

            final String name = track.a_4;
            final int trackType = track.getType();

            ChromeCastMediaTrack.TrackType type;

            // SDK track types other than audio, text and video map to UNKNOWN rather than failing.
            switch (trackType) {
                case MediaTrack.TYPE_AUDIO:
                    type = ChromeCastMediaTrack.TrackType.AUDIO;
                    break;
                case MediaTrack.TYPE_TEXT:
                    type = ChromeCastMediaTrack.TrackType.TEXT;
                    break;
                case MediaTrack.TYPE_VIDEO:
                    type = ChromeCastMediaTrack.TrackType.VIDEO;
                    break;
                default:
                    type = ChromeCastMediaTrack.TrackType.UNKNOWN;
                    break;
            }

            final String trackName = track.b;
            final String language = track.c;
            // Example: active ids {2, 5} mark a track with id 5 active and a track with id 3
            // inactive.
            final boolean isActive = activeTrackIds != null && ArraysKt.contains(activeTrackIds, trackId);

            ChromeCastMediaTrack castTrack = new ChromeCastMediaTrack(mediaTrackId, name, type, trackName, language, isActive);
            castTracks.add(castTrack);
        }

        return castTracks;
    }

    /**
     * Prefers the ids reported by the status itself and consults custom data only when those are
     * null. Returns null when neither source yields ids.
     */
    public static final long[] activeTrackIds(@NotNull MediaStatus castMediaStatus) {
        Intrinsics.checkNotNullParameter(castMediaStatus, "<this>");
        long[] activeTrackIds = castMediaStatus.getActiveTrackIds();

        if (activeTrackIds == null) {
            // Falls back to the ids listed in the status custom data.
            JSONObject customData = castMediaStatus.getCustomData();
            activeTrackIds = null;
            // Without custom data, the result stays null.
            if (customData != null) {
                try {
                    // A missing key or a non-numeric element throws inside this try. The exception
                    // is handed to nc0.a.d0 and null is returned, because the partly filled array
                    // is assigned only after the loop completes.
                    JSONArray jsonArray = customData.getJSONArray("activeTrackIds");
                    if (jsonArray != null) {
                        final int length = jsonArray.length();
                        long[] result = new long[length];

                        int index = 0;

                        // The guard keeps an empty JSON array from reading index 0, so it yields
                        // an empty long[] instead. Example: [4, 9] gives {4, 9}.
                        if (0 < length) {
                            while (true) {
                                int nextIndex = index + 1;
                                result[index] = jsonArray.getLong(index);

                                if (nextIndex >= length) {
                                    break;
                                }
                                index = nextIndex;
                            }
                        }

                        activeTrackIds = result;
                    }
                } catch (Throwable throwable) {
                    nc0.a.d0(throwable);
                }
            }
        }
        return activeTrackIds;
    }

    /**
     * Returns null when the status carries no MediaInfo. Otherwise it gathers content id,
     * duration, stream kind, active ids, tracks, metadata and both custom-data objects into one
     * ChromeCastMedia.
     */
    @Nullable
    public static final ChromeCastMedia toMediaModel(@NotNull MediaStatus castMediaStatus) {
        Intrinsics.checkNotNullParameter(castMediaStatus, "<this>");
        MediaInfo mediaInfo = castMediaStatus.getMediaInfo();

        if (mediaInfo == null) {
            return null;
        }

        long[] activeTrackIds = activeTrackIds(castMediaStatus);

        final String contentId = mediaInfo.getContentId();
        Intrinsics.checkNotNullExpressionValue(contentId, "info.contentId");
        final Long duration = mediaInfo.getStreamDuration();
        final int castStreamType = mediaInfo.getStreamType();

        StreamType streamType;

        // Only STREAM_TYPE_LIVE maps to LIVE; every other value, buffered or not, becomes
        // BUFFERED.
        switch (castStreamType) {
            case MediaInfo.STREAM_TYPE_LIVE:
                streamType = StreamType.LIVE;
                break;
            default:
                streamType = StreamType.BUFFERED;
                break;
        }

        List<ChromeCastMediaTrack> tracks = toTracks(castMediaStatus);
        MediaMetadata metadata = mediaInfo.getMetadata();
        ChromeCastMediaData castMetadata;
        // Without metadata, a ChromeCastMediaData is built from null arguments, so callers still
        // receive a non-null metadata object.
        if (metadata == null) {
            castMetadata = new ChromeCastMediaData(null, null, null, null, null, null, null, null, 255);
        } else {
            ArrayList<String> images = new ArrayList<>();
            // Image URLs are copied as strings in SDK order; media without images gives an empty
            // list, not null.
            if (metadata.hasImages()) {
                for (WebImage image : metadata.getImages()) {
                    images.add(image.getUrl().toString());
                }
            }
            String castContentRating = metadata.getString("com.google.android.gms.cast.metadata.CONTENT_RATING");
            // The standard content-rating key wins when it holds a non-empty value. Otherwise the
            // custom "contentRating" key is read, and that value may itself be null.
            String contentRating = (castContentRating == null || castContentRating.length() == 0)
                    ? metadata.getString("contentRating")
                    : metadata.getString("com.google.android.gms.cast.metadata.CONTENT_RATING");
            String title = metadata.getString("com.google.android.gms.cast.metadata.TITLE");
            String subtitle = metadata.getString("com.google.android.gms.cast.metadata.SUBTITLE");
            String seriesTitle = metadata.getString("com.google.android.gms.cast.metadata.SERIES_TITLE");
            long seasonNumber = metadata.getInt("com.google.android.gms.cast.metadata.SEASON_NUMBER");
            long episodeNumber = metadata.getInt("com.google.android.gms.cast.metadata.EPISODE_NUMBER");
            int castMediaType = metadata.getMediaType();
            // Cast media type 1 (movie) maps to MOVIE, 2 (TV show) maps to TV_SHOW, and every
            // other type maps to GENERIC.
            ChromeCastMediaData.MediaType2 mediaType = castMediaType != 1
                    ? castMediaType != 2 ? ChromeCastMediaData.MediaType2.GENERIC : ChromeCastMediaData.MediaType2.TV_SHOW
                    : ChromeCastMediaData.MediaType2.MOVIE;
            Long season = seasonNumber;
            Long episode = episodeNumber;
            castMetadata = new ChromeCastMediaData(title, subtitle, seriesTitle, season, episode, images, contentRating, mediaType);
        }
        // Custom data from the media and from the status are kept as separate objects in the
        // result.
        JSONObject mediaCustomData = mediaInfo.getCustomData();
        JSONObject mediaStatusCustomData = castMediaStatus.getCustomData();

        return new ChromeCastMedia(contentId, duration, streamType, activeTrackIds, tracks, castMetadata, mediaCustomData, mediaStatusCustomData);

    }
}
