package app.session5;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;

/**
 * Capability flags for the account and for content. LandingFragment uses only isDeviceSupported,
 * to pick which policy text appears on the landing screen.
 */
public interface AccountCapabilities {

    boolean isDeviceSupported();

    boolean isEnabled();

    boolean isPinRequired();

    boolean isAdult();

    boolean isStartOver();

    int getLimit();

    /** Hours of listings back from now that replay reaches (the live tiles' count of earlier listings). */
    int getReplayHours();

    boolean isParentalLocked();

    boolean isConnected();

    boolean isOffline();

    boolean isPlayable();

    boolean isCatchUp();

    boolean isTrailer();

    boolean isLive();

    VideoAssetType getPlaybackAssetType();

    VideoAssetType getAssetType();

    ContentCapabilities getContentCapabilities();

    boolean isRecordable();

    boolean isDownloadable();

    boolean isPreviewAvailable();

    boolean isBlocked();

    boolean isSubscribed();

    int getMaxStreams();

    /** Whether content is personalised per profile (recommendation opt-in, most relevant episode). */
    boolean isPersonalizationEnabled();

    /** Hours before and after now that a search's TV programmes may start in. */
    int getHoursBefore();

    int getHoursAfter();

    /** The EPG's hours back and forward from now (the country config); the names above hand on to these. */
    int getHoursBackward();

    int getHoursForward();

    /**
     * Per-content flags, returned by getContentCapabilities.
     */
    interface ContentCapabilities {
        boolean isActive();
        boolean isLinear();
        boolean isAvailable();
        boolean isSports();
        boolean isConnected();
        boolean isHd();
        boolean isSeries();
        boolean isAdvertised();
        boolean isOnDemand();

        /**
         * Whether the account's saved items (continue watching) come from the saved items
         * service instead of the profile bookmarks.
         */
        boolean isSavedItemsEnabled();

        /** Whether the watchlist feature is on (watchlist updates, saved content). */
        boolean isWatchlistEnabled();
    }
}
