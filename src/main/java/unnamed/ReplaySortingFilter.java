package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneReplayContainerFragment;

/** A phone Replay header filter: opens DialogActivity's replay_sorting_type list on the current Sorting value. */
public final class ReplaySortingFilter implements MediaGroupHeader$IFullScreenDialog {

    private final PhoneReplayContainerFragment container;

    public ReplaySortingFilter(PhoneReplayContainerFragment container) {
        this.container = container;
    }

    @Override
    public String getActionType() {
        return "replay_sorting_type";
    }

    @Override
    public String getSelectedItem() {
        return container.getSorting();
    }
}
