package unnamed;

import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment;
import com.ralrevex.orionandroid.player.impl.listeners.OnLicenseAcquireErrorListener;
import com.ralrevex.orionandroid.player.impl.listeners.OrionPlayerEventListeners;

/**
 * The player fragment's licence error listener: the first error after the errors were cleared goes
 * to the fragment's player listeners (the exception, when there is one, decides over the code).
 */
public final class LicenseErrorHandler extends OnLicenseAcquireErrorListener {
    private final BasePlayerFragment fragment;

    public LicenseErrorHandler(BasePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void sendError(int errorCode, long licenseServerCode, PlaybackException playbackException) {
        OrionPlayerEventListeners listeners = BasePlayerFragment.getEventListeners(fragment);
        if (listeners == null || BasePlayerFragment.hasErrors(fragment)) {
            return;
        }
        BasePlayerFragment.setErrorFlag(fragment);
        OrionPlayer player = fragment.getOrionPlayer();
        if (playbackException != null) {
            listeners.onPlaybackException(playbackException, fragment.getContentDescriptor(), player);
        } else {
            listeners.onPlaybackError(errorCode, fragment.getContentDescriptor(), player);
        }
    }
}
