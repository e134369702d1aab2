package unnamed;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.ui.BaseMenuActivity$ContentFragmentCreator;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.XRemoteControlWrapperFragment;

/** Builds a new XRemoteControlWrapperFragment with no arguments. */
public final class XRemoteControlFragmentCreator implements BaseMenuActivity$ContentFragmentCreator {
    @Override
    public Fragment create() {
        return XRemoteControlWrapperFragment.newInstance(null);
    }
}
