package app.fragment.ops;

import androidx.fragment.app.Fragment;

import app.locale3.CancellationHelper;

/**
 * Runs the fragment transitions; its callback is told when a fragment's transition has ended.
 */
public final class FragmentCoordinator {

    public interface TransitionCallback extends TransitionSupport.Callback {
        void onComplete(Fragment fragment, CancellationHelper signal);
    }
}
