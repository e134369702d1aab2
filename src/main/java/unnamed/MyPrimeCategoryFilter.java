package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneMyPrimeContainerFragment;

/** A phone MyPrime header filter: opens DialogActivity's my_prime_category_type list on the current Category value. */
public final class MyPrimeCategoryFilter implements MediaGroupHeader$IFullScreenDialog {

    private final PhoneMyPrimeContainerFragment container;

    public MyPrimeCategoryFilter(PhoneMyPrimeContainerFragment container) {
        this.container = container;
    }

    @Override
    public String getActionType() {
        return "my_prime_category_type";
    }

    @Override
    public String getSelectedItem() {
        return container.getCategory();
    }
}
