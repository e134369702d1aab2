/*
 * Returns the station id of the presenter's current listing, read at each invocation, or an empty
 * string when no listing is set.
 */
package player;

import app.media.model.ProgramItem;
import kotlin.jvm.functions.Function0;

public final class StationIdProvider2 implements Function0 {
    public final PlayerPresenter player;

    public StationIdProvider2(PlayerPresenter playerPresenter) {
        player = playerPresenter;
    }

    @Override
    public final Object invoke() {
        ProgramItem programItem = player.currentListing;
        return programItem != null ? programItem.getStationId() : "";
    }
}
