/*
 * Turns seek events from the player bar's seek control into updates of the non-linear controls and
 * their presenter. A start (state 1) marks the controls as seeking and cancels pending hides. A
 * move (state 2) shows the seek animation from the second move on. Moves and any unlisted state
 * also refresh the shown progress and the thumbnail preview. A finish (state 3) clears the seeking
 * flags, ends the animation, hides the seek group, and seeks playback to the position or to the
 * end. Each call ends by refreshing the time range view from the seek bar's left and right times.
 */
package app.player.controls;

import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.Group;

import app.fragment.ViewFragmentKt;

import com.ralrevex.horizon.ui.player.NonLinearPlayerControls;
import com.ralrevex.horizon.ui.player.PlayerBarSeekControlView;
import com.ralrevex.orionandroid.model.common.Range;

import app.playback3.PlaybackItem;
import player.PlaybackPresenter2;
import player.PlayerPresenter;
import player.ThumbnailLoadTask;

import java.util.List;

public final class NonLinearSeekHandler implements PlayerBarSeekControlView.SeekListener {
    public final PlayerBarViews views;
    public final PlayerBarViews.SeekCallbacks callbacks;

    public NonLinearSeekHandler(PlayerBarViews views, PlayerBarViews.SeekCallbacks callbacks) {
        this.views = views;
        this.callbacks = callbacks;
    }

    @Override
    public final void onSeek(PlayerBarSeekControlView view, long position, long previewPosition, int seekState, float fraction, int startEdge, int endEdge) {
        PlayerBarViews views = this.views;
        // The callbacks must be a NonLinearPlayerControls.SeekCallbackImpl, or the cast throws.
        NonLinearPlayerControls.SeekCallbackImpl seekCallback = (NonLinearPlayerControls.SeekCallbackImpl) this.callbacks;
        // seekState: 1 = seek started, 2 = seek moved, 3 = seek finished
        if (seekState != 1) {
            if (seekState != 2) {
                // A state other than 1, 2 or 3 skips both branches and falls through to the
                // progress and thumbnail update shared with state 2.
                if (seekState == 3) {
                    NonLinearPlayerControls controls = seekCallback.controls;
                    // Clearing hasSeekProgress means the first move of the next seek again only
                    // sets the flag and does not start the animation.
                    controls.isSeeking = false;
                    controls.hasSeekProgress = false;
                    // 0 is View.VISIBLE, so the controls stay shown when the seek finishes.
                    controls.setControlsVisibility(0);
                    NonLinearPlayerControls seekControls = seekCallback.controls;
                    ValueAnimator animator = seekControls.seekAnimator;
                    if (animator != null) {
                        // end() jumps the seek animator to its final value, which stops a running
                        // seek animation.
                        animator.end();
                    }
                    Group group = seekControls.seekGroup;
                    if (group != null) {
                        ViewFragmentKt.setGone(group);
                    }
                    NonLinearPlayerControls.Listener listener = seekCallback.controls.listener;
                    if (listener != null) {
                        PlayerPresenter.ControlsCallbacks controlsCallbacks = (PlayerPresenter.ControlsCallbacks) listener;
                        controlsCallbacks.presenter.seekListener.onSeekEnd();
                        controlsCallbacks.presenter.restoreState();
                        PlayerPresenter.ControlsCallbacks currentCallbacks = (PlayerPresenter.ControlsCallbacks) seekCallback.controls.listener;
                        // An edge value of 1 on either side sends playback to the end; otherwise
                        // the presenter seeks to the reported position.
                        if (startEdge != 1 && endEdge != 1) {
                            PlayerPresenter.seekPlayback(currentCallbacks.presenter, position);
                        } else {
                            currentCallbacks.presenter.seekToEnd();
                        }
                    }
                    // The time range is refreshed here because the return skips the shared refresh
                    // at the bottom.
                    seekCallback.controls.timeRangeView.setTimes(views.seekBar.getLeftTime(), views.seekBar.getRightTime());
                    return;
                }
            } else {
                NonLinearPlayerControls controls = seekCallback.controls;
                // The first move only sets hasSeekProgress. From the second move on, the seek
                // group is shown and the animator is started, but only if it is not already
                // started.
                if (controls.hasSeekProgress) {
                    ValueAnimator animator = controls.seekAnimator;
                    if (animator != null && !animator.isStarted()) {
                        ViewFragmentKt.setVisible(controls.seekGroup);
                        controls.seekAnimator.start();
                    }
                } else {
                    controls.hasSeekProgress = true;
                }
            }
            NonLinearPlayerControls.Listener listener = seekCallback.controls.listener;
            // Progress and thumbnails update only when a listener is set and at least one edge
            // value is 0.
            if (listener != null && (startEdge == 0 || endEdge == 0)) {
                PlayerPresenter.ControlsCallbacks controlsCallbacks = (PlayerPresenter.ControlsCallbacks) listener;
                PlayerPresenter presenter = controlsCallbacks.presenter;
                // Scheduled progress updates are cancelled before the seek position is pushed in
                // place of the playing one.
                presenter.cancelProgressUpdates();
                if (presenter.currentListing != null) {
                    long currentPosition = ((PlaybackPresenter2) presenter.playerSession).getCurrentPosition();
                    long duration = ((PlaybackPresenter2) presenter.playerSession).getDuration();
                    // Example: with a duration of 60000 and a position of 65000, 60000 is shown. A
                    // duration of 0 or less leaves the position unclamped.
                    long clampedPosition = duration > 0L && position >= duration ? duration : position;
                    long windowStart = ((PlaybackPresenter2) presenter.playerSession).getBufferPosition();
                    long windowEnd = ((PlaybackPresenter2) presenter.playerSession).getBufferedPosition();
                    List<Range<Long>> bufferedRanges = ((PlaybackPresenter2) presenter.playerSession).getRanges();
                    PlaybackItem playbackWindow = ((PlaybackPresenter2) presenter.playerSession).playbackInfo;
                    // When the session has no playback item, the SCTE offset falls back to 0.
                    presenter.updatePlaybackProgress(duration, clampedPosition, currentPosition, windowStart, windowEnd, bufferedRanges, playbackWindow != null ? playbackWindow.scteOffset : 0L);
                }
                if (!controlsCallbacks.presenter.thumbnailsDisabled) {
                    // A preview position ahead of the seek position clears the thumbnail.
                    // Otherwise a ThumbnailLoadTask for the preview position runs on the
                    // presenter's executor.
                    if (previewPosition > position) {
                        controlsCallbacks.presenter.controls.showThumbnail(null, null);
                    } else {
                        controlsCallbacks.presenter.executor.execute(new ThumbnailLoadTask(controlsCallbacks, previewPosition));
                    }
                }
            }
        } else {
            NonLinearPlayerControls controls = seekCallback.controls;
            controls.isSeeking = true;
            // On seek start the controls are kept visible, and the presenter's pending hides are
            // cancelled below, so nothing auto-hides mid-seek.
            controls.setControlsVisibility(0);
            NonLinearPlayerControls.Listener listener = seekCallback.controls.listener;
            if (listener != null) {
                PlayerPresenter.ControlsCallbacks controlsCallbacks = (PlayerPresenter.ControlsCallbacks) listener;
                controlsCallbacks.presenter.seekListener.onSeekStart();
                controlsCallbacks.presenter.cancelHideControls();
                controlsCallbacks.presenter.cancelHideButtons();
            }
        }
        // This refresh is shared by the start, move and unlisted-state paths.
        seekCallback.controls.timeRangeView.setTimes(views.seekBar.getLeftTime(), views.seekBar.getRightTime());
    }
}
