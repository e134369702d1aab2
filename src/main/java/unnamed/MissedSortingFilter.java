package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneMissedContainerFragment;

/** A phone Missed header filter: opens DialogActivity's missed_sorting_type list on the current Sorting value. */
public final class MissedSortingFilter implements MediaGroupHeader$IFullScreenDialog {

    private final PhoneMissedContainerFragment container;

    public MissedSortingFilter(PhoneMissedContainerFragment container) {
        this.container = container;
    }

    @Override
    public String getActionType() {
        return "missed_sorting_type";
    }

    @Override
    public String getSelectedItem() {
        return container.getSorting();
    }
}
