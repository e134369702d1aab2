package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneOnDemandContainerFragment;

/** A phone OnDemand header filter: opens DialogActivity's on_demand_genre_type list on the current Genre value. */
public final class OnDemandGenreIconFilter implements MediaGroupHeader$IFullScreenDialog {

    private final PhoneOnDemandContainerFragment container;

    public OnDemandGenreIconFilter(PhoneOnDemandContainerFragment container) {
        this.container = container;
    }

    @Override
    public String getActionType() {
        return "on_demand_genre_type";
    }

    @Override
    public String getSelectedItem() {
        return container.getGenre();
    }
}
