/*
 * Read-only view of the identifiers and titles that describe one playback (provider, station,
 * listing, program, media group and item), plus state strings and linear and replay flags; every
 * String getter except getOutputType is marked nullable.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.playback;

import com.google.common.internal.annotations.Nullable;

public interface IPlayerTrackingBundle {
    @Nullable
    String getProviderId();
    @Nullable
    String getStationId();
    @Nullable
    String getStationTitle();
    @Nullable
    String getListingId();
    @Nullable
    String getProgramId();
    @Nullable
    String getProgramTitle();
    @Nullable
    String getMediaGroupId();
    @Nullable
    String getMediaGroupName();
    @Nullable
    String getParentId();
    @Nullable
    String getMediaItemId();
    @Nullable
    String getMediaItemName();
    @Nullable
    String getSecondaryTitle();
    @Nullable
    String getPlaybackState();
    String getOutputType();
    @Nullable
    String getDownloadState();
    boolean getIsLinear();
    boolean getIsReplay();
}
