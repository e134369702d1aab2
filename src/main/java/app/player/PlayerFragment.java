package app.player;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralrevex.horizon.ui.error.PlayerErrorView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

import java.util.List;

import app.brirero.CytaDexState;
import app.companion.player.CompanionPlayerParams;
import app.conviva2.ConvivaReportSink;
import app.fragment.ops.HostActivity;
import app.license.error.CastError;
import app.playback3.ParentalRating;
import app.player.controls.PlayerState;
import app.observable.ObservableFlag;
import app.tracking.TrackingReporter;
import di.inject.DependencyResolver;
import player.MediaSessionCallback;
import player.PlaybackPresenter;
import player.PlaybackPresenter2;
import player.VolumeControlController;
import playback.PlayerParams;
import playback4.PlaybackErrorDetails;
import recording3.RecordingActions;
import ui.PlayerScreen;

/**
 * The player screen: the video, the controls of the presenter now playing, the loading state and
 * the player's errors. PlayerActivity shows it with the PlayerParams it was started with; it builds
 * the playback presenter, its player and its controls and drives them through its life cycle.
 */
public class PlayerFragment extends Fragment implements PlayerScreen {

    public static final String TAG = "PlayerFragment";

    public PlaybackPresenter2 presenter;
    public ViewGroup container;
    public View contentView;
    public ViewGroup controlsContainer;
    public View loadingView;
    public PlayerErrorView errorView;
    public CompanionPlayerParams companionPlayerParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = (ViewGroup) view;
        contentView = view.findViewById(R.id.player_content_view);
        controlsContainer = view.findViewById(R.id.player_controls_container);
        loadingView = view.findViewById(R.id.player_loading);
        errorView = view.findViewById(R.id.player_error_view);

        PlayerActivity activity = (PlayerActivity) requireActivity();
        PlayerParams params = activity.playerParams;
        presenter = new PlaybackPresenter2(params, params.offset, new ObservableFlag(), new ViewModelProvider(activity), PlayerState.PlaybackIdle.INSTANCE);
        presenter.view = this;
        activity.playbackPresenter = presenter;
        presenter.mediaSession = new MediaSessionCompat(activity, TAG);
        presenter.mediaSession.setCallback(new MediaSessionCallback(presenter));
        // media buttons go to the active session (onDestroy makes it inactive and releases it)
        presenter.mediaSession.setActive(true);
        presenter.playerWrapper = new PlaybackPresenter(this, presenter, true,
                DependencyResolver.inject(RecordingActions.class, null, null, 6),
                DependencyResolver.inject(ConvivaReportSink.class, null, null, 6),
                DependencyResolver.inject(TrackingReporter.class, null, null, 6),
                params.playbackType == 0);
        presenter.compactControls = new VolumeControlController(presenter, presenter.playerWrapper, activity);
        presenter.controlsPresenter = presenter.createPresenter(params, presenter.playbackCallbacks, presenter.controlsCallback);
        attachTo(presenter.controlsPresenter.getOverlayContainer());
        presenter.onCreate();
        presenter.controlsPresenter.restart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        // the presenter's onStart undoes its onResume
        presenter.onStart();
        super.onPause();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public HostActivity getHostActivity() {
        return (HostActivity) getActivity();
    }

    @Override
    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** The player always fills the screen (2). */
    @Override
    public int getDisplayMode() {
        return 2;
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setCompanionPlayerParams(CompanionPlayerParams params) {
        companionPlayerParams = params;
    }

    @Override
    public void showControls() {
        controlsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideControls() {
        controlsContainer.setVisibility(View.GONE);
    }

    /** Removes the overlay with that tag (the volume control outside fullscreen). */
    @Override
    public void showError(String message) {
        View tagged = container.findViewWithTag(message);
        if (tagged != null) {
            ((ViewGroup) tagged.getParent()).removeView(tagged);
        }
    }

    @Override
    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public View getPlayerView() {
        return container;
    }

    @Override
    public void showCastError(CastError error) {
        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void seekTo(long positionMs) {
        presenter.playerWrapper.seekTo(positionMs);
    }

    @Override
    public void close() {
        requireActivity().finish();
    }

    /** Shows the controls view in the controls area, in place of the one there. */
    @Override
    public void attachTo(ViewGroup controls) {
        controlsContainer.removeAllViews();
        if (controls != null) {
            if (controls.getParent() != null) {
                ((ViewGroup) controls.getParent()).removeView(controls);
            }
            controlsContainer.addView(controls);
        }
    }

    /** The item's parental rating message over the playback. */
    @Override
    public void showCytaDex(CytaDexState state, ParentalRating rating) {
        if (rating != null && rating.hasDescriptionMessage() == Boolean.TRUE) {
            errorView.setMainMessage(rating.getDescriptionMessage());
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        container.addView(view, layoutParams);
    }

    @Override
    public void updateProgress(long positionMs) {
    }

    @Override
    public void requestPermissions(List<String> permissions, Runnable onGranted) {
        pendingOnGranted = onGranted;
        requestPermissions(permissions.toArray(new String[0]), 0);
    }

    private Runnable pendingOnGranted;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 0 || pendingOnGranted == null) {
            return;
        }
        Runnable onGranted = pendingOnGranted;
        pendingOnGranted = null;
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        onGranted.run();
    }

    @Override
    public View getControlsView() {
        return controlsContainer;
    }

    @Override
    public void hideOverlay() {
        hideControls();
    }

    @Override
    public void resetForNewPlayback() {
        hideError();
        showLoading();
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        requireActivity().unregisterReceiver(receiver);
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        requireActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void showPlaybackError(PlaybackErrorDetails details) {
        bindItem(null, details);
    }

    @Override
    public void requestPlaybackState() {
        presenter.applyPlaybackState(presenter.mediaSession.getController().getPlaybackState() == null ? 0
                : presenter.mediaSession.getController().getPlaybackState().getState());
    }

    @Override
    public void updateCytaDex(CytaDexState state) {
    }

    @Override
    public void show() {
        showControls();
    }

    @Override
    public void initialize() {
        resetForNewPlayback();
    }

    @Override
    public void resume() {
        presenter.playerWrapper.resume();
    }

    @Override
    public void reset() {
        hideError();
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /** Shows the player's error: its message and code. */
    @Override
    public void bindItem(CastError error, PlaybackErrorDetails details) {
        hideLoading();
        if (error != null) {
            errorView.setMainMessage(error.getMessage());
            errorView.setSecondaryMessage(error.getErrorCode() == 0 ? "" : String.valueOf(error.getErrorCode()));
        }
        errorView.setVisibility(View.VISIBLE);
    }
}
