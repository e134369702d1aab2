package com.ralrevex.orionandroid.xcore.gson.settings;

import com.google.gson.annotations.SerializedName;

/**
 * The "offlineViewing" section of the app settings: storage limits, download counts and the
 * video/audio quality profiles (bits per second). Absent keys keep the defaults below.
 */
class OfflineViewingConfiguration {

    @SerializedName("minimalHeadroom")
    private long mMinimalHeadroom = 512;

    @SerializedName("maximumStorage")
    private long mMaximumStorage = -1;

    @SerializedName("totalDownloads")
    private int mTotalDownloads;

    @SerializedName("totalMoviesDownloads")
    private int mMaximumMoviesPerDevice;

    @SerializedName("hQProfile")
    private int mHQProfile = 3600000;

    @SerializedName("mQProfile")
    private int mMQProfile = 1800000;

    @SerializedName("hQAudioProfile")
    private int mHQAudioProfile = 96000;

    @SerializedName("mQAudioProfile")
    private int mMQAudioProfile = 50000;

    /** Guess: the keys of the country's VOD and replay download switches. */
    @SerializedName("vodDownloadsEnabled")
    private boolean mVodDownloadsEnabled;

    @SerializedName("replayDownloadsEnabled")
    private boolean mReplayDownloadsEnabled;

    public boolean isVodDownloadsEnabled() {
        return mVodDownloadsEnabled;
    }

    public boolean isReplayDownloadsEnabled() {
        return mReplayDownloadsEnabled;
    }

    public long getMinimalHeadroom() {
        return mMinimalHeadroom;
    }

    public long getMaximumStorage() {
        return mMaximumStorage;
    }

    public int getTotalDownloads() {
        return mTotalDownloads;
    }

    public int getMaximumMoviesPerDevice() {
        return mMaximumMoviesPerDevice;
    }

    public int getHQProfile() {
        return mHQProfile;
    }

    public int getMQProfile() {
        return mMQProfile;
    }

    public int getHQAudioProfile() {
        return mHQAudioProfile;
    }

    public int getMQAudioProfile() {
        return mMQAudioProfile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OfflineViewingConfiguration that = (OfflineViewingConfiguration) o;

        return mMinimalHeadroom == that.mMinimalHeadroom
                && mMaximumStorage == that.mMaximumStorage
                && mTotalDownloads == that.mTotalDownloads
                && mMaximumMoviesPerDevice == that.mMaximumMoviesPerDevice
                && mHQProfile == that.mHQProfile
                && mMQProfile == that.mMQProfile
                && mHQAudioProfile == that.mHQAudioProfile
                && mMQAudioProfile == that.mMQAudioProfile
                && mVodDownloadsEnabled == that.mVodDownloadsEnabled
                && mReplayDownloadsEnabled == that.mReplayDownloadsEnabled;
    }

    @Override
    public int hashCode() {
        int result = (int) (mMinimalHeadroom ^ (mMinimalHeadroom >>> 32));
        result = 31 * result + (int) (mMaximumStorage ^ (mMaximumStorage >>> 32));
        result = 31 * result + mTotalDownloads;
        result = 31 * result + mMaximumMoviesPerDevice;
        result = 31 * result + mHQProfile;
        result = 31 * result + mMQProfile;
        result = 31 * result + mHQAudioProfile;
        result = 31 * result + mMQAudioProfile;
        return result;
    }
}
