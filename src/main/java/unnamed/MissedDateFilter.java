package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneMissedContainerFragment;

/** A phone Missed header filter: opens DialogActivity's missed_day_type list on the current Date value. */
public final class MissedDateFilter implements MediaGroupHeader$IFullScreenDialog {

    private final PhoneMissedContainerFragment container;

    public MissedDateFilter(PhoneMissedContainerFragment container) {
        this.container = container;
    }

    @Override
    public String getActionType() {
        return "missed_day_type";
    }

    @Override
    public String getSelectedItem() {
        return container.getDate();
    }
}
