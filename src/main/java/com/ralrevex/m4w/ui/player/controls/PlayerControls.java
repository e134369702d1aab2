/*
 * Builds and drives a video player's on-screen controls. The first init() inflates the controls
 * layout into the container's playerControls group, wires the seek bars, buttons and a volume
 * broadcast receiver, and subscribes to the player's playback events; later init() calls only
 * reset the UI state and show the current video's title and channel logo. Playback callbacks then
 * switch between the loading indicator, the play/pause button, the progress bar and the bottom
 * bar, and onVideoCompleted steps through the up-next list that initNextPlayVideos sets up. Mute
 * state lives in the "pref_volume_is_mute" and "pref_volume_index" preferences and is mirrored by
 * the mute icon and the music stream volume.
 */
package com.ralrevex.m4w.ui.player.controls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrevex.m4w.ui.M4WBaseUIFragment;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.decoration.UpNextVideosItemDecoration;
import com.ralrevex.m4w.ui.manager.FavoritesManager;
import com.ralrevex.m4w.ui.manager.PromotionalVideosManager;
import com.ralrevex.m4w.ui.navigation.NavigationManager;
import com.ralrevex.m4w.ui.player.INextPlayVideos;
import com.ralrevex.m4w.ui.player.IPlayVideoModel;
import com.ralrevex.m4w.ui.player.IPlaybackEvent;
import com.ralrevex.m4w.ui.player.IPlayerTrack;
import com.ralrevex.m4w.ui.player.IVideoPlayer;
import com.ralrevex.m4w.ui.player.ImplPlayVideoModel;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import com.ralrevex.m4w.ui.utils.DeviceTypeUtil;
import com.ralrevex.m4w.ui.utils.imageloader.ImageLoaderUtil;
import com.ralrevex.m4w.ui.view.popup.IPopupMenuController;
import com.ralrevex.ui.bar.BaseActionBar;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public class PlayerControls implements View.OnClickListener,
                                       INextPlayVideos,
                                       IPlaybackEvent,
                                       ControlsVisibility {

    private static final String TAG = PlayerControls.class.getSimpleName() + " tag";

    /**
     * Both actions are registered for volumeReceiver in the first init(), so only these two
     * broadcasts reach it.
     */
    public static final String ACTION_VOLUME_UP = "com.ralrevex.m4w.ui.VolumeUp";
    public static final String ACTION_VOLUME_DOWN = "com.ralrevex.m4w.ui.VolumeDown";

    @Inject
    FavoritesManager favoritesManager;

    @Inject
    NavigationManager navigationManager;

    final IVideoPlayer player;
    IPlayerTrack track;
    IPopupMenuController popupMenuController;

    private final ViewGroup container;
    private ViewGroup controlsView;
    private View bottomControlsBar;
    private TextView videoTitle;
    private ImageView logo;
    View logoBackground;
    private AppCompatSeekBar progressSeekBar;
    AppCompatSeekBar volumeSeekBar;
    private ImageView volumeMuteButton;
    TextView startTime;
    TextView endTime;
    private View progress;
    private View playPauseButton;
    private ImageView menuButton;
    private NextVideosController nextVideosController;
    private RecyclerView.ItemDecoration nextVideosDecoration;
    private RecyclerView.OnScrollListener nextVideosScrollListener;

    /**
     * Created with the object but registered only in the first init() and unregistered in
     * destroy().
     */
    private BroadcastReceiver volumeReceiver = new VolumeReceiver(this);
    ControlsOverlay controlsOverlay;

    /**
     * Guards the one-time view inflation, listener wiring and receiver registration in init().
     */
    private boolean initialized = false;
    /**
     * Last duration reported by onVideoProgress, kept even while the user is seeking.
     */
    int duration;
    /**
     * While true, onVideoProgress leaves the progress bar alone so the thumb does not jump away
     * from the user's finger.
     */
    boolean userSeeking = false;

    // Moves the volume bar one step up.
    static void increaseVolume(PlayerControls controls) {
        // volumeSeekBar is assigned only in init(), so a volume broadcast before that is ignored;
        // SeekBar clamps progress to 0..max, so at the maximum this has no effect.
        if (controls.volumeSeekBar != null) {
            controls.volumeSeekBar.setProgress(controls.volumeSeekBar.getProgress() + 1);
        }
    }

    // Moves the volume bar one step down.
    static void decreaseVolume(PlayerControls controls) {
        if (controls.volumeSeekBar != null) {
            controls.volumeSeekBar.setProgress(controls.volumeSeekBar.getProgress() - 1);
        }
    }

    /**
     * Clears only the preference and the icon; the stream volume and the seek bar are not touched.
     */
    static void unmute(PlayerControls controls) {
        controls.setMuted(false);
    }

    /**
     * Injection comes first so both managers exist before anything else runs. Playback events are
     * listened to from the first init(), once the views exist.
     */
    public PlayerControls(final ViewGroup container,
                          final IVideoPlayer player,
                          final IPlayerTrack track,
                          final IPopupMenuController popupMenuController) {

        // Fills favoritesManager and navigationManager through the members injector before any
        // other field is set.
        M4WBaseUIFragment.getAuthorizedComponent().inject(this);
        this.container = container;
        this.player = player;
        this.track = track;
        this.popupMenuController = popupMenuController;
    }

    public void init() {
        if (!initialized) {
            final ViewGroup rootLayout = (ViewGroup) container.findViewById(R.id.playerControls);

            // Initialize video player elements.
            final Context context = container.getContext();
            // Inflated without a parent and then attached to rootLayout after its old children are
            // removed, so a repeated layout never stacks on top of an earlier one.
            controlsView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.m4w_layout_controls_player, null);

            final BaseActionBar ab = (BaseActionBar) controlsView.findViewById(R.id.actionBar);
            ab.addOnActionClickListener(4, new ActionBarClickListener(this));

            View containerControls = controlsView.findViewById(R.id.containerControls);
            controlsOverlay = new ControlsOverlay(this, containerControls);
            rootLayout.removeAllViews();
            rootLayout.addView(controlsView);

            bottomControlsBar = controlsView.findViewById(R.id.bottomControlsBar);
            videoTitle = (TextView) controlsView.findViewById(R.id.videoTitle);
            logo = (ImageView) controlsView.findViewById(R.id.logo);
            logoBackground = controlsView.findViewById(R.id.logoBackground);
            // progress, volumeSeekBar and volumeMuteButton are searched in the whole container,
            // which includes controlsView once it is attached above, so they may sit either inside
            // or outside the inflated layout.
            progress = container.findViewById(R.id.progress);
            startTime = (TextView) controlsView.findViewById(R.id.startTime);
            endTime = (TextView) controlsView.findViewById(R.id.endTime);
            volumeSeekBar = (AppCompatSeekBar) container.findViewById(R.id.volumeSeekBar);
            progressSeekBar = (AppCompatSeekBar) controlsView.findViewById(R.id.progressSeekBar);
            volumeMuteButton = (ImageView) container.findViewById(R.id.volumeMuteButton);
            playPauseButton = controlsView.findViewById(R.id.playPauseButton);
            menuButton = (ImageView) controlsView.findViewById(R.id.menuButton);

            final SeekBar volumeBar = volumeSeekBar;
            final AudioManager audioManager = (AudioManager) container.getContext().getSystemService(Context.AUDIO_SERVICE);
            final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The bar's max equals the music stream's max index, so bar progress and stream volume
            // match one to one; with a max of 15 and a current volume of 7, the bar shows 7 of 15.
            volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setProgress(currentVolume);
            volumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, audioManager));

            // Any audible volume clears the saved mute flag; at zero, the mute icon is shown only
            // if the flag was already set, and otherwise the icon is left unchanged.
            if (currentVolume > 0) {
                setMuted(false);
            } else {
                if (PreferenceHelper.getBoolean("pref_volume_is_mute", false)) {
                    setMuted(true);
                    updateMuteIcon(true);
                }
            }

            final SeekBar progressBar = progressSeekBar;
            // The end-time format string is read once and handed to the progress listener for
            // formatting times.
            final String timeFormat = progressBar.getContext().getString(R.string.m4w_END_TIME_FORMAT);
            progressBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this, timeFormat));

            // Set click listeners.
            controlsView.findViewById(R.id.stub).setOnClickListener(this);
            volumeMuteButton.setOnClickListener(this);
            playPauseButton.setOnClickListener(this);
            menuButton.setOnClickListener(this);

            // Tells listeners that volume handling is active (the broadcast goes out only on large
            // devices) before registering for the up and down actions.
            sendVolumeListenerState(container.getContext(), true);
            final IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_VOLUME_UP);
            filter.addAction(ACTION_VOLUME_DOWN);
            container.getContext().registerReceiver(volumeReceiver, filter);

            resetProgress();
            // Registered only once, so repeated init() calls never add duplicate playback
            // listeners.
            this.player.addPlaybackEventListener(this);
        }

        // UI State.
        setProgressVisible(true);
        disableUserControls(true);

        // Init new model.

        final IPlayVideoModel videoModel = player.getPlayingVideoModel();
        // With no playing model, the previous title and logo stay on screen; a null title likewise
        // keeps the old text.
        if (videoModel != null) {
            final String logoUrl = videoModel.getChannelLogoUrl();
            final String title = videoModel.getTitle();

            if (title != null) {
                videoTitle.setText(title);
            }

            ImageLoaderUtil.get().displayImage(logoUrl, logo, new ChannelLogoLoadListener(this));
        }

        initialized = true;
    }

    /**
     * Broadcasts whether volume listening is on, and only on large devices; elsewhere it does
     * nothing.
     */
    private static void sendVolumeListenerState(Context ctx, boolean state) {
        if (DeviceTypeUtil.isLarge()) {
            Intent intent = new Intent("com.ralrevex.m4w.ui.VolumeListenerChanged");
            intent.putExtra("Extra volume listener active", state);
            ctx.sendBroadcast(intent);
        }
    }

    @Override
    public void initNextPlayVideos(PromotionalVideosManager.PlayerModel playerModel, IPlayVideoModel videoModel) {
        // Needs controlsView, so init() must have run first; the old Paginate is unbound so the
        // replaced controller stops triggering page loads.
        final RecyclerView rv = (RecyclerView) controlsView.findViewById(R.id.nextVideos);
        if (nextVideosController != null && nextVideosController.paginate != null) {
            nextVideosController.paginate.unbind();
        }
        nextVideosController = new NextVideosController(rv, this);
        final NextVideosController controller = nextVideosController;
        controller.path = playerModel.getPath();
        controller.hasPaging = playerModel.isHasPagging();
        controller.options = playerModel.getOptions();
        // Missing options become an empty map so loadVideos always receives a map.
        if (controller.options == null) {
            controller.options = new HashMap<>();
        }
        controller.videos = new ArrayList<>();
        controller.currentVideo = videoModel;
        controller.recyclerView.setItemAnimator(null);
        controller.recyclerView.setLayoutManager(new LinearLayoutManager(controller.context, LinearLayoutManager.HORIZONTAL, false));
        controller.adapter = new NextVideosAdapter(controller);
        controller.recyclerView.setAdapter(controller.adapter);
        // The RecyclerView is the same view on every call, so the previous decoration and scroll
        // listener are removed first; without this, spacing and scroll handling would stack up
        // with each new list.
        if (nextVideosDecoration != null) {
            controller.recyclerView.removeItemDecoration(nextVideosDecoration);
            controller.recyclerView.removeOnScrollListener(nextVideosScrollListener);
        }
        nextVideosDecoration = new UpNextVideosItemDecoration(controller.context);
        nextVideosScrollListener = new NextVideosScrollListener(controller);
        controller.recyclerView.addItemDecoration(nextVideosDecoration);
        controller.recyclerView.addOnScrollListener(nextVideosScrollListener);
        final RecyclerView list = controller.recyclerView;
        // The controller serves as the Paginate callbacks, and no extra loading row is added to
        // the list.
        controller.paginate = Paginate.with(list, controller).addLoadingListItem(false).build();
        controller.loadVideos(controller.path, controller.options);
        nextVideosController.eventListener = new NextVideosListener(this);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // The choice uses the player state before the call, and updatePlayPauseButton then reads
        // the state again after play() or pause().
        if (id == R.id.playPauseButton) {
            controlsOverlay.showControls();
            if (player.isPlaying()) {
                player.pause();
                controlsOverlay.showPauseState();
            } else {
                player.play();
                controlsOverlay.showPlayState();
            }
            updatePlayPauseButton();
        } else if (id == R.id.volumeMuteButton) {
            controlsOverlay.showControls();
            final Context context = container.getContext();
            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The saved index falls back to the current stream volume when no volume was stored
            // before.
            final boolean isMute = PreferenceHelper.getBoolean("pref_volume_is_mute", false);
            final int volume = PreferenceHelper.getInt("pref_volume_index",
                                                   audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            // The icon is set to the new state, which is the opposite of the stored flag.
            updateMuteIcon(!isMute);
            if (isMute) {
                // Unmute
                PreferenceHelper.set("pref_volume_is_mute", false);
                // For 0 volume.
                final int targetVolume = volume == 0 ? volume + 1 : volume;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
                volumeSeekBar.setProgress(targetVolume);
            } else {
                // Mute
                final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                PreferenceHelper.set("pref_volume_is_mute", true);
                PreferenceHelper.set("pref_volume_index", currentVolume);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                volumeSeekBar.setProgress(0);
            }
        } else if (id == R.id.stub) {
            // A tap on the background stub shows a hidden overlay, starting auto-hide only while
            // paused; on a visible overlay during playback it stops auto-hide.
            if (!controlsOverlay.active) {
                controlsOverlay.showControls();
                if (!controlsOverlay.playerControls.getPlayer().isPlaying()) {
                    controlsOverlay.startAutoHide();
                }
            } else {
                if (controlsOverlay.playerControls.getPlayer().isPlaying()) {
                    controlsOverlay.stopAutoHide();
                }
            }
        } else if (id == R.id.menuButton) {
            final IPlayVideoModel videoModel = player.getPlayingVideoModel();
            // Opens the popup menu for the model the player is currently playing.
            popupMenuController.showVideoMenu(view, videoModel.getVideoModel(), new VideoMenuListener(this));
        }
    }

    @Override
    public void onPlayerReady() {
        // A visible overlay is hidden, and the progress bar is reset to empty before the first
        // progress update.
        if (controlsOverlay.active) {
            controlsOverlay.hideOverlay();
        }
        resetProgress();
        setProgressVisible(false);
        updatePlayPauseButton();
        setPlayPauseVisible(true);
    }

    @Override
    public void onVideoIsLoading() {
        updatePlayPauseButton();
        resetProgress();
        disableUserControls(true);
    }

    @Override
    public void onVideoError(Exception e) {
        updatePlayPauseButton();
        disableUserControls(true);
    }

    @Override
    public void onVideoProgress(int current, int duration) {
        // Max and progress are set together, so a duration of 120000 with current 30000 puts the
        // thumb at one quarter.
        this.duration = duration;
        if (!userSeeking) {
            progressSeekBar.setMax(duration);
            progressSeekBar.setProgress(current);
        }
    }

    @Override
    public void onVideoPreCompleted() {

    }

    @Override
    public void onVideoCompleted() {
        // With size 5 and position 2, position becomes 3, that item is selected and scrolled to,
        // and the listener is asked to play it; on reaching index 4 the next page is requested if
        // more exist. At the last item, or with no list, the overlay shows the paused state.
        boolean handled = false;
        if (nextVideosController != null) {
            final NextVideosController controller = nextVideosController;
            final int size = controller.videos.size();
            // Switch to the next video in the list unless the last one has finished.
            if (controller.position != size - 1) {
                controller.position++;
                controller.currentVideo = new ImplPlayVideoModel(controller.videos.get(controller.position));
                controller.adapter.setSelectedPosition(controller.position);
                controller.recyclerView.scrollToPosition(controller.position);
                controller.eventListener.onNextVideo(controller.currentVideo);
                if (controller.position == size - 1 && !controller.hasLoadedAllItems()) {
                    controller.onLoadMore();
                }
                handled = true;
            }
        }

        if (!handled) {
            controlsOverlay.showPauseState();
        }

        updatePlayPauseButton();
    }

    @Override
    public void onVideoSeeking() {
        // While seeking, the loading indicator replaces the play/pause button.
        setProgressVisible(true);
        setPlayPauseVisible(false);
    }

    @Override
    public void onVideoPlaying() {
        // The only playback callback that re-enables the play/pause button and seeking after
        // disableUserControls(true).
        if (controlsOverlay.active) {
            controlsOverlay.hideOverlay();
        }
        updatePlayPauseButton();
        setProgressVisible(false);
        setPlayPauseVisible(true);

        disableUserControls(false);
    }

    @Override
    public void onActivityError() {

    }

    @Override
    public void onVideoPaused() {
        updatePlayPauseButton();
        setProgressVisible(false);
        setPlayPauseVisible(true);
    }

    @Override
    public void onVideoBuffering() {
        // Buffering shows the loading indicator in place of the play/pause button.
        setPlayPauseVisible(false);
        setProgressVisible(true);
    }

    @Override
    public void onVideoLocked() {
        // Locking hides the button, the indicator and the bottom bar, and disables the up-next
        // list.
        setPlayPauseVisible(false);
        setProgressVisible(false);
        setBottomBarVisible(false);
        nextVideosController.setEnabled(false);

        if (controlsOverlay.active) {
            controlsOverlay.hideOverlay();
        }
    }

    @Override
    public void onVideoUnlocked() {
        // The loading indicator is left as it was, and an active overlay is resumed rather than
        // shown again.
        setPlayPauseVisible(true);
        setBottomBarVisible(true);
        nextVideosController.setEnabled(true);
        if (controlsOverlay.active) {
            controlsOverlay.resumeOverlay();
        }
    }

    private void setBottomBarVisible(boolean visible) {
        if (visible) {
            bottomControlsBar.setVisibility(View.VISIBLE);
        } else {
            bottomControlsBar.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the preference and the icon; the stream volume is set elsewhere.
     */
    final void setMuted(boolean state) {
        PreferenceHelper.set("pref_volume_is_mute", state);
        updateMuteIcon(state);
    }

    private void updateMuteIcon(boolean muted) {
        if (muted) {
            volumeMuteButton.setImageResource(R.drawable.m4w_ic_volume_mute);
        } else {
            volumeMuteButton.setImageResource(R.drawable.m4w_ic_volume_up);
        }
    }

    /**
     * A max of 0 keeps the bar empty until the first onVideoProgress, and both time labels show
     * the default time text.
     */
    private void resetProgress() {
        progressSeekBar.setProgress(0);
        progressSeekBar.setMax(0);
        startTime.setText(startTime.getResources().getString(R.string.m4w_DEFAULT_PLAYER_TIME));
        endTime.setText(endTime.getResources().getString(R.string.m4w_DEFAULT_PLAYER_TIME));
    }

    /**
     * Each icon is null-checked because the play/pause view may not contain both of them.
     */
    private void updatePlayPauseButton() {
        final boolean isPlaying = player.isPlaying();

        final View playIcon = playPauseButton.findViewById(R.id.playButton);
        final View pauseIcon = playPauseButton.findViewById(R.id.pauseButton);
        if (isPlaying) {
            if (playIcon != null) {
                playIcon.setVisibility(View.GONE);
            }
            if (pauseIcon != null) {
                pauseIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (playIcon != null) {
                playIcon.setVisibility(View.VISIBLE);
            }

            if (pauseIcon != null) {
                pauseIcon.setVisibility(View.GONE);
            }
        }
    }

    private void setProgressVisible(boolean visible) {
        if (visible) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    private void setPlayPauseVisible(boolean visible) {
        if (visible) {
            playPauseButton.setVisibility(View.VISIBLE);
        } else {
            playPauseButton.setVisibility(View.GONE);
        }
    }

    /**
     * true hides the play/pause button and blocks seeking, and false restores both.
     */
    public void disableUserControls(boolean state) {
        if (state) {
            setPlayPauseVisible(false);
            progressSeekBar.setEnabled(false);
        } else {
            setPlayPauseVisible(true);
            progressSeekBar.setEnabled(true);
        }
    }

    /**
     * Must follow the first init(), since unregisterReceiver throws IllegalArgumentException for a
     * receiver that was never registered.
     */
    public void destroy() {
        sendVolumeListenerState(container.getContext(), false);
        container.getContext().unregisterReceiver(volumeReceiver);
    }

    public IVideoPlayer getPlayer() {
        return player;
    }

    @Override
    public void showControls() {
        controlsOverlay.showControls();
    }
}
