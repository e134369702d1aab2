package app.settings2;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import app.fragment.ops.HostActivity;
import app.kotlin.internal.Intrinsics;
import app.content.ContentCallbacks;

import com.ralrevex.orionandroid.R;

/**
 * Shows the back button while this fragment's child back stack or the back stack of the nested
 * SettingsPresenter has entries; otherwise hides it.
 */
public final class ChildFragmentBackStackListener implements FragmentManager.OnBackStackChangedListener {

    public final HostActivity activity;
    public final SettingsFragment3 fragment;

    public ChildFragmentBackStackListener(SettingsFragment3 fragment, HostActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        SettingsFragment3 this$0 = fragment;
        HostActivity it = activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "$it");
        // The activity must implement ContentCallbacks or this cast throws.
        ContentCallbacks owner = (ContentCallbacks) it;
        Fragment settingsFragment = this$0.getChildFragmentManager().findFragmentById(R.id.root_settings_container);

        SettingsPresenter settingsFragment2 = null;
        if (settingsFragment instanceof SettingsPresenter) {
            settingsFragment2 = (SettingsPresenter) settingsFragment;
        }
        FragmentManager childFragmentManager2 = null;
        if (settingsFragment2 != null) {
            childFragmentManager2 = settingsFragment2.getChildFragmentManager();
        }

        // A missing fragment, or one that is not a SettingsPresenter, in root_settings_container
        // counts as an empty nested stack.
        if ((childFragmentManager2 == null ? 0 : childFragmentManager2.getBackStackEntryCount()) > 0 || this$0.getChildFragmentManager().getBackStackEntryCount() > 0) {
            owner.showBackArrow();
        } else {
            owner.showHamburgerIcon();
        }
    }
}
