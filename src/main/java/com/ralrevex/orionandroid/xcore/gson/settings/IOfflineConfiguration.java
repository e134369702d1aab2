package com.ralrevex.orionandroid.xcore.gson.settings;

/**
 * Accessor set for offline download settings, implemented by OfflineConfiguration over two
 * settings sections.
 */
public interface IOfflineConfiguration {

    long getMaximumStorage();

    int getMaximumMoviesPerDevice();

    long getMinimalHeadroom();

    int getTotalDownloads();

    int getHQProfile();

    int getMQProfile();

    int getHQAudioProfile();

    int getMQAudioProfile();

    String getBackplaneUrl();

    String getPublicKey();

    String getPrivateKey();

    String getUserId();

    /** Whether on-demand titles may be downloaded in the customer's country. */
    boolean isVodDownloadsEnabledInCountry();

    /** Whether replays may be downloaded in the customer's country. */
    boolean isReplayDownloadsEnabledInCountry();
}
