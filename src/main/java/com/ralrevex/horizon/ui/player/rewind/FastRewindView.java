/*
 * Turns taps on the left or right half of a player overlay into backward or forward seeks of 10
 * seconds per step. The GestureDetector's TapGestureListener picks a direction from the tap's x
 * position and checks it against the position, the duration and the ad ranges. An accepted tap
 * goes to scrub, which moves that side's ScrubState offset, drives the matching RewindView and
 * spawns a ripple. Each RewindView reports back through onStepChanged and onSpeedChanged while the
 * view is attached, and onSpeedChanged hands the accumulated offset to rewindListeners and resets
 * that side. onInflated must run before attach, because attach dereferences both RewindViews.
 */
package com.ralrevex.horizon.ui.player.rewind;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ralrevex.horizon.ui.anim.ripple.RippleFrameLayout;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.common.Range;

import java.util.ArrayList;
import java.util.List;

import app.playback.ads.AdBreakTracker;
import player.rewind.RewindPositionListener;
import player.rewind.RewindStepListener;
import app.errors.text.AppUtils;

/**
 * Implements RewindStepListener so that both child RewindViews can report step and speed changes
 * back to this view.
 */
public class FastRewindView extends RippleFrameLayout implements RewindStepListener {
    public final List<View.OnTouchListener> touchListeners = new ArrayList<>();
    public final List<RewindPositionListener> rewindListeners = new ArrayList<>();
    /**
     * -1 means backward (left half), 1 means forward (right half) and 0 means the last tap was
     * rejected; each tap handler sets it, and scrub and rippleAt read it.
     */
    public int direction = 0;
    public ScrubState forwardState = new ScrubState();
    public ScrubState backwardState = new ScrubState();
    public GestureDetector gestureDetector = new GestureDetector(getContext(), new TapGestureListener());
    public ScaleGestureDetector scaleDetector;
    public OnTouchListener singleTapListener;
    /**
     * Set in onSizeChanged; it splits the taps into left and right and anchors the ripple's x.
     */
    public int halfWidth;
    public RewindView forwardView, backwardView;
    /**
     * Added to and compared directly with the millisecond offsets, so they are on the same scale.
     */
    public long position, duration;
    /**
     * adsRestrictionOnly selects which set of limit checks the tap handlers apply.
     */
    public boolean backwardScrubEnabled, forwardScrubEnabled, adsRestrictionOnly;
    public final AdBreakTracker adsRanges = new AdBreakTracker();
    public boolean autoDimens;

    public FastRewindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInflated() {
        backwardView = (RewindView) findViewById(R.id.view_backward);
        forwardView = (RewindView) findViewById(R.id.view_forward);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_fast_rewind;
    }

    @Override
    public void rippleAt(MotionEvent event) {
        // A rejected tap leaves direction at 0, so no ripple is drawn.
        if (direction == 0) {
            return;
        }
        float r = getWaveFinalRadius();
        // The ripple sits to one side of the centre; for example, r = 100 and halfWidth = 540 give
        // f = 316, so x = 856 forward or 224 backward.
        float f = r + (halfWidth * 0.4f);
        final float x;
        float y;
        // A side disabled by onStepChanged gets no ripple until onSpeedChanged enables it again.
        if (direction == 1 && forwardState.enabled) {
            y = forwardView.getY();
            x = halfWidth + f;

        } else if (direction == -1 && backwardState.enabled) {
            y = backwardView.getY();
            x = halfWidth - f;
        } else {
            return;
        }
        // The wave's y is the RewindView's top plus its icon centre within that view.
        float iconCenterY = direction < 0 ? backwardView.getIconCenterY() : forwardView.getIconCenterY();
        spawnWaves(x, iconCenterY + y);
    }

    public static void scrub(FastRewindView view, MotionEvent event) {
        if (view.direction == -1) {
            int animationState = view.backwardView.getAnimationState();
            // Animation states above 1 turn the tap into a no-op, with no offset change and no
            // ripple.
            if (animationState > 1) {
                return;
            }
            // Offsets are in milliseconds; each step moves 10 seconds
            view.backwardState.offset -= 10000L;
            // The value shown is whole seconds from integer division; an offset of -30000 shows
            // -30.
            view.backwardView.setRewindSeconds((int) (view.backwardState.offset / 1000));

            // While scrubbing, each tap reposts rewindRunnable so it fires rewindDelay after the
            // latest tap; the first step starts the animation instead.
            if (view.backwardState.scrubbing) {
                RewindView backwardView = view.backwardView;
                backwardView.removeCallbacks(backwardView.rewindRunnable);
                backwardView.postDelayed(backwardView.rewindRunnable, backwardView.rewindDelay);
            } else {
                view.backwardView.startRewindAnimation();
            }
        } else if (view.direction == 1) {
            int animationState = view.forwardView.getAnimationState();
            if (animationState > 1) {
                return;
            }
            view.forwardState.offset += 10000L;
            view.forwardView.setRewindSeconds((int) (view.forwardState.offset / 1000));

            if (view.forwardState.scrubbing) {
                RewindView forwardView = view.forwardView;
                forwardView.removeCallbacks(forwardView.rewindRunnable);
                forwardView.postDelayed(forwardView.rewindRunnable, forwardView.rewindDelay);
            } else {
                view.forwardView.startRewindAnimation();
            }
        }
        view.rippleAt(event);
    }

    @Override
    public void onSpeedChanged(int speed) {
        // Forward adds offset plus pendingOffset to position before resetting, while backward
        // notifies only its offset and leaves position unchanged.
        if (speed == -1) {
            notifySeek(backwardState.offset);
            backwardState.offset = backwardState.pendingOffset = 0;
            backwardState.tapCount = 0;
            backwardState.scrubbing = false;
            // Enabling the side again lets later taps ripple on it.
            backwardState.enabled = true;
        } else if (speed == 1) {
            notifySeek(forwardState.offset + forwardState.pendingOffset);
            position += forwardState.offset + forwardState.pendingOffset;
            forwardState.pendingOffset = forwardState.offset = 0;
            forwardState.tapCount = 0;
            forwardState.scrubbing = false;
            forwardState.enabled = true;
        }
    }

    @Override
    public void onStepChanged(int step) {
        // Disabling a side suppresses its ripple in rippleAt until the matching speed callback.
        if (step == -1) {
            backwardState.enabled = false;
        } else if (step == 1) {
            forwardState.enabled = false;
        }
    }

    public final void notifySeek(long millis) {
        for (int i = 0; i < rewindListeners.size(); i++) {
            rewindListeners.get(i).onPositionChanged(millis);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view registers only while attached and unregisters on detach, so RewindViews hold no
        // reference to a detached view.
        forwardView.speedListeners.add(this);
        backwardView.speedListeners.add(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        forwardView.speedListeners.remove(this);
        backwardView.speedListeners.remove(this);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division: a width of 1081 gives 540.
        halfWidth = w / 2;

        if (autoDimens) {
            int longestSide, shortestSide;
            if (w > h) {
                longestSide = w;
                shortestSide = h;
            } else {
                longestSide = h;
                shortestSide = w;
            }
            // For 1920x1080 this gives margin 345, initial radius 356 and final radius 475;
            // computeWaveScale runs after each radius is assigned.
            int margin = (int) (longestSide * 0.18);
            waveInitialRadius = (int) (shortestSide * 0.33);
            computeWaveScale();
            waveFinalRadius = (int) (shortestSide * 0.44);
            computeWaveScale();
            forwardView.setRewindViewMargin(margin);
            backwardView.setRewindViewMargin(margin);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector goes first, each touch listener is asked in order only until one
        // consumes the event, the scale detector is asked only if none did, and only then does
        // super handle the event.
        boolean emulate = gestureDetector.onTouchEvent(event);
        int i = 0;
        while (i < touchListeners.size() && !emulate) {
            emulate |= touchListeners.get(i).onTouch(this, event);
            i++;
        }
        if (!emulate && scaleDetector != null) {
            emulate |= scaleDetector.onTouchEvent(event);
        }
        return emulate || super.onTouchEvent(event);
    }

    public static int resolveDirection(FastRewindView view, MotionEvent event) {
        // A tap exactly on the midline counts as forward.
        return event.getX() < view.halfWidth ? -1 : 1;
    }

    /**
     * offset is the signed step total in milliseconds (negative when backward), pendingOffset is
     * an extra forward correction from the ad check, and tapCount counts accepted single taps.
     */
    public final class ScrubState {
        public boolean scrubbing;
        public long offset, pendingOffset;
        public int tapCount;
        public boolean enabled = true;
    }

    public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            direction = resolveDirection(FastRewindView.this, e);
            final long time = AppUtils.roundUpToPrecision(position, 3);
            // In ads-only mode a forward tap is refused only inside an ad range that also fails
            // the forward limit, and a backward tap needs only time + offset >= 0, whatever
            // backwardScrubEnabled says.
            if (adsRestrictionOnly) {
                if (direction == 1) {
                    boolean backwardEnabled = forwardScrubEnabled && time + forwardState.offset <= duration;
                    if (adsRanges.isInAdRange(time) && !backwardEnabled) {
                        // A refused tap clears direction and goes to singleTapListener as an
                        // ordinary tap.
                        direction = 0;
                        if (singleTapListener != null) {
                            singleTapListener.onTouch(FastRewindView.this, e);
                        }
                        return false;
                    }
                } else {
                    boolean forwardState = time + backwardState.offset >= 0;
                    if (!(direction == -1 && forwardState)) {
                        direction = 0;
                        if (singleTapListener != null) {
                            singleTapListener.onTouch(FastRewindView.this, e);
                        }
                        return false;
                    }
                }
            } else {
                boolean forwardEnabled = backwardScrubEnabled && time + backwardState.offset >= 0;
                if (direction == -1 && !forwardEnabled) {
                    direction = 0;
                    if (singleTapListener != null) {
                        singleTapListener.onTouch(FastRewindView.this, e);
                    }
                    return false;
                }

                boolean backwardEnabled = forwardScrubEnabled && time + forwardState.offset <= duration;
                if (direction == 1 && !backwardEnabled) {
                    direction = 0;
                    if (singleTapListener != null) {
                        singleTapListener.onTouch(FastRewindView.this, e);
                    }
                    return false;
                }
            }

            switch (direction) {
                case -1:
                    backwardState.tapCount++;
                    break;
                case 0:
                    return false;
                case 1:
                    forwardState.tapCount++;
                    break;
                default:
                    break;
            }
            // Once scrubbing was started by a double tap, further single taps keep scrubbing
            if ((backwardState.scrubbing && backwardState.tapCount > 0)
                    || (forwardState.scrubbing && forwardState.tapCount > 0)) {
                scrub(FastRewindView.this, e);
                return true;
            }
            // A tap that does not continue a scrub passes through as an ordinary single tap.
            if (singleTapListener != null) {
                singleTapListener.onTouch(FastRewindView.this, e);
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            direction = resolveDirection(FastRewindView.this, e);
            final long time = AppUtils.roundUpToPrecision(position, 3);

            if (adsRestrictionOnly) {
                if (direction == 1) {
                    if (forwardScrubEnabled) {
                        if (time + forwardState.offset > duration) {
                            direction = 0;
                            return false;
                        }
                    } else {
                        // Refuses the step if its target position already lies inside an ad range.
                        if (adsRanges.isInAdRange(AppUtils.roundUpToPrecision(time + forwardState.offset, 3))) {
                            direction = 0;
                            return false;
                        }
                        // Looks for an ad between now and the position after this step.
                        Range<Long> nextAd = adsRanges.findAdInWindow(time, time + forwardState.offset + 10000L);
                        if (nextAd == null) {
                            if (time + forwardState.offset > duration) {
                                direction = 0;
                                return false;
                            }
                        } else {
                            // Stop 10 seconds before the upcoming ad break
                            forwardState.pendingOffset = nextAd.lowerEndpoint() - (time + forwardState.offset + 10000L) - 10000L;
                        }
                    }
                } else {
                    // As with single taps, backward in ads-only mode ignores backwardScrubEnabled.
                    boolean enabled1 = time + backwardState.offset >= 0;
                    if (!(direction == -1 && enabled1)) {
                        direction = 0;
                        if (singleTapListener != null) {
                            singleTapListener.onTouch(FastRewindView.this, e);
                        }
                        return false;
                    }

                }
            } else {
                boolean backwardEnabled = backwardScrubEnabled && time + backwardState.offset >= 0;
                if (direction == -1 && !backwardEnabled) {
                    direction = 0;
                    return false;
                }

                boolean forwardEnabled = forwardScrubEnabled && time + forwardState.offset <= duration;
                if (direction == 1 && !forwardEnabled) {
                    direction = 0;
                    return false;
                }
            }

            // scrub runs before scrubbing is set, so this first step starts the animation rather
            // than reposting the runnable.
            scrub(FastRewindView.this, e);
            switch (direction) {
                case -1:
                    backwardState.scrubbing = true;
                    break;
                case 1:
                    forwardState.scrubbing = true;
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    public void setSingleTapListener(OnTouchListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    public void setAdsRestrictionOnly(boolean adsRestrictionOnly) {
        this.adsRestrictionOnly = adsRestrictionOnly;
    }

    public void setAdsRangeList(List<Range<Long>> ranges) {
        // Ranges are held by the tracker and used by isInAdRange and findAdInWindow.
        adsRanges.setAdRanges(ranges);

    }

    public void setGestureDetector(ScaleGestureDetector gestureDetector) {
        // The scale detector is consulted last in onTouchEvent, only when nothing else consumed
        // the event.
        this.scaleDetector = gestureDetector;
    }

    public void setBackwardScrubbingEnabled(boolean enabled) {
        this.backwardScrubEnabled = enabled;
    }

    public void setForwardScrubbingEnabled(boolean enabled) {
        this.forwardScrubEnabled = enabled;
    }

    /**
     * Takes effect at the next onSizeChanged.
     */
    public void setDimensAutoCalculating(boolean autoDimens) {
        this.autoDimens = autoDimens;
    }
}
