package unnamed;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.ui.BaseMenuActivity$ContentFragmentCreator;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlFragment;

/** Builds a new RemoteControlFragment with no arguments. */
public final class RemoteControlContentFragmentCreator implements BaseMenuActivity$ContentFragmentCreator {
    @Override
    public Fragment create() {
        return RemoteControlFragment.newInstance(null);
    }
}
