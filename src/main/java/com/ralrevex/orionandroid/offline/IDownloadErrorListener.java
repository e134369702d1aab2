package com.ralrevex.orionandroid.offline;

/**
 * Hears the limits a download runs into.
 */
public interface IDownloadErrorListener {

    void onMaxDownloadsPerAccountReached(long maxDownloads);

    void onMaxDownloadsOfSingleAssetCompletelyReached();

    void onMaxDownloadsOfSingleAssetPartiallyReached();

    void onMaxMoviesPerAccountReached(int maxMoviesLimit);

    void onMaxOfActiveEpisodesPerAccountReached(int maxActiveEpisodesLimit);

    void onMaxDownloadsPerProviderOrStudioInAccountReached(int allDownloads);

    void onMaxMoviesPerProviderReached(int maxMovies);

    void onMaxEpisodesPerProviderReached(int maxEpisodes);

    void onMaxEpisodesOfSeriesPerProviderReached(int maxEpisodesOfSeries);

    void onDefaultErrorReached();

    void onFullError();

    void onPendingError();
}
