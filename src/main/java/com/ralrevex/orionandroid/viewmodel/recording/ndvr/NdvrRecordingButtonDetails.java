/*
 * Holds an immutable AutoValue snapshot of what a recording button needs: listing, station and
 * recording ids, live and future flags, titles, episode numbers, recording state, blackout flag
 * and source. from fills a Builder from title card details. When the model has no recording
 * summary, it uses empty strings, UNDEFINED state and the station id as channel id. It leaves the
 * episode count for the caller to set before build. update copies an existing instance but takes
 * recording id, show id, state, type and source from a newly fetched summary.
 */
package com.ralrevex.orionandroid.viewmodel.recording.ndvr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;

/**
 * Only listing id, season number and episode number are nullable. AutoValue's generated builder
 * rejects null for any other object property and requires every property to be set before build.
 */
@AutoValue
public abstract class NdvrRecordingButtonDetails {

    @Nullable
    public abstract String getListingId();
    public abstract String getStationServiceId();
    public abstract String getStationId();
    public abstract String getRecordingId();
    public abstract String getRecordingShowId();
    public abstract String getChannelId();
    public abstract boolean isSingle();
    public abstract boolean isLive();
    public abstract boolean isFuture();
    public abstract String getTitle();
    public abstract String getChannelName();
    public abstract String getProgramName();
    @Nullable
    public abstract Long getSeasonNumber();
    @Nullable
    public abstract Long getEpisodeNumber();
    public abstract RecordingState getRecordingState();
    public abstract String getType();
    public abstract boolean isBlackedOut();
    public abstract boolean isStationEntitled();
    public abstract String getSource();
    public abstract int getEpisodesCount();

    public static Builder builder() {
        // Presets blackedOut to false so callers that never set it can still build; no other
        // property has a default.
        return new AutoValue_NdvrRecordingButtonDetails.Builder()
                .setBlackedOut(false);
    }

    /**
     * Station, timing, title, episode, blackout and count values come from details, while
     * recording id, show id, state, type and source come from the summary. Show id and type pass
     * through nullToEmpty; recording id and source are used as they are.
     */
    public static NdvrRecordingButtonDetails update(NdvrRecordingButtonDetails details, @NonNull INdvrRecordingSummary recordingSummary) {
        String recordingShowId = nullToEmpty(recordingSummary.getRecordingShowId());
        String type = nullToEmpty(recordingSummary.getType());

        return builder()
                .setListingId(details.getListingId())
                .setStationServiceId(details.getStationServiceId())
                .setStationId(details.getStationId())
                .setStationEntitled(details.isStationEntitled())
                .setRecordingId(recordingSummary.getRecordingId())
                .setRecordingShowId(recordingShowId)
                .setChannelId(details.getChannelId())
                .setSingle(details.isSingle())
                .setLive(details.isLive())
                .setFuture(details.isFuture())
                .setTitle(details.getTitle())
                .setChannelName(details.getChannelName())
                .setProgramName(details.getProgramName())
                .setSeasonNumber(details.getSeasonNumber())
                .setEpisodeNumber(details.getEpisodeNumber())
                .setRecordingState(RecordingState.resolveBy(recordingSummary.getRecordingState()))
                .setType(type)
                .setBlackedOut(details.isBlackedOut())
                .setSource(recordingSummary.getSource())
                .setEpisodesCount(details.getEpisodesCount())
                .build();
    }

    /**
     * Returns a Builder rather than an instance because episodesCount is never set here, and build
     * fails until the caller sets it.
     */
    public static Builder from(@NonNull ITitleCardDetailsModel model) {
        final INdvrRecordingSummary recordingSummary = model.getNdvrRecordingSummary();
        boolean noRecordingSummary = recordingSummary == null;
        final String channelName = nullToEmpty(model.getStationTitle());
        final String programName = nullToEmpty(model.getTitle());
        final String stationId = nullToEmpty(model.getStationId());
        // With no summary, every recording field becomes ""; with a summary, nullToEmpty still
        // turns its empty or null values into "".
        final String recordingId = nullToEmpty(noRecordingSummary ? "" : recordingSummary.getRecordingId());
        final String recordingShowId = nullToEmpty(noRecordingSummary ? "" : recordingSummary.getRecordingShowId());
        // Without a summary, the channel id falls back to the station id.
        final String channelId = nullToEmpty(noRecordingSummary ? stationId : recordingSummary.getChannelId());
        final String stationServiceId = nullToEmpty(model.getStationServiceId());
        final String modelStationId = nullToEmpty(model.getStationId());
        final String episodeType = nullToEmpty(noRecordingSummary ? "" : recordingSummary.getType());
        final MediaType mediaType = model.getMediaType();
        // Anything not typed "Episode" counts as single; for example, a null media type gives
        // isSingle true.
        final boolean isSingle = mediaType == null || !"Episode".equals(mediaType.value());
        final IEntitlementsModel entitlementsModel = model.getEntitlements();
        // A missing entitlements model counts as not entitled.
        final boolean isStationEntitled = entitlementsModel != null && entitlementsModel.isStationEntitled();

        // Title and program name both receive the model's title.
        return builder()
                .setListingId(model.getListingIdAsString())
                .setStationServiceId(stationServiceId)
                .setStationId(modelStationId)
                .setStationEntitled(isStationEntitled)
                .setRecordingId(recordingId)
                .setRecordingShowId(recordingShowId)
                .setChannelId(channelId)
                .setSingle(isSingle)
                .setLive(model.isLive())
                .setFuture(model.isFuture())
                .setTitle(programName)
                .setChannelName(channelName)
                .setProgramName(programName)
                .setSeasonNumber(model.getSeriesNumber())
                .setEpisodeNumber(model.getSeriesEpisodeNumber())
                .setRecordingState(noRecordingSummary ? RecordingState.UNDEFINED : RecordingState.resolveBy(recordingSummary.getRecordingState()))
                .setType(episodeType)
                .setBlackedOut(model.isBlackedOut())
                .setSource(noRecordingSummary ? "" : recordingSummary.getSource());
    }

    @Deprecated
    private static String nullToEmpty(String value) {
        // Any value that StringUtil.isEmpty reports as empty becomes ""; every other value is
        // returned unchanged.
        return StringUtil.isEmpty(value) ? "" : value;
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setListingId(String listingId);
        public abstract Builder setStationServiceId(String stationServiceId);
        public abstract Builder setStationId(String stationId);
        public abstract Builder setRecordingId(String recordingId);
        public abstract Builder setRecordingShowId(String recordingShowId);
        public abstract Builder setChannelId(String channelId);
        public abstract Builder setSingle(boolean single);
        public abstract Builder setLive(boolean live);
        public abstract Builder setFuture(boolean future);
        public abstract Builder setTitle(String title);
        public abstract Builder setChannelName(String channelName);
        public abstract Builder setProgramName(String programName);
        public abstract Builder setSeasonNumber(Long seasonNumber);
        public abstract Builder setEpisodeNumber(Long episodeNumber);
        public abstract Builder setRecordingState(RecordingState recordingState);
        public abstract Builder setType(String type);
        public abstract Builder setBlackedOut(boolean blackedOut);
        public abstract Builder setStationEntitled(boolean stationEntitled);
        public abstract Builder setSource(String source);
        public abstract Builder setEpisodesCount(int episodesCount);

        public abstract NdvrRecordingButtonDetails build();
    }

}
