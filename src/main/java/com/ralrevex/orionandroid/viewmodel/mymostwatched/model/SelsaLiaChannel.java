package com.ralrevex.orionandroid.viewmodel.mymostwatched.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel;

/**
 * A watch-tv channel with its current listing, seen as a most-watched channel (the currently
 * most-watched lane builds its tiles from the watch-tv items).
 */
public class SelsaLiaChannel implements ISelsaLiaChannel {

    public static final Parcelable.Creator<SelsaLiaChannel> CREATOR = new Parcelable.Creator<SelsaLiaChannel>() {
        @Override
        public SelsaLiaChannel createFromParcel(Parcel in) {
            return new SelsaLiaChannel((IWatchTvModel.IWatchTvItem) in.readParcelable(SelsaLiaChannel.class.getClassLoader()));
        }

        @Override
        public SelsaLiaChannel[] newArray(int size) {
            return new SelsaLiaChannel[size];
        }
    };

    private final IWatchTvModel.IWatchTvItem item;

    public SelsaLiaChannel(IWatchTvModel.IWatchTvItem item) {
        this.item = item;
    }

    @Override
    public Boolean isAdult() {
        return item.isAdult();
    }

    @Override
    public Boolean isVisibleChannel() {
        return item.isVisibleChannel();
    }

    @Override
    public Boolean isStreamedViaExternalApp() {
        return item.isStreamedViaExternalApp();
    }

    /** The watch-tv item holds no entitlement, so it stays not set. */
    @Override
    public Boolean isEntitled() {
        return null;
    }

    @Override
    public Long getEndTime() {
        return item.getEndTime();
    }

    @Override
    public Long getStartTime() {
        return item.getStartTime();
    }

    @Override
    public String getStationId() {
        return item.getStationId();
    }

    @Override
    public String getStreamingUrl() {
        return item.getStationVideo();
    }

    @Override
    public String getChannelLogo() {
        return item.getChannelLogo();
    }

    @Override
    public String getProgramTitle() {
        return item.getCurrentProgramTitle();
    }

    @Override
    public String getChannelTitle() {
        return item.getChannelTitle();
    }

    @Override
    public String getLiveImageUri() {
        return item.getStreamImage();
    }

    @Override
    public String getListingEndTime() {
        return item.getCurrentListingEndTime();
    }

    @Override
    public String getExternalAppName() {
        return item.getExternalAppName();
    }

    @Override
    public String getListingStartTime() {
        return item.getCurrentListingStartTime();
    }

    @Override
    public String getListingIdAsString() {
        return item.getListingIdAsString();
    }

    /** The watch-tv item holds no app link. */
    @Override
    public AppLinkModel getExternalAppLink() {
        return null;
    }

    @Override
    public ReplayIcon getReplayIcon() {
        return item.isRepeatable() ? ReplayIcon.NORMAL : ReplayIcon.NONE;
    }

    @Override
    public boolean isOutOfHomeEnabled() {
        return item.isOutOfHomeEnabled();
    }

    @Override
    public boolean isRepeatable() {
        return item.isRepeatable();
    }

    @Override
    public String getExternalAppStreamUrl() {
        return item.getExternalAppStreamUrl();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(item, flags);
    }
}
