/*
 * Turns a DownloadItem into its display title. Movies get the provider title, replays the channel
 * title, and anything else a season/episode label joined with the provider title.
 */
package app.offline3;

import app.query.util.StringUtils;
import app.notifications.support.DownloadSettingsUtils;
import app.offline2.DownloadItem;
import app.functional2.l;

public final class EpisodeTitleMapper implements l {
    public final SeriesTitleLoader owner;

    @Override
    public final Object invoke(Object obj) {
        SeriesTitleLoader seriesTitleLoader = this.owner;
        DownloadItem download = (DownloadItem) obj;
        // isMovie is tested first, so an item that is also a replay still gets the provider title.
        if (download.isMovie()) {
            return download.getProviderTitle();
        }
        if (download.isReplay()) {
            String channelTitle = download.getChannelTitle();
            // A channel title that StringUtils.isEmptyValue judges empty falls back to the
            // provider title.
            if (StringUtils.isEmptyValue(channelTitle)) {
                channelTitle = download.getProviderTitle();
            }
            return channelTitle;
        }
        return DownloadSettingsUtils.joinWithComma(seriesTitleLoader.formatter.formatMessage(download.getSeasonNumber(), download.getEpisodeNumber()), download.getProviderTitle());
    }

    public EpisodeTitleMapper(SeriesTitleLoader seriesTitleLoader) {
        this.owner = seriesTitleLoader;
    }
}
