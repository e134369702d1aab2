package unnamed;

import android.os.Handler;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment;
import com.ralrevex.orionandroid.player.impl.HeartbeatTask;
import com.ralrevex.orionandroid.player.impl.listeners.HeartbeatPlayerEventListener;
import com.ralrevex.orionandroid.player.impl.listeners.OrionPlayerEventListeners;
import com.ralrevex.orionandroid.player.model.PlayerErrorMetadata;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

/**
 * The player fragment's heartbeat: the licence server's heartbeat runs at the stored interval
 * (as the cast one), reports the fragment's position, and its errors go to the fragment's
 * licence error listener and player listeners.
 */
public final class FragmentHeartbeatListener extends HeartbeatPlayerEventListener {
    private final BasePlayerFragment fragment;
    private Long heartBeatInterval = 0L;

    public FragmentHeartbeatListener(BasePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Runnable createHeartBeatTask(IPlaybackItem playbackItem, HeartbeatPlayerEventListener heartbeatPlayerEventListener, Handler heartbeatHandler) {
        return new HeartbeatTask(playbackItem, heartbeatPlayerEventListener, heartbeatHandler);
    }

    @Override
    public void initHeartbeatListener() {
        heartBeatInterval = PreferenceHelper.getLong("PREFERENCES_HEARTBEAT_INTERVAL", (long) DEFAULT_HEARTBEAT_INTERVAL);
        super.initHeartbeatListener();
    }

    @Override
    public Long getHeartBeatInterval() {
        return heartBeatInterval;
    }

    @Override
    public long getHeartbeatPosition() {
        return fragment.getCurrentPosition();
    }

    @Override
    public void onVideoError(int errorCode) {
        OrionPlayerEventListeners listeners = BasePlayerFragment.getEventListeners(fragment);
        if (listeners != null) {
            listeners.onPlaybackError(errorCode, fragment.getContentDescriptor(), fragment.getOrionPlayer());
        }
    }

    @Override
    public void processHeartbeatError(PlayerErrorMetadata metadata) {
        LicenseProvider.IOnLicenseAcquireErrorListener errorListener = fragment.getOnLicenseAcquireErrorListener();
        if (errorListener != null) {
            errorListener.setError(metadata);
            errorListener.handleError();
        }
    }
}
