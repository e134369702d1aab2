package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneOnDemandContainerFragment;

/** A phone OnDemand header filter: opens DialogActivity's on_demand_category_type list on the current Category value. */
public final class OnDemandCategoryFilter implements MediaGroupHeader$IFullScreenDialog {

    private final PhoneOnDemandContainerFragment container;

    public OnDemandCategoryFilter(PhoneOnDemandContainerFragment container) {
        this.container = container;
    }

    @Override
    public String getActionType() {
        return "on_demand_category_type";
    }

    @Override
    public String getSelectedItem() {
        return container.getCategory();
    }
}
