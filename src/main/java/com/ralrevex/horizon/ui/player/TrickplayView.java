/*
 * Renders trickplay controls for the player: skip-back, skip-forward, a play/pause button and a
 * progress bar, whose enabled states come from entitlement flags, ad ranges and the current
 * position. Callers push state through setters such as setPosition, setAllowFastForward,
 * setAdsRestrictionOnly and setScrubAvailable, each of which re-evaluates the affected controls.
 * The visibility field, not the View's own visibility, gates those updates. Show and hide requests
 * are posted as runnables, with any pending request removed first. Skip and play/pause clicks
 * update the local position where relevant and are forwarded to the TrickplayListener, the only
 * path by which seeks and play/pause leave this view.
 */
package com.ralrevex.horizon.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import app.playback.ads.AdBreakTracker;
import app.errors.text.AppUtils;
import app.player.controls.SeekAction;
import app.player.controls.TrickplayAccessibilityAnnouncer;
import app.player.controls.TrickplayHideRunnable;
import app.player.controls.TrickplayShowRunnable;
import app.player.controls.TrickplayViewRevealRunnable;
import app.playback.ViewUtils;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.uicomponents.base.InflateConstraintLayout;

import java.util.List;

public class TrickplayView extends InflateConstraintLayout {

    public interface TrickplayListener {
        void onPlay();

        void onPause();

        /**
         * Receives the two signed millisecond values and the action chosen by the skip listeners;
         * backward skips pass negative values.
         */
        void onSeek(long diffToNewPosition, long timeInMillis, SeekAction action);
    }

    /**
     * Posted by hideControls and showControls; both are removed before either is posted, so only
     * the latest request runs.
     */
    public final Runnable hideRunnable = new TrickplayHideRunnable(this);
    public final Runnable showRunnable = new TrickplayShowRunnable(this);
    /**
     * Holds the ad ranges and the unskippable content range that gate skip-forward enabling and
     * choose skip-forward targets.
     */
    public final AdBreakTracker adRanges = new AdBreakTracker();

    public ProgressBar progressBar;
    public View skipBackView;
    public View skipForwardView;
    public AppCompatImageView playPauseButton;
    public Fade fadeTransition;

    /**
     * Intended controls state, VISIBLE or INVISIBLE, kept apart from the View's own visibility; it
     * defaults to 0, the value of View.VISIBLE, so showControls does nothing until hideControls
     * has run once.
     */
    public int visibility;
    public boolean scrubAvailable;
    public boolean allowFastForward = true;
    public boolean allowFastBackward = true;
    public boolean playEnabled;
    public boolean pauseEnabled;
    /**
     * True from startScrubbing until setIdle or onReset; while true the progress bar takes the
     * place of the play/pause button.
     */
    public boolean seeking;
    /**
     * While true, showControls does nothing; set by the overlay when playback ends and cleared by
     * unlockAndShow, onReset and startScrubbing.
     */
    public boolean locked;
    public boolean adsRestrictionOnly;

    public TrickplayListener listener;
    // 0 while playing, 1 while paused
    public int playbackState;
    /**
     * Trickplay-relative position and duration in milliseconds, set by setPosition or by a skip
     * click.
     */
    public long position;
    public long duration;

    public PlayClickListener playListener;
    public PauseClickListener pauseListener;

    public TrickplayView(Context context) {
        super(context);
    }

    public TrickplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrickplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** defStyleRes is not used: the layout base takes no style resource. */
    public TrickplayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_trickplay;
    }

    @Override
    protected void onCreateView(Context context, AttributeSet attrs) {
        skipBackView = findViewById(R.id.timeshiftLeft);
        skipForwardView = findViewById(R.id.timeshiftRight);
        playPauseButton = findViewById(R.id.playPause);
        progressBar = findViewById(R.id.progress);
        setAccessibilityLabel(skipBackView, R.string.ACCESSIBILITY_TRICKPLAY_MINUS_TEN);
        setAccessibilityLabel(skipForwardView, R.string.ACCESSIBILITY_TRICKPLAY_PLUS_THIRTY);
        progressBar.post(new TrickplayAccessibilityAnnouncer(this));

        skipBackView.setOnClickListener(new SkipBackwardClickListener());
        skipForwardView.setOnClickListener(new SkipForwardClickListener());
        playListener = new PlayClickListener();
        pauseListener = new PauseClickListener();

        fadeTransition = new Fade();
        // 300 ms is also the delay used before posting the accessibility reveal runnables in
        // updatePlayPauseButton.
        fadeTransition.setDuration(300L);
    }

    public final void hidePlayPause() {
        TransitionManager.beginDelayedTransition(this, fadeTransition);
        ViewUtils.setVisibilityAll(GONE, playPauseButton);
    }

    public final void hideProgress() {
        TransitionManager.beginDelayedTransition(this, fadeTransition);
        ViewFragmentKt.setGone(progressBar);
    }

    public boolean canSkipBackward(long activationPosition) {
        // Back-skip moves a full 10 s only when more than 10000 ms have played; at 10000 or less
        // the click goes to position 0.
        return activationPosition > Math.abs(-10000);
    }

    public void hideControls() {
        // Repeated calls are ignored until the state flips, so a hide request is posted at most
        // once per transition.
        if (visibility == INVISIBLE) {
            return;
        }
        visibility = INVISIBLE;
        removeCallbacks(showRunnable);
        removeCallbacks(hideRunnable);
        post(hideRunnable);
    }

    public void showControls() {
        // Locked controls stay hidden even when asked for.
        if (visibility == VISIBLE || locked) {
            return;
        }
        visibility = VISIBLE;
        removeCallbacks(hideRunnable);
        removeCallbacks(showRunnable);
        post(showRunnable);
    }

    public void unlockAndShow() {
        locked = false;
        showControls();
    }

    public void resetToPlaying() {
        // State 0 is playing; this shows the skip views if allowed and gives the button its pause
        // role.
        playbackState = 0;
        showSkipViews();
        updatePlayPauseButton();
    }

    /**
     * Only stores the values and refreshes the skip buttons; the play/pause button is left as it
     * is.
     */
    public void setPosition(final long positionMs, final long durationMs) {
        position = positionMs;
        duration = durationMs;
        updateSkipForwardView();
        updateSkipBackView();
    }

    public final void setAccessibilityLabel(View view, int accessibilityId) {
        if (view == null) {
            return;
        }
        view.setContentDescription(getResources().getString(accessibilityId));
    }

    public final void updatePlayPauseButton() {
        // The button acts as pause while playing (state 0) and as play otherwise, so the matching
        // entitlement enables it.
        playPauseButton.setEnabled(playbackState == 0 ? pauseEnabled : playEnabled);
        if (seeking) {
            // If the button held accessibility focus before it is hidden, a
            // TrickplayViewRevealRunnable for the progress bar is posted once the 300 ms fade has
            // run.
            boolean hasAccessibilityFocus = playPauseButton != null && AppUtilsKt.findAccessibilityFocused(playPauseButton) != null;

            hidePlayPause();
            TransitionManager.beginDelayedTransition(this, fadeTransition);
            ViewFragmentKt.setVisible(progressBar);
            if(progressBar != null && hasAccessibilityFocus) {
                progressBar.postDelayed(new TrickplayViewRevealRunnable(this, progressBar), 300L);
            }
        } else if (scrubAvailable) {
            boolean hasAccessibilityFocus = progressBar != null && AppUtilsKt.findAccessibilityFocused(progressBar) != null;
            hideProgress();
            // The button is only updated while the controls are meant to be visible; states other
            // than 0 and 1 match no case and leave its icon and listener as they were.
            if (visibility == VISIBLE) {
                switch (playbackState) {
                    case 0:
                        TransitionManager.beginDelayedTransition(this, fadeTransition);
                        ViewUtils.setVisibilityAll(VISIBLE, playPauseButton);
                        playPauseButton.setImageResource(R.drawable.ic_player_pause);
                        setAccessibilityLabel(playPauseButton, R.string.ACCESSIBILITY_PAUSE);
                        playPauseButton.setOnClickListener(pauseListener);
                        break;
                    case 1:
                        TransitionManager.beginDelayedTransition(this, fadeTransition);
                        ViewUtils.setVisibilityAll(VISIBLE, playPauseButton);
                        playPauseButton.setImageResource(R.drawable.ic_player_play_with_tint);
                        setAccessibilityLabel(playPauseButton, R.string.ACCESSIBILITY_PLAY);
                        playPauseButton.setOnClickListener(playListener);
                        break;
                }

                // Same focus handoff in the other direction: a focused progress bar passes its
                // reveal to the play/pause button after the fade.
                if (playPauseButton != null && hasAccessibilityFocus) {
                    playPauseButton.postDelayed(new TrickplayViewRevealRunnable(this, playPauseButton), 300L);
                }
            }
        } else {
            hideProgress();
            hidePlayPause();
        }
    }

    public final void updateSkipBackView() {
        // Back-skip is enabled by its own entitlement or by an ads-restriction-only stream;
        // updates are skipped while controls are hidden, and setOverlayVisibility runs them again
        // later.
        if (skipBackView != null && visibility == VISIBLE) {
            boolean isEnabled = allowFastBackward
                    || (adsRestrictionOnly);
            ViewFragmentKt.setEnabledState(skipBackView, isEnabled);

            if (isEnabled) {
                AppUtilsKt.markImportantForAccessibility(skipBackView);
            } else {
                AppUtilsKt.markNotImportantForAccessibility(skipBackView);
            }
        }
    }

    public final void updateSkipForwardView() {
        if (skipForwardView != null && visibility == VISIBLE) {
            long roundedPosition = AppUtils.roundUpToPrecision(position, 3);
            long skipForward = roundedPosition + 30000L;
            // Example: roundedPosition 10000 with duration 35000 gives a target of 40000, which is
            // not below 35000, so the skip would leave the stream.
            boolean isInsideStream = skipForward < duration;

            // With ads-restriction-only, the target must stay inside the stream and either
            // fast-forward is entitled or the position is in neither an ad nor the content range.
            // Otherwise fast-forward must be entitled and the target must be inside the stream or
            // the position outside the content range.
            boolean isEnabled = adsRestrictionOnly
                    ? isInsideStream && (allowFastForward || !(adRanges.isInAdRange(roundedPosition) || adRanges.containsContentPosition(roundedPosition)))
                    : allowFastForward && (isInsideStream || !adRanges.containsContentPosition(roundedPosition));

            if (isEnabled) {
                AppUtilsKt.markImportantForAccessibility(skipForwardView);
            } else {
                AppUtilsKt.markNotImportantForAccessibility(skipForwardView);
            }
            ViewFragmentKt.setEnabledState(skipForwardView, isEnabled);
        }
    }

    public final void showSkipViews() {
        // Only ever shows the two views; turning scrub off or locking does not hide them here.
        if (visibility != VISIBLE || locked || !scrubAvailable) {
            return;
        }
        ViewFragmentKt.setVisible(skipBackView);
        ViewFragmentKt.setVisible(skipForwardView);

    }

    public final void setOverlayVisibility(int playerState) {
        TransitionManager.beginDelayedTransition(this, fadeTransition);
        updateSkipBackView();
        updateSkipForwardView();
        // Skip views follow playerState only when scrubbing is available; otherwise they are
        // INVISIBLE.
        ViewUtils.setVisibilityAll(scrubAvailable ? playerState : INVISIBLE, skipBackView, skipForwardView);

        // A visible state rebuilds the button from playbackState; any other state hides both the
        // button and the progress bar.
        if (playerState == VISIBLE) {
            updatePlayPauseButton();
        } else {
            hidePlayPause();
            hideProgress();
        }
    }

    public void setPaused() {
        // State 1 is paused, so the button gets its play role.
        playbackState = 1;
        showSkipViews();
        updatePlayPauseButton();
    }

    /**
     * Neither playing nor paused (state 2, e.g. playback stopped): seeking ends and the play/pause
     * button keeps its last image (guess).
     */
    public void setIdle() {
        playbackState = 2;
        seeking = false;
        updatePlayPauseButton();
    }

    public void onReset() {
        seeking = false;
        locked = false;
        updatePlayPauseButton();
    }

    public void setAdsRangeList(List<Range<Long>> adsRangeList) {
        adRanges.setAdRanges(adsRangeList);
    }

    public void setAdsRestrictionOnly(boolean restrictionOnly) {
        adsRestrictionOnly = restrictionOnly;
        updateSkipBackView();
        updateSkipForwardView();
    }

    public void setAllowFastBackward(boolean allowFastBackward) {
        this.allowFastBackward = allowFastBackward;
        updateSkipBackView();
    }

    public void setAllowFastForward(boolean allowFastForward) {
        this.allowFastForward = allowFastForward;
        updateSkipForwardView();
    }

    public void setEventListener(TrickplayListener listener) {
        this.listener = listener;
    }

    public void setPauseButtonEnabled(boolean enabled) {
        pauseEnabled = enabled;
        updatePlayPauseButton();
    }

    public void setPlayButtonEnabled(boolean enabled) {
        playEnabled = enabled;
        updatePlayPauseButton();
    }

    public void setScrubAvailable(boolean scrubAvailable) {
        // Acts only on a change; turning scrub off does not hide the skip views here,
        // setOverlayVisibility does.
        if (this.scrubAvailable!= scrubAvailable) {
            this.scrubAvailable = scrubAvailable;
            showSkipViews();
            postInvalidate();
        }
    }

    public void setUnskippableRange(Range<Long> range) {
        // Read by the skip-forward listener, which jumps to this range's start when it begins
        // inside the next 30 s.
        adRanges.contentRange = range;
    }

    public void startScrubbing() {
        seeking = true;
        // Also unlocks, so controls hidden when playback ended can be shown again.
        locked = false;
        updatePlayPauseButton();
    }

    public class SkipBackwardClickListener extends SeekClickListener {

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            long currentPosition = position;
            if (canSkipBackward(currentPosition)) {
                // A full back-skip passes -10000 for both values; the short branch seeks to 0 with
                // MOVE_BACKWARD_TO. Example: a click at 7000 ms goes to 0.
                seek(
                        listener,
                        currentPosition + -10000,
                        -10000,
                        -10000,
                        SeekAction.SKIP_BACKWARD_ON
                );
            } else {
                seek(
                        listener,
                        0L,
                        0L,
                        0L,
                        SeekAction.MOVE_BACKWARD_TO
                );
            }
        }
    }

    public class SkipForwardClickListener extends SeekClickListener {

        public final void seekToRangeStart(Range<Long> range, long position) {
            // Passes the range start and the distance to it. Example: a range starting at 120000
            // from position 100000 gives a distance of 20000.
            Long location = range.lowerEndpoint();
            long diffToAtOnce = location - position;
            seek(listener, location, location, diffToAtOnce, SeekAction.MOVE_FORWARD_TO);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            long currentPosition = position;
            long targetPosition = currentPosition + 30000L;

            // the unskippable range is only used when it starts inside the skipped window
            Range<Long> unskippableRange = adRanges.contentRange;
            // Example: at 100000 ms the window ends at 130000; a range starting at 120000 is used,
            // one starting at 130000 or 90000 is not.
            Long rangeStart = unskippableRange == null ? null : unskippableRange.lowerEndpoint();
            Range<Long> contentRange = null;
            if (rangeStart != null && currentPosition <= rangeStart && rangeStart < targetPosition) {
                contentRange = adRanges.contentRange;
            }

            // Order of preference: with ads-restriction-only and entitled fast-forward, a full 30
            // s skip; without that entitlement, the start of an ad found in the window, then the
            // content range start, then a full skip. Other streams stop at the content range start
            // or skip the full 30 s.
            if (adsRestrictionOnly) {
                if (allowFastForward) {
                    seek(listener, targetPosition, 30000L, 30000L, SeekAction.SKIP_FORWARD_ON);
                } else {
                    Range<Long> adRange = adRanges.findAdInWindow(currentPosition, targetPosition);
                    if(adRange != null){
                        seekToRangeStart(adRange, currentPosition);
                    } else if (contentRange != null) {
                        seekToRangeStart(contentRange, currentPosition);
                    } else {
                        seek(listener, targetPosition, 30000L, 30000L, SeekAction.SKIP_FORWARD_ON);
                    }
                }
            } else if (contentRange != null) {
                seekToRangeStart(contentRange, currentPosition);
            } else {
                seek(listener, targetPosition, 30000L, 30000L, SeekAction.SKIP_FORWARD_ON);
            }
        }
    }

    public abstract class SeekClickListener implements View.OnClickListener {

        public void seek(TrickplayListener listener, long position, long diffToAtLeast, long diffToAtMost, SeekAction action) {
            long mDuration = TrickplayView.this.duration;
            // The local position changes before the listener runs, so the skip buttons reflect the
            // target at once; duration keeps its value.
            TrickplayView.this.position = position;
            TrickplayView.this.duration = mDuration;
            updateSkipForwardView();
            updateSkipBackView();
            listener.onSeek(diffToAtLeast, diffToAtMost, action);
        }
    }

    /**
     * Like PauseClickListener, forwards a click only when a TrickplayListener is set.
     */
    public class PlayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            listener.onPlay();
        }
    }

    public class PauseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            listener.onPause();
        }
    }
}
