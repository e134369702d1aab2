package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneReplayContainerFragment;

/** A phone Replay header filter: opens DialogActivity's replay_station_type list on the current Provider value. */
public final class ReplayStationFilter implements MediaGroupHeader$IFullScreenDialog {

    private final PhoneReplayContainerFragment container;

    public ReplayStationFilter(PhoneReplayContainerFragment container) {
        this.container = container;
    }

    @Override
    public String getActionType() {
        return "replay_station_type";
    }

    @Override
    public String getSelectedItem() {
        return container.getProvider();
    }
}
