package unnamed;

import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupContainerFragment;

/** Back from the results to the landing (nothing left on the container's back stack): the header goes back to its landing state. */
public final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {

    private final MediaGroupContainerFragment container;

    public BackStackChangeListener(MediaGroupContainerFragment container) {
        this.container = container;
    }

    @Override
    public void onBackStackChanged() {
        if (container.isAdded() && container.getChildFragmentManager().getBackStackEntryCount() == 0) {
            container.resetContainerFragment();
        }
    }
}
