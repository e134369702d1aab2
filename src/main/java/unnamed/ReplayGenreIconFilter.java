package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneReplayContainerFragment;

/** A phone Replay header filter: opens DialogActivity's replay_genre_type list on the current Genre value. */
public final class ReplayGenreIconFilter implements MediaGroupHeader$IFullScreenDialog {

    private final PhoneReplayContainerFragment container;

    public ReplayGenreIconFilter(PhoneReplayContainerFragment container) {
        this.container = container;
    }

    @Override
    public String getActionType() {
        return "replay_genre_type";
    }

    @Override
    public String getSelectedItem() {
        return container.getGenre();
    }
}
