package unnamed;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.ui.BaseMenuActivity$ContentFragmentCreator;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment;

/** Builds a new RemoteControlWrapperFragment with no arguments. */
public final class RemoteControlFragmentCreator implements BaseMenuActivity$ContentFragmentCreator {
    @Override
    public Fragment create() {
        return RemoteControlWrapperFragment.newInstance(null);
    }
}
