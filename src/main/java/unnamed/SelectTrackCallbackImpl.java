package unnamed;

import com.ralrevex.orionandroid.player.impl.BasePlayerFragment;
import com.ralrevex.orionandroid.ui.view.LanguageOptionsView$PlayerSelectTrackCallback;

/**
 * The player fragment's track callback: once the language options close after a change, the player
 * is set to its own position again, so it reloads with the tracks chosen in the language provider
 * (a guess: the callers show no other way the player takes them).
 */
public final class SelectTrackCallbackImpl implements LanguageOptionsView$PlayerSelectTrackCallback {
    private final BasePlayerFragment fragment;

    public SelectTrackCallbackImpl(BasePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void selectTrack() {
        if (fragment.getOrionPlayer() != null) {
            fragment.setCurrentPosition(fragment.getCurrentPosition());
        }
    }
}
