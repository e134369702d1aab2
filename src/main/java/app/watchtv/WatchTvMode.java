package app.watchtv;

/**
 * Presentation mode of the WatchTV screen.
 */
public enum WatchTvMode {
    /**
     * CHANNEL_POSITION is the default. The mode switches to ZAPPING_DETAILS once programme tiles
     * load.
     */
    CHANNEL_POSITION,WATCH_TV,ZAPPING_DETAILS
}
