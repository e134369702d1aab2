package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneOnDemandContainerFragment;

/** A phone OnDemand header filter: opens DialogActivity's on_demand_provider_type list on the current Provider value. */
public final class OnDemandProviderFilter implements MediaGroupHeader$IFullScreenDialog {

    private final PhoneOnDemandContainerFragment container;

    public OnDemandProviderFilter(PhoneOnDemandContainerFragment container) {
        this.container = container;
    }

    @Override
    public String getActionType() {
        return "on_demand_provider_type";
    }

    @Override
    public String getSelectedItem() {
        return container.getProvider();
    }
}
