package com.ralrevex.orionandroid.interfaces.titlecard;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;

/**
 * The values a title card's actions are resolved from: ids, streams, times, entitlements and the
 * recording state. The nullable ones are absent when the cursor lacks them.
 */
public interface IActionDetails {

    @Nullable
    String getBlackouts();

    @Nullable
    String getListingId();

    @Nullable
    String getListingCridId();

    @Nullable
    String getStationServiceId();

    @Nullable
    String getMediaItemId();

    @Nullable
    String getRootId();

    @Nullable
    String getVideoStream();

    @Nullable
    String getLiveVideoStream();

    MediaType getMediaType();

    boolean isReplayAvailable();

    @Nullable
    Boolean getReplayEnabledOnMobileClient();

    boolean isDrateRenDisabledOnMobileClient();

    long getStartTime();

    long getEndTime();

    boolean isDayPassExpired();

    boolean isAdult();

    boolean isStationStartoverEntitled();

    boolean isStationReplayEntitled();

    boolean isPelveZoChannel();

    String getRecordingStatus();

    @Nullable
    String getDvrSource();

    @Nullable
    String getDvrType();

    @Nullable
    String getNdvrRecordingId();

    @Nullable
    String getLdvrRecordingId();

    long getStationStartOverAvailability();

    boolean isThirdPartyChannel();

    VodType getVodType();

    IChromeCastSupports getChromeCastSupports();

    RecordingRestrictionModel getRecordingRestrictionModel();

    boolean isRentContentAvailable();
}
