/*
 * Manages the player's on-screen volume control and the audio media session across the player's
 * lifecycle. onCreate builds the audio controller and session binding; onStart activates the
 * session and registers the headset plug and button receivers; onStop undoes that; onDestroy
 * releases the session. When the view host reports display mode 2, the volume view is built once
 * and added to the player view; otherwise the view's showError receives the volume view's tag. The
 * view's listener forwards volume and mute actions to the audio controller.
 */
package player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.session.MediaSession;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import audio.AudioSessionBinding;
import audiocontrol.PlayerController;
import com.ralrevex.horizon.ui.player.VolumeControlView;
import com.ralrevex.orionandroid.R;
import app.theme2.CursorUtils;
import ui.ViewHost;

public class VolumeControlController implements PlayerViewListener {

    /**
     * The same tag is set on the created volume view and passed to the player view when leaving
     * display mode 2.
     */
    private static final String VOLUME_CONTROL_VIEW_TAG = "VOLUME_CONTROL_VIEW_TAG";

    public final Context context;
    public final PlayerViewWithOverlay playerView;
    public final PlaybackControl playbackControl;

    /**
     * audioBinding is null before onCreate and after onDestroy, so onStart, onStop and onDestroy
     * do nothing in those periods.
     */
    public AudioSessionBinding audioBinding;
    public VolumeControlView volumeControlView;
    /**
     * audioController is set in onCreate and never cleared; the volume listener uses it without a
     * null check, so onCreate must run before the view is used.
     */
    public PlayerController audioController;

    public VolumeControlController(PlayerViewWithOverlay playerView, PlaybackControl playbackControl, Context context) {
        this.playerView = playerView;
        this.playbackControl = playbackControl;
        this.context = context;
    }

    @Override
    public void onCreate() {
        audioController = new PlayerController(context, new VolumeChangeForwarder(this));
        // The binding's listener overrides nothing, so every callback keeps the interface's
        // default behavior.
        audioBinding = new AudioSessionBinding(CursorUtils.get(), new AudioSessionBinding.Listener() {});
    }

    @Override
    public void onDestroy() {
        if (audioBinding != null) {
            // The button receiver is marked released before the session is released, and the
            // binding is then dropped so later onStart and onStop calls skip.
            audioBinding.buttonReceiver.released = true;
            MediaSession session = ((AudioSessionBinding.SessionHolder) audioBinding.session).mediaSession;
            if (session != null) {
                session.release();
            }
            audioBinding = null;
        }
    }

    @Override
    public void onStart() {
        if (audioBinding != null) {
            MediaSession session = ((AudioSessionBinding.SessionHolder) audioBinding.session).mediaSession;
            if (session != null) {
                // The session is activated before the receivers are registered; the registered
                // flag set at the end lets onStop undo this.
                session.setActive(true);
            }
            // Register for headphone plugging/unplugging event
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            // Plug events use a context receiver, while button and state actions go through LocalBroadcastManager,
            // so onStop unregisters each one separately.
            audioBinding.context.registerReceiver(audioBinding.plugReceiver, intentFilter);
            // Register for headset button intent
            BroadcastReceiver intentReceiver = audioBinding.buttonReceiver;
            final String action_button = "com.ralrevex.orionandroid.intent.action.ACTION_HEADSET_BUTTON";
            final String action_state = "com.ralrevex.orionandroid.intent.action.ACTION_HEADSET_STATE";

            IntentFilter intentFilter1 = new IntentFilter();
            intentFilter1.addAction(action_button);
            intentFilter1.addAction(action_state);
            LocalBroadcastManager.getInstance(audioBinding.context).registerReceiver(intentReceiver, intentFilter1);
            audioBinding.registered = true;
        }
    }

    @Override
    public void onStop() {
        // The flag makes a second onStop, or an onStop without a prior onStart, a no-op, and it is
        // cleared before anything is unregistered.
        if (audioBinding != null && audioBinding.registered) {
            audioBinding.registered = false;
            MediaSession session = ((AudioSessionBinding.SessionHolder) audioBinding.session).mediaSession;
            if (session != null) {
                session.setActive(false);
            }
            audioBinding.context.unregisterReceiver(audioBinding.plugReceiver);

            LocalBroadcastManager.getInstance(audioBinding.context)
                    .unregisterReceiver(audioBinding.buttonReceiver);
        }
    }

    @Override
    public void onViewHostChanged(ViewHost host) {
        // Only display mode 2 shows the volume control; any other mode passes the tag to the
        // view's showError.
        boolean isFullscreen = host.getDisplayMode() == 2;

        if (isFullscreen) {
            showVolumeControl();
        } else {
            ((PlaybackPresenter2) playerView).view.showError(VOLUME_CONTROL_VIEW_TAG);
        }
    }

    @Override
    public void onVisibilityChanged(boolean show) {

    }

    public final void showVolumeControl() {
        // The view is built on the first call and kept in volumeControlView; later calls reuse
        // that instance.
        if (volumeControlView == null) {
            VolumeControlView view = new VolumeControlView(context);
            view.setTag(VOLUME_CONTROL_VIEW_TAG);
            view.setControlListener(volumeListener);
            final Resources resources = view.getResources();
            // The seek bar width is read in pixels from the player_volume_seek_bar_size dimension.
            final int seekBarWidth = resources.getDimensionPixelSize(R.dimen.player_volume_seek_bar_size);
            view.setWidthForSeekBar(seekBarWidth);

            volumeControlView = view;
        }

        // The controller shows its current volume before the view is added; this step is skipped
        // when onCreate has not run.
        if (audioController != null) {
            audioController.showVolume(audioController.getVolume());
        }

        ((PlaybackPresenter2) playerView).view.addContentView(volumeControlView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        );
    }

    /**
     * The listener is a field initializer, so it exists before the constructor body runs and
     * before showVolumeControl attaches it.
     */
    public final VolumeControlView.VolumeControlListener volumeListener = new VolumeControlView.VolumeControlListener() {
        @Override
        public void onVolumeSet(int volume) {
            // onVolumeSet passes the volume as both arguments, while onVolumeChanged passes null
            // as the second argument.
            audioController.setVolume(volume, volume);
        }

        @Override
        public void onMuteClick(int newVolume) {
            audioController.toggleMute(newVolume);
        }

        @Override
        public void onVolumeChanged(int newVolume) {
            PlayerController controller = audioController;
            // While muted, a change sets no volume but still counts as a user interaction for the
            // controls presenter.
            if (!controller.isMuted()) {
                controller.setVolume(newVolume, null);
            }
            ((PlaybackPresenter2) playerView).controlsPresenter.onUserInteraction();
        }
    };

}
