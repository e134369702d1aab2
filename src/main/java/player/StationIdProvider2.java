package player;

import app.media.model.ProgramItem;

public final class StationIdProvider2 implements qf0.a {
    public final PlayerPresenter player;

    public StationIdProvider2(PlayerPresenter playerPresenter) {
        player = playerPresenter;
    }

    @Override
    public final Object invoke() {
        ProgramItem programItem = player.currentListing;
        // With no program item, this returns an empty string instead of null.
        return programItem != null ? programItem.getStationId() : "";
    }
}
