package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneMyPrimeContainerFragment;

/** A phone MyPrime header filter: opens DialogActivity's my_prime_sorting_type list on the current Sorting value. */
public final class MyPrimeSortingFilter implements MediaGroupHeader$IFullScreenDialog {

    private final PhoneMyPrimeContainerFragment container;

    public MyPrimeSortingFilter(PhoneMyPrimeContainerFragment container) {
        this.container = container;
    }

    @Override
    public String getActionType() {
        return "my_prime_sorting_type";
    }

    @Override
    public String getSelectedItem() {
        return container.getSorting();
    }
}
