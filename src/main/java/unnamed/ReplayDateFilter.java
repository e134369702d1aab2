package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneReplayContainerFragment;

/** A phone Replay header filter: opens DialogActivity's replay_date_type list on the current Date value. */
public final class ReplayDateFilter implements MediaGroupHeader$IFullScreenDialog {

    private final PhoneReplayContainerFragment container;

    public ReplayDateFilter(PhoneReplayContainerFragment container) {
        this.container = container;
    }

    @Override
    public String getActionType() {
        return "replay_date_type";
    }

    @Override
    public String getSelectedItem() {
        return container.getDate();
    }
}
