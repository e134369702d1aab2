package player;

import app.player.controls.OverlayEventListener;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.ralrevex.horizon.ui.player.LinearPlayerControls;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.player.PlayerInfoMessage;
import com.ralrevex.orionandroid.model.titlecard.AppLinkMessage;

import app.data.repository.ContentRepository;
import app.fragment.ops.HostActivity;
import app.task.CancellableTask;
import app.task.Subscriber;
import playback.LinearPlayerModel;
import playback.PlayerParams;
import ui.ViewHost;

import java.util.List;

/**
 * The controls presenter of live TV (playback type 0). It loads the station's live playback item
 * (ContentRepository.getRecordingState, the LinearPlayerModel task) and hands the item and its
 * program to PlaybackPresenter2; its overlay shows the playback title and hides 4 s after it was
 * shown, as the non-linear controls do.
 */
public class LinearPlayerPresenter extends ConfigurationAwareBase {
    public final PlaybackPresenter2 host;
    public final ViewModelProvider viewModel;
    public final PlayerParams params;
    public final PlaybackPresenter2.PlaybackCallbacks callbacks;
    public final ControlsCallback controlsCallback;
    public final functional.Lazy<ContentRepository> contentRepository = di.inject.DependencyResolver.inject(ContentRepository.class, null, null, 6);
    public final ff0.c_2<app.player.screenlock.PlayerDalmedex> dalmedex = lh0.b_2.B(app.player.screenlock.PlayerDalmedex.class, null, null, 6);
    public PlaybackPresenter2.StartListener startListener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HostActivity activity;
    public FrameLayout controls;
    public LinearPlayerControls playerControls;
    public TextView titleView;
    public CancellableTask<LinearPlayerModel> streamSubscription;
    public LinearPlayerModel playerModel;
    /** Set while the quick-zapping channel picker is open; the controls then stay shown. */
    public boolean quickZappingOpened;
    public boolean isFullscreen = true;

    public final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    public final Runnable showControlsTask = new Runnable() {
        @Override
        public void run() {
            showPlayerControls();
        }
    };

    public final Subscriber<LinearPlayerModel> streamObserver = new Subscriber<LinearPlayerModel>() {
        @Override
        public void onResult(final LinearPlayerModel model) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    playerModel = model;
                    if (titleView != null) {
                        titleView.setText(model.playbackTitle);
                    }
                    if (model.titleCardDetailsModel != null) {
                        callbacks.onContentChanged(model.titleCardDetailsModel);
                    }
                    callbacks.onPlaybackItemChanged(model.playbackItem);
                }
            });
        }

        @Override
        public void onError(final Throwable throwable) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.handleError(throwable);
                }
            });
        }
    };

    /** The actions of the live player's menu buttons, run on their presenter. */
    public static final class PlayerMenuActions implements OverlayEventListener {
        public final LinearPlayerPresenter presenter;

        public PlayerMenuActions(LinearPlayerPresenter presenter) {
            this.presenter = presenter;
        }

        public void dismiss() {
            presenter.hideControls();
        }

        /** The controls stay while the synopsis expands and hide on the usual delay once it settles. */
        public void onExpandStarted() {
            presenter.cancelHideControls();
        }

        public void onExpandSettled() {
            presenter.scheduleControlsHide();
        }

        /** An opened tile synopsis keeps the controls; a closed one lets them hide on the usual delay. */
        public void onSynopsisExpanded() {
            presenter.cancelHideControls();
        }

        public void onSynopsisCollapsed() {
            presenter.scheduleControlsHide();
        }

        public void seekTo(long position) {
            presenter.host.playerWrapper.seekTo(position);
        }
    }

    public LinearPlayerPresenter(PlaybackPresenter2 host, ViewModelProvider viewModel, PlayerParams params,
                                 PlaybackPresenter2.PlaybackCallbacks callbacks, ControlsCallback controlsCallback) {
        this.host = host;
        this.viewModel = viewModel;
        this.params = params;
        this.callbacks = callbacks;
        this.controlsCallback = controlsCallback;
        this.startListener = new PlaybackPresenter2.StartHandler(callbacks);
    }

    @Override
    public void bindView(ViewHost screen) {
        activity = screen.getHostActivity();
        playerControls = new LinearPlayerControls(activity);
        controls = playerControls;
        titleView = new TextView(activity);
        controls.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        controls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserInteraction();
            }
        });
    }

    public final void scheduleControlsHide() {
        mainHandler.removeCallbacks(hideControlsTask);
        if (!quickZappingOpened) {
            mainHandler.postDelayed(hideControlsTask, 4000L);
        }
    }

    public final void cancelHideControls() {
        mainHandler.removeCallbacks(hideControlsTask);
    }

    public final void cancelShowControls() {
        mainHandler.removeCallbacks(showControlsTask);
    }

    public final void cancelProgressUpdate() {
        mainHandler.removeCallbacks(showControlsTask);
    }

    /** The live station the params name (null for a request without a station). */
    public final String getStationId() {
        StationDescription station = params.itemDescription.getStationDescription();
        return station == null ? null : station.getStationId();
    }

    /** Tunes to the station picked in the zapping list (guess: the second argument is unused). */
    public final void hostListener(String stationId, Object unused) {
        unsubscribeStreams();
        streamSubscription = contentRepository.getValue().getRecordingState(params, stationId);
        streamSubscription.subscribe(streamObserver);
        streamSubscription.restart();
    }

    public final void unsubscribeStreams() {
        if (streamSubscription != null) {
            streamSubscription.unsubscribeAll();
            streamSubscription = null;
        }
    }

    @Override
    public void restart() {
        unsubscribeStreams();
        streamSubscription = contentRepository.getValue().getRecordingState(params, getStationId());
        streamSubscription.subscribe(streamObserver);
        streamSubscription.restart();
    }

    @Override
    public void detach() {
        unsubscribeStreams();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void updateLayout() {
        if (controls != null) {
            controls.requestLayout();
        }
    }

    @Override
    public void applyFullscreen(boolean fullscreen) {
        onFullscreenChanged(fullscreen);
    }

    @Override
    public void showAppLinkMessage(AppLinkMessage appLinkMessage, View.OnClickListener listener) {
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        isFullscreen = fullscreen;
        mFullscreen = fullscreen;
        if (fullscreen) {
            hideControls();
        } else {
            showPlayerControls();
        }
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {
        onUserInteraction();
    }

    @Override
    public void onPlaybackStateChanged(boolean playing) {
        if (playing) {
            scheduleControlsHide();
        } else {
            cancelHideControls();
        }
    }

    @Override
    public boolean checkCondition() {
        return false;
    }

    @Override
    public ViewGroup getOverlayContainer() {
        return controls;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        restart();
    }

    @Override
    public void onPause() {
        cancelHideControls();
        cancelShowControls();
    }

    @Override
    public void onStop() {
        unsubscribeStreams();
    }

    @Override
    public void onDestroy() {
        detach();
    }

    @Override
    public void onPausedState() {
        cancelHideControls();
        showPlayerControls();
    }

    @Override
    public void onPlayingState() {
        scheduleControlsHide();
    }

    @Override
    public void hideControls() {
        cancelHideControls();
        if (controls != null) {
            controls.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoader() {
        showPlayerControls();
    }

    @Override
    public void showLoader() {
        cancelHideControls();
    }

    @Override
    public void restoreAfterRecreate() {
        if (playerModel != null && titleView != null) {
            titleView.setText(playerModel.playbackTitle);
        }
    }

    @Override
    public void releaseSurface() {
    }

    @Override
    public List<String> getSubtitleLanguages() {
        return null;
    }

    @Override
    public void onOrientationChanged(int reason) {
        updateLayout();
    }

    @Override
    public void showInfoMessage(PlayerInfoMessage msg) {
        if (titleView != null) {
            titleView.setText(msg.getInitialMessage());
        }
        showPlayerControls();
    }

    @Override
    public void release() {
        host.savePosition();
        cancelHideControls();
    }

    @Override
    public void onStop3() {
        restart();
    }

    @Override
    public void stopPlayback() {
        unsubscribeStreams();
    }

    @Override
    public void showBuffering() {
        cancelHideControls();
    }

    @Override
    public void showPlayerControls() {
        if (controls != null) {
            controls.setVisibility(View.VISIBLE);
        }
        scheduleControlsHide();
    }

    @Override
    public boolean isFullscreen() {
        return isFullscreen;
    }

    @Override
    public void restoreState() {
        scheduleControlsHide();
    }

    @Override
    public void showStartOver() {
        showPlayerControls();
        cancelHideControls();
    }

    @Override
    public void onUserInteraction() {
        showPlayerControls();
    }

    @Override
    public void showTrickplayIdle() {
        cancelProgressUpdate();
    }

    @Override
    public void initSessionTimer() {
    }

    @Override
    public void setSessionTimerPaused(boolean isPaused) {
    }

    @Override
    public void resetSeekBar() {
    }
}
