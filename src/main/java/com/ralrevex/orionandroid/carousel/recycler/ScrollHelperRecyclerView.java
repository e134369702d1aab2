/*
 * A RecyclerView that can advance itself one item at a time on a fixed interval, keeps a current
 * item index, and reports that index to PositionSetter listeners. startAutoScroll schedules a
 * ScrollTimerTask on a java.util.Timer. Each tick posts back to the view's thread and
 * smooth-scrolls to the next index, but only when no touch is in progress and the list is idle.
 * Attaching and detaching register and unregister a state listener on the active-state source and
 * carry the autoScrolling flag across, so auto-scroll resumes after reattach. The index changes
 * through the scroll methods and the snap helpers, and only the two helper layout managers are
 * accepted.
 */
package com.ralrevex.orionandroid.carousel.recycler;

import com.ralrevex.orionandroid.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.carousel.recycler.layoutmanager.BouncingScrollHelperLayoutManager;
import com.ralrevex.orionandroid.carousel.recycler.layoutmanager.SmoothScrollHelperLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import ui.sheet.ActiveStateSource;
import autoscroll.AccStateChangeListener;
import editmode.PositionSetter;

public class ScrollHelperRecyclerView extends RecyclerView {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Source checked with isActive() before auto-scroll is scheduled; accStateChangeListener is
     * registered on it while the view is attached.
     */
    public final ff0.c_2<ActiveStateSource> playbackController = lh0.b_2.B(ActiveStateSource.class, null, null, 6);
    /**
     * Each listener receives currentItemPosition whenever a scroll method changes it, and after
     * scroll callbacks.
     */
    public final Collection<PositionSetter> listeners = new ArrayList<>();
    /**
     * Built once in the constructor so the same instance is added on attach and removed on detach.
     */
    public final app.functional2.l<Boolean, functional.j> accStateChangeListener;
    /**
     * Kept across detach so onAttachedToWindow can restart the timer.
     */
    public boolean autoScrolling;
    public boolean scrollEnabled = true;
    /**
     * A TimerTask can be scheduled only once, so resetTimer replaces it before every scheduling.
     */
    public TimerTask scrollTask = new ScrollTimerTask();
    public Timer timer = new Timer();
    /**
     * Index last requested or snapped to; each auto-scroll tick targets this value plus one.
     */
    public int currentItemPosition;
    /**
     * Stored so a restart after reattach uses the same interval.
     */
    public long autoScrollInterval;
    public boolean touching;
    /**
     * Passed as speedFactor only when setOrientation builds a layout manager, so a change affects
     * managers created afterwards.
     */
    public float autoScrollSpeed = 100;

    public ScrollHelperRecyclerView(final Context context) {
        this(context, null);
    }

    public ScrollHelperRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        accStateChangeListener = getAccStateChangeListener();
    }

    private app.functional2.l<Boolean, functional.j> getAccStateChangeListener() {
        return new AccStateChangeListener(this);
    }

    public final void notifyListeners() {
        for (final PositionSetter listener : listeners) {
            listener.setPosition(currentItemPosition);
        }
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are recreated; cancelling
     * the old timer drops any pending ticks.
     */
    public final void resetTimer() {
        timer.cancel();
        timer = new Timer();
        scrollTask.cancel();
        scrollTask = new ScrollTimerTask();
    }

    /**
     * The interval is stored even when the source is active; in that case nothing is scheduled and
     * autoScrolling keeps its value. The first tick comes after one interval, then one every
     * interval (5000 gives 5 s, 10 s, and so on); a period of zero or less makes
     * scheduleAtFixedRate throw IllegalArgumentException.
     */
    public void startAutoScroll(final long intervalMillis) {
        autoScrollInterval = intervalMillis;
        if (!playbackController.getValue().isActive()) {
            resetTimer();
            this.autoScrolling = true;
            timer.scheduleAtFixedRate(scrollTask, intervalMillis, intervalMillis);
        }
    }

    /**
     * Auto-scrolls at the promotional lanes' default delay (seconds in resources).
     */
    public void startDefaultAutoScroll() {
        // A resource value of 5 gives 5 * 1000L = 5000 ms; the long literal keeps the product in
        // long arithmetic.
        startAutoScroll(getResources().getInteger(R.integer.promotional_auto_scroll_delay) * 1000L);
    }

    /**
     * Pending ticks are discarded, but autoScrollInterval is kept.
     */
    public void stopAutoScroll() {
        resetTimer();
        timer.cancel();
        autoScrolling = false;
    }

    @Override
    public void onScrolled(final int positionStart, final int itemCount) {
        // The two arguments are not used. Listeners are notified through a posted runnable, so
        // they run after this callback returns, and the post is skipped when there are none.
        if (!listeners.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    ScrollHelperRecyclerView.this.notifyListeners();
                }
            });
        }
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        playbackController.getValue().addStateListener(accStateChangeListener);
        // Restores the remembered index, because the list may have been laid out again while
        // detached.
        scrollToPosition(currentItemPosition);
        // If auto-scrolling was started before the view was actually attached to window - continue
        if (autoScrolling) {
            startAutoScroll(autoScrollInterval);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // We don't need to scroll when recycler view is not actually present, but we should memorize if scroll
        // was involved to continue upon returning
        final boolean autoScrolling = this.autoScrolling;
        // stopAutoScroll sets autoScrolling to false, so the local copy is written back after it.
        stopAutoScroll();
        this.autoScrolling = autoScrolling;
        playbackController.getValue().removeStateListener(accStateChangeListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The masked action folds pointer indices away. DOWN, MOVE and POINTER_DOWN mark a touch;
        // any other action clears it, including POINTER_UP while another finger is still down.
        final int action = e.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
                touching = true;
                break;
            default:
                touching = false;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void scrollToPosition(final int position) {
        super.scrollToPosition(position);
        if (currentItemPosition != position) {
            currentItemPosition = position;
            notifyListeners();
        }
    }

    public void setAutoScrollSpeed(final int autoScrollSpeed) {
        this.autoScrollSpeed = autoScrollSpeed;
    }

    @Override
    public void setLayoutManager(final LayoutManager layout) {
        // Any other type, and also null, fails the instanceof checks and throws
        // IllegalArgumentException.
        if (layout instanceof BouncingScrollHelperLayoutManager || layout instanceof SmoothScrollHelperLayoutManager) {
            super.setLayoutManager(layout);
        } else {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "%s supports only %s",
                                                             ScrollHelperRecyclerView.class.getSimpleName(),
                                                             BouncingScrollHelperLayoutManager.class.getSimpleName()));
        }
    }

    public void setScrollEnabled(final boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * A horizontal (0) or vertical (1) smooth scroll-helper layout manager.
     */
    public void setOrientation(final int orientation) {
        // Replaces the layout manager each time, using the autoScrollSpeed in effect at this call.
        setLayoutManager(new SmoothScrollHelperLayoutManager(getContext(), orientation, false, autoScrollSpeed));
    }

    /**
     * The snap helper type, kept when a snap helper is already attached (a second one would throw).
     */
    public void setSnapType(final int snapType) {
        if (getOnFlingListener() == null) {
            setSnapHelperType(snapType);
        }
    }

    /**
     * 0 selects a linear snap and 1 a pager snap. Both record the snapped index in
     * currentItemPosition without notifying listeners. NO_POSITION falls back to the current
     * index, so a fling that finds no target snaps back.
     */
    public void setSnapHelperType(final int snapHelperType) {
        if (snapHelperType == 0) {
            new LinearSnapHelper() {
                @Override
                public int findTargetSnapPosition(final LayoutManager layoutManager, final int velocityX, final int velocityY) {
                    final int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                    if (position == NO_POSITION) {
                        return currentItemPosition;
                    } else {
                        currentItemPosition = position;
                        return position;
                    }
                }
            }.attachToRecyclerView(this);
        } else if (snapHelperType == 1) {
            new PagerSnapHelper() {
                @Override
                public int findTargetSnapPosition(final LayoutManager layoutManager, final int velocityX, final int velocityY) {
                    final int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                    if (position == NO_POSITION) {
                        return currentItemPosition;
                    } else {
                        currentItemPosition = position;
                        return position;
                    }
                }
            }.attachToRecyclerView(this);
        } else {
            throw new IllegalArgumentException("Argument must be one of SnapHelperType");
        }
    }

    @Override
    public void smoothScrollToPosition(final int position) {
        // The index is updated and listeners are told when the scroll is requested, before the
        // animation finishes.
        super.smoothScrollToPosition(position);
        if (currentItemPosition != position) {
            currentItemPosition = position;
            notifyListeners();
        }
    }

    /**
     * run() executes on the Timer's background thread, so the scroll step is posted to the view's
     * thread.
     */
    public class ScrollTimerTask extends TimerTask {
        public final Runnable scrollAction = new Runnable() {
            @Override
            public void run() {
                // A skipped tick is not retried; the next tick checks again.
                if (!touching && getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    smoothScrollToPosition(currentItemPosition + 1);
                }
            }
        };

        @Override
        public void run() {
            post(scrollAction);
        }
    }
}
