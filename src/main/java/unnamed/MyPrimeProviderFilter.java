package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneMyPrimeContainerFragment;

/** A phone MyPrime header filter: opens DialogActivity's my_prime_provider_type list on the current Provider value. */
public final class MyPrimeProviderFilter implements MediaGroupHeader$IFullScreenDialog {

    private final PhoneMyPrimeContainerFragment container;

    public MyPrimeProviderFilter(PhoneMyPrimeContainerFragment container) {
        this.container = container;
    }

    @Override
    public String getActionType() {
        return "my_prime_provider_type";
    }

    @Override
    public String getSelectedItem() {
        return container.getProvider();
    }
}
