/*
 * Turns a channel listing into a SelsaLiaChannelsTile. It builds a time range from the listing
 * start and end. The program title is used, or the channel title when the program title is empty.
 * A replay label is added to the description only when replay is available.
 */
package app.mapping;

import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import app.functional2.l;

import app.kotlin.internal.j;

import app.metrics.StringCatalog;
import app.tile.Tile.SelsaLiaChannelsTile;
import selsalia.SelsaLiaKt;

public final class SelsaLiaChannelMapper implements l<ISelsaLiaChannel, SelsaLiaChannelsTile> {
    public final StringCatalog resources;

    public SelsaLiaChannelMapper(final StringCatalog resourceDependencies) {
        j.C(resourceDependencies, "resourceDependencies");
        this.resources = resourceDependencies;
    }

    @Override
    public SelsaLiaChannelsTile invoke(ISelsaLiaChannel item) {
        j.C(item, "item");
        // The times are joined as they are, so start "20:00" and end "21:00" give "20:00 - 21:00";
        // a null value appears as "null".
        String timeRange = item.getListingStartTime() + " - " + item.getListingEndTime();
        String programTitle = item.getProgramTitle();
        ReplayIcon replayIcon = item.getReplayIcon();

        // getProgramTitle must not return null, since its length is read here; an empty title
        // falls back to the channel title.
        String title =  programTitle.length() == 0 ? item.getChannelTitle() : programTitle;
        // The replay label is "" when no replay is available, and buildDescription receives it
        // either way.
        String replayAvailability = replayIcon.isReplayAvailable() ? this.resources.getCatalogText().getReplayLabel() : "";
        String description = SelsaLiaKt.buildDescription(item, replayAvailability, this.resources);

        return new SelsaLiaChannelsTile(item.getChannelLogo(), title, timeRange, replayIcon, description);
    }
}
