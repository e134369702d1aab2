/*
 * Contract for a player view covering several groups of operations. It shows and hides loading,
 * controls, errors and the overlay, and it seeks and displays progress. It attaches to a container
 * and adds content views, shows CytaDex state with a parental rating, registers broadcast
 * receivers and requests permissions. It also handles lifecycle calls such as initialize, resume,
 * reset and close. Because it extends ViewHost, implementations also expose their container, host
 * activity, screen width and display mode.
 */
package ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import app.companion.player.CompanionPlayerParams;
import app.brirero.CytaDexState;
import app.license.error.CastError;
import app.playback3.ParentalRating;
import playback4.PlaybackErrorDetails;

import java.util.List;

public interface PlayerScreen extends ViewHost {
    void showLoading();

    void setCompanionPlayerParams(CompanionPlayerParams params);

    void hideLoading();

    void showControls();

    void hideControls();

    void showError(String message);

    void hideError();

    View getPlayerView();

    void showCastError(CastError error);

    void seekTo(long positionMs);

    void close();

    void attachTo(ViewGroup container);

    void showCytaDex(CytaDexState state, ParentalRating rating);

    void addContentView(View view, ViewGroup.LayoutParams layoutParams);

    void updateProgress(long positionMs);

    void requestPermissions(List<String> permissions, Runnable onGranted);

    View getControlsView();

    void hideOverlay();

    void resetForNewPlayback();

    void unregisterReceiver(BroadcastReceiver receiver);

    void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

    void showPlaybackError(PlaybackErrorDetails details);

    void requestPlaybackState();

    void updateCytaDex(CytaDexState state);

    void show();

    void initialize();

    void resume();

    void reset();

    View getContentView();

    void bindItem(CastError error, PlaybackErrorDetails details);
}
