// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** A fragment whose managers can be asked for while it is not attached: null then, where Fragment's own getters throw. */
public abstract class SafeManagerFragment extends Fragment {

    public FragmentManager getFragmentManagerSafe() {
        return isAdded() ? getParentFragmentManager() : null;
    }

    public FragmentManager getChildFragmentManagerSafe() {
        return getHost() == null ? null : getChildFragmentManager();
    }
}
