package app.metrics;

/**
 * Poster and tile widths in pixels. The app implementation (app.core.AppDimensions) reads them
 * from dimension resources.
 */
public interface StatsProvider {
    Stats getStats();

    interface Stats {
        int getBasicLandscapeTileWidth();
        int getBasicTileWidth();
        int getEpisodeCardPosterWidth();
        int getGroupedRecordingPosterWidth();
        int getSearchItemPosterWidth();
        int getTileTrailerWidth();
        int getTitleCardInfoPosterWidth();
        int getTitleCardPosterWidth();
        int getTilePosterPreviewWidth();
    }
}
