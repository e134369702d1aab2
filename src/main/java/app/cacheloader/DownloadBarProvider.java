package app.cacheloader;

/**
 * A screen that says whether the download bar and the mini companion bar are shown over it.
 */
public interface DownloadBarProvider {
    boolean needShowDownloadBar();

    boolean needShowMinicompanionBar();
}
