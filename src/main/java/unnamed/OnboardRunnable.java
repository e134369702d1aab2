package unnamed;

import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.fragment.MediaBoxFragment;
import com.ralrevex.orionandroid.ui.fragment.onboard.OnboardFragment;
import com.ralrevex.orionandroid.ui.fragment.onboard.TabletStartOnboardFragment;

/**
 * Onboarding after the media box list when no host takes it: the onboarding help takes the list's
 * place, the tablet form on large screens (as SignInActivity.showHelpFragment picks it).
 */
public final class OnboardRunnable implements Runnable {

    private final MediaBoxFragment fragment;

    public OnboardRunnable(MediaBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragment.isAdded() && fragmentManager != null) {
            fragmentManager.beginTransaction()
                    .replace(fragment.getId(), HorizonConfig.getInstance().isLarge() ? new TabletStartOnboardFragment() : new OnboardFragment())
                    .commitAllowingStateLoss();
        }
    }
}
