package mymostwatched.mapping;

import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;

import app.functional2.Function1;
import app.metrics.StringCatalog;
import app.tile.Tile;
import selsalia.SelsaLiaKt;

/**
 * Maps a channel of the "my most watched" lane to its compact tile: the channel logo, the program
 * title over its time range, the replay icon, and the channel description the live lane uses.
 */
public final class MySelsaLiaChannelMapper implements Function1<ISelsaLiaChannel, Tile.SelsaLiaChannelsTile> {
    public final StringCatalog resourceDependencies;

    public MySelsaLiaChannelMapper(StringCatalog resourceDependencies) {
        this.resourceDependencies = resourceDependencies;
    }

    @Override
    public Tile.SelsaLiaChannelsTile invoke(ISelsaLiaChannel item) {
        // Same "20:00 - 21:00" text as the live lane's second line.
        String timeString = item.getListingStartTime() + " - " + item.getListingEndTime();
        // The compact tile draws no icon row, so no icon labels join the description.
        String description = SelsaLiaKt.buildDescription(item, "", this.resourceDependencies);
        return new Tile.SelsaLiaChannelsTile(item.getChannelLogo(), item.getProgramTitle(), timeString, item.getReplayIcon(), description);
    }
}
