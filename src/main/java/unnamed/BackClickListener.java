package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.MediaBoxFragment;
import com.ralrevex.orionandroid.ui.fragment.onboard.OnboardFragment;

/**
 * A header back button of the media box list or the onboarding help. The help closes as its own close
 * step does (closeHelp: main menu or pop); the box list goes back as the device back key does.
 */
public final class BackClickListener implements View.OnClickListener {
    private final MediaBoxFragment mediaBoxFragment;
    private final OnboardFragment onboardFragment;

    public BackClickListener(MediaBoxFragment fragment) {
        this.mediaBoxFragment = fragment;
        this.onboardFragment = null;
    }

    public BackClickListener(OnboardFragment fragment) {
        this.mediaBoxFragment = null;
        this.onboardFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (onboardFragment != null) {
            onboardFragment.closeHelp();
        } else if (mediaBoxFragment.getActivity() != null) {
            mediaBoxFragment.getActivity().onBackPressed();
        }
    }
}
