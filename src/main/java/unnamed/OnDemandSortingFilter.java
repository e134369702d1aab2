package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneOnDemandContainerFragment;

/** A phone OnDemand header filter: opens DialogActivity's on_demand_sorting_type list on the current Sorting value. */
public final class OnDemandSortingFilter implements MediaGroupHeader$IFullScreenDialog {

    private final PhoneOnDemandContainerFragment container;

    public OnDemandSortingFilter(PhoneOnDemandContainerFragment container) {
        this.container = container;
    }

    @Override
    public String getActionType() {
        return "on_demand_sorting_type";
    }

    @Override
    public String getSelectedItem() {
        return container.getSorting();
    }
}
