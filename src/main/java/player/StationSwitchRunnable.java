package player;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;

import app.media.model.ProgramItem;
import playback.PlayerParams;

/**
 * Switches the player from the current item to live playback of the item's station (playback
 * type 0). The controls close first; the player reloads from position 0.
 */
public final class StationSwitchRunnable implements Runnable {
    public final PlayerPresenter presenter;
    public final ProgramItem listing;

    public StationSwitchRunnable(PlayerPresenter presenter, ProgramItem listing) {
        this.presenter = presenter;
        this.listing = listing;
    }

    @Override
    public void run() {
        presenter.controls.close();
        final PlayerParams current = presenter.playbackParams;
        ((PlaybackPresenter2) presenter.playerSession).reload(new PlayerParams(current.videoAssetType, false,
                new ItemDescription(new StationDescription(listing.getStationId())), 0));
    }
}
