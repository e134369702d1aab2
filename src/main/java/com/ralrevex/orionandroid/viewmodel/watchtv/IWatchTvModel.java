/*
 * Defines the data a Watch TV screen reads: a list of channel items, and flags about channel
 * visibility, streamability, out-of-home state, sorting and entitlement. It also exposes the list
 * of favourite channel ids. Each IWatchTvItem pairs a channel's identity and artwork with its
 * current and next listing. It also says how the channel is streamed, either directly or through
 * an external app.
 */
package com.ralrevex.orionandroid.viewmodel.watchtv;

import android.os.Parcelable;

import java.util.List;

/**
 * Represents WatchTv UI model.
 *
 */
public interface IWatchTvModel {
    /**
     * @return watchtv items
     */
    List<IWatchTvItem> getListWatchTvItems();

    /**
     * @return Whether all channels given from the multiscreen are out of home.
     */
    boolean isAllChannelsIsOutOfHomeEnabled();

    boolean isAllChannelsExistsIncludingInvisible();

    boolean isVisibleChannelsEmpty();

    boolean isStreamableVisibleChannelsEmpty();

    boolean isChannelsSortingNotAvailable();

    List<String> getFavoriteChannels();

    boolean hasEntitledChannels();

    /**
     * Extends Parcelable, so implementations must provide writeToParcel and a CREATOR, and items
     * can be passed inside a Bundle or Intent.
     */
    interface IWatchTvItem extends Parcelable {

        String getListingIdAsString();

        String getStationVideo();

        String getChannelLogo();

        String getChannelTitle();

        boolean isEmpty();

        boolean isHasReminder();

        boolean isOutOfHomeEnabled();

        String getChannelServiceId();

        String getStationId();

        String getExternalAppName();

        String getExternalAppStreamUrl();

        String getStreamImage();

        String getSmallStreamImage();

        boolean isStreamedViaExternalApp();

        boolean isAdult();

        boolean isRepeatable();

        String getCurrentProgramTitle();

        String getCurrentListingStartTime();

        String getCurrentListingEndTime();

        /**
         * Listing timestamps are boxed Long, so callers must check for null before unboxing them.
         */
        Long getStartTime();

        Long getEndTime();

        boolean isNextRepeatable();

        String getNextListingIdAsString();

        String getNextProgramTitle();

        String getNextListingStartTime();

        Long getNextStartTime();

        Long getNextEndTime();

        boolean getNextIsAdult();

        boolean isStationHd();

        String getCategoryId();

        boolean isChromeCastSupportedLinear();

        String getRecordingStatus();

        boolean isVisibleChannel();

        /**
         * Whether the user may play the channel; boxed like ISelsaLiaChannel.isEntitled.
         */
        Boolean isEntitled();
    }
}
