/*
 * Wraps a WatchTvLoader as a channel filter, letting WatchTvItemsLoader reach its hasAppMap flag.
 */
package app.watchtv;

import app.channellist.ChannelSource;

public class WatchTvLoaderRef implements ChannelSource.Filter {

    public final WatchTvLoader loader;

    public WatchTvLoaderRef(WatchTvLoader loader) {
        this.loader = loader;
    }
}
