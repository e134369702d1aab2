package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneMissedContainerFragment;

/** A phone Missed header filter: opens DialogActivity's missed_genre_type list on the current Genre value. */
public final class MissedGenreIconFilter implements MediaGroupHeader$IFullScreenDialog {

    private final PhoneMissedContainerFragment container;

    public MissedGenreIconFilter(PhoneMissedContainerFragment container) {
        this.container = container;
    }

    @Override
    public String getActionType() {
        return "missed_genre_type";
    }

    @Override
    public String getSelectedItem() {
        return container.getGenre();
    }
}
