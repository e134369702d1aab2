package unnamed;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.ui.BaseMenuActivity$ContentFragmentCreator;
import com.ralrevex.orionandroid.ui.home.PhoneHomeFragment;

/** The phone home as a menu screen's content: a new PhoneHomeFragment each time. */
public final class DefaultContentFragmentCreator implements BaseMenuActivity$ContentFragmentCreator {

    @Override
    public Fragment create() {
        return new PhoneHomeFragment();
    }
}
