package com.ralrevex.orionandroid.model.mymostwatched;

import android.os.Parcelable;

import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;

/**
 * A channel of the most-watched (SelsaLia) list with its current listing.
 */
public interface ISelsaLiaChannel extends Parcelable {

    Boolean isAdult();

    Boolean isVisibleChannel();

    Boolean isStreamedViaExternalApp();

    Boolean isEntitled();

    Long getEndTime();

    Long getStartTime();

    String getStationId();

    String getStreamingUrl();

    String getChannelLogo();

    String getProgramTitle();

    String getChannelTitle();

    String getLiveImageUri();

    String getListingEndTime();

    String getExternalAppName();

    String getListingStartTime();

    String getListingIdAsString();

    AppLinkModel getExternalAppLink();

    ReplayIcon getReplayIcon();

    boolean isOutOfHomeEnabled();

    boolean isRepeatable();

    String getExternalAppStreamUrl();
}
