/*
 * Presents two parsed settings sections as a single IOfflineConfiguration without copying any
 * values. Each getter reads through to one wrapped object at call time. The VOD and replay flags
 * map to isVodDownloadsEnabled and isReplayDownloadsEnabled. Both references are fixed at
 * construction, and equality and hashing are derived from the two sections alone.
 */
package com.ralrevex.orionandroid.xcore.gson.settings;

import com.google.gson.annotations.SerializedName;

/**
 * Delegating view: storage limits, download counts and quality profiles come from the
 * offline-viewing section, while the backplane URL, keys and user id come from the briridor
 * section.
 */
class OfflineConfiguration implements IOfflineConfiguration {

    /**
     * These SerializedName keys matter only if Gson serializes this object; they give the wrapped
     * sections the names offlineAppConfiguration and briridorConfiguration.
     */
    @SerializedName("offlineAppConfiguration")
    private final OfflineViewingConfiguration mOfflineAppConfiguration;

    @SerializedName("briridorConfiguration")
    private final BriridorConfiguration mBriridorConfiguration;

    /**
     * There are no null checks: a null section is stored as is, and every getter that forwards to
     * it then throws NullPointerException.
     */
    OfflineConfiguration(OfflineViewingConfiguration offlineViewingConfiguration,
                         BriridorConfiguration briridorConfiguration) {
        this.mOfflineAppConfiguration = offlineViewingConfiguration;
        mBriridorConfiguration = briridorConfiguration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OfflineConfiguration that = (OfflineConfiguration) o;

        // Two instances are equal when both wrapped sections are equal by their own equals,
        // compared null-safely. For the briridor section that means field-by-field value equality.
        if (mOfflineAppConfiguration != null ? !mOfflineAppConfiguration.equals(that.mOfflineAppConfiguration) : that.mOfflineAppConfiguration != null)
            return false;
        return mBriridorConfiguration != null ? mBriridorConfiguration.equals(that.mBriridorConfiguration) : that.mBriridorConfiguration == null;

    }

    @Override
    public int hashCode() {
        // Combines the two section hashes with a multiplier of 31, consistent with equals; a null
        // section contributes 0.
        int result = mOfflineAppConfiguration != null ? mOfflineAppConfiguration.hashCode() : 0;
        result = 31 * result + (mBriridorConfiguration != null ? mBriridorConfiguration.hashCode() : 0);
        return result;
    }

    @Override
    public long getMaximumStorage() {
        return mOfflineAppConfiguration.getMaximumStorage();
    }

    @Override
    public int getMaximumMoviesPerDevice() {
        return mOfflineAppConfiguration.getMaximumMoviesPerDevice();
    }

    @Override
    public long getMinimalHeadroom() {
        return mOfflineAppConfiguration.getMinimalHeadroom();
    }

    @Override
    public int getTotalDownloads() {
        return mOfflineAppConfiguration.getTotalDownloads();
    }

    @Override
    public int getHQProfile() {
        return mOfflineAppConfiguration.getHQProfile();
    }

    @Override
    public int getMQProfile() {
        return mOfflineAppConfiguration.getMQProfile();
    }

    @Override
    public int getHQAudioProfile() {
        return mOfflineAppConfiguration.getHQAudioProfile();
    }

    @Override
    public int getMQAudioProfile() {
        return mOfflineAppConfiguration.getMQAudioProfile();
    }

    @Override
    public String getBackplaneUrl() {
        return mBriridorConfiguration.getBackplaneUrl();
    }

    @Override
    public String getPublicKey() {
        return mBriridorConfiguration.getPublicKey();
    }

    @Override
    public String getPrivateKey() {
        return mBriridorConfiguration.getPrivateKey();
    }

    @Override
    public String getUserId() {
        return mBriridorConfiguration.getUserId();
    }

    @Override
    public boolean isVodDownloadsEnabledInCountry() {
        // The interface's country-specific name maps directly to the section's plain VOD flag; no
        // country lookup happens here.
        return mOfflineAppConfiguration.isVodDownloadsEnabled();
    }

    @Override
    public boolean isReplayDownloadsEnabledInCountry() {
        return mOfflineAppConfiguration.isReplayDownloadsEnabled();
    }
}
