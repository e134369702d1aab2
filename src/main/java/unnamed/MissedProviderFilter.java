package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneMissedContainerFragment;

/** A phone Missed header filter: opens DialogActivity's missed_provider_type list on the current Provider value. */
public final class MissedProviderFilter implements MediaGroupHeader$IFullScreenDialog {

    private final PhoneMissedContainerFragment container;

    public MissedProviderFilter(PhoneMissedContainerFragment container) {
        this.container = container;
    }

    @Override
    public String getActionType() {
        return "missed_provider_type";
    }

    @Override
    public String getSelectedItem() {
        return container.getProvider();
    }
}
