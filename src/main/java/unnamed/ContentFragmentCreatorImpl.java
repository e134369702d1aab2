package unnamed;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.ui.BaseMenuActivity$ContentFragmentCreator;
import com.ralrevex.orionandroid.ui.fragment.myvideos.PhoneMyVideosFragment;

/** The phone My Videos screen as the menu's content: a new PhoneMyVideosFragment each time. */
public final class ContentFragmentCreatorImpl implements BaseMenuActivity$ContentFragmentCreator {

    @Override
    public Fragment create() {
        return new PhoneMyVideosFragment();
    }
}
