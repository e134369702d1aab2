package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneMyPrimeContainerFragment;

/** A phone MyPrime header filter: opens DialogActivity's my_prime_genre_type list on the current Genre value. */
public final class MyPrimeGenreFilter implements MediaGroupHeader$IFullScreenDialog {

    private final PhoneMyPrimeContainerFragment container;

    public MyPrimeGenreFilter(PhoneMyPrimeContainerFragment container) {
        this.container = container;
    }

    @Override
    public String getActionType() {
        return "my_prime_genre_type";
    }

    @Override
    public String getSelectedItem() {
        return container.getGenre();
    }
}
