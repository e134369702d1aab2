/*
 * Shows notification views as separate application-panel windows stacked down from the top of an
 * activity, and animates them in, out and into new positions. show() builds a NotificationWindow,
 * which adds the view to the WindowManager; after layout it checks the view fits on screen, then
 * inserts a NotificationHolder into the ordered notifications list or defers it. animationStates
 * records pending animation codes, and handleEvent clears them one at a time. A code of 3 or 4 in
 * that list makes new dismissals wait in queuedNotifications; while a 1 or 3 is pending,
 * restacking waits, and so does placing a new view, which a pending 1 blocks. Lifecycle callbacks
 * and hide() clear all stacks and state.
 */
package com.ralrevex.orionandroid.notifications;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import app.activity.ActivityAccess;
import app.playback.ViewUtils;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.notification.NotificationModel;
import app.notifications.overlay.NotificationAnimatorListener;
import app.notifications.overlay.NotificationAttachListener;
import app.notifications.overlay.NotificationController;
import app.notifications.overlay.NotificationHolder;
import app.notifications.overlay.NotificationHost;
import app.notifications.overlay.NotificationPresenter;
import app.notifications.overlay.NotificationView;
import app.notifications.overlay.NotificationHideCallback;
import app.notifications.overlay.NotificationXPositionListener;
import app.notifications.overlay.NotificationXSlideListener;
import app.notifications.overlay.NotificationYPositionListener;
import com.ralrevex.horizon.common.util.UiUtil;
import app.notifications.support.ActivityBackPressAction;
import app.notifications.support.NotificationCountdownTimer;
import app.notifications.support.NotificationDetachListener;
import app.notifications.support.NotificationModelQueue;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.notifications.view.NotificationWithActionsView;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

public class NotificationManager implements NotificationController, NotificationHost {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Receives models to keep (handleEvent code 1) and has models removed when their notification
     * is dismissed by the user.
     */
    public final NotificationModelQueue dismissListener;
    /**
     * Ordered stack: the first frontCount entries have viewType 2, the next backCount entries have
     * any other type, so its size equals frontCount + backCount.
     */
    public final List<NotificationHolder> notifications = new ArrayList<>();
    /**
     * Codes of animations in progress: 1 show, 3 animateIn started by scheduleShow, 4 reposition.
     * handleEvent removes one matching entry per finished event.
     */
    public final List<Integer> animationStates = new ArrayList<>();
    /**
     * Holders whose scheduleShow waited because a code 3 or 4 animation was pending;
     * showNextQueued takes them in order.
     */
    public final List<NotificationHolder> queuedNotifications = new ArrayList<>();
    public final List<NotificationHolder> hiddenNotifications = new ArrayList<>();
    public final Lazy<ActivityAccess> settingsProvider = KoinJavaComponent.inject(ActivityAccess.class);
    public final NotificationAttachListener listener;
    public Activity activity;
    public WindowManager windowManager;
    /**
     * Holders that did not fit on screen when laid out; showNextQueued passes them back through
     * show() one at a time.
     */
    public List<NotificationHolder> deferredNotifications = new ArrayList<>();
    public int backCount;
    public int frontCount;
    /**
     * Holds the screen width from setupWithActivity; in wide mode it is used as the panel's
     * starting x.
     */
    public int topInset;
    public int bottomInset;
    /**
     * Drag state shared by the drag listener of every window, reset by clearAll and after each
     * release.
     */
    public int lastTouchX;
    public int touchDownX;
    public int dragOffset;
    public int topPadding;
    /**
     * Set by show() and cleared only by clearAll; animation and removal steps return early while
     * it is false.
     */
    public boolean active;
    public boolean destroyed;
    public DisplayMetrics displayMetrics;
    public boolean isWide;

    public NotificationManager(@NonNull Activity activity,
                               @NonNull NotificationModelQueue dismissListener,
                               @NonNull NotificationAttachListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.dismissListener = dismissListener;

        // this.activity must be assigned before this call, because setupWithActivity reads the
        // field as well as its parameter.
        setupWithActivity(activity);
    }

    @Override
    public void show(@NonNull NotificationModel model,
                     @NonNull final NotificationView view) {
        // Set before the guards below, so even a rejected show marks the manager active.
        active = true;

        // After onDestroy the activity reference is null and destroyed is true, so nothing more is
        // shown.
        if (destroyed || activity == null)
            return;

        Window window = activity.getWindow();

        if (window == null || !window.isActive() || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        if (windowManager == null)
            return;

        // Creating the window reads the promotional preference from the activity, which the guards
        // above have checked is non-null.
        NotificationWindow notificationWindow = new NotificationWindow(model, view);

        // View type 3 is only shown when promotional notifications are enabled
        if (!notificationWindow.promotional && model.viewType == 3)
            return;

        final View notificationView = view.getNotificationView();

        view.setOnBackPressedCallback(new ActivityBackPressAction(notificationWindow));
        notificationView.addOnAttachStateChangeListener(new NotificationDetachListener(notificationWindow, notificationView));

        LayoutParams params;
        // Type 2 stacks only under the last front entry; e.g. topPadding 48 and one front entry at
        // y 48, height 100, gives topY 148.
        if (model.viewType == 2) {
            if (frontCount == 0) {
                notificationWindow.topY = topPadding;
            } else {
                NotificationHolder prevEntry = notifications.get(frontCount - 1);
                notificationWindow.topY = prevEntry.params.y + prevEntry.notificationView.getNotificationView().getMeasuredHeight();
            }

            // In wide mode x starts at the screen width held in topInset; otherwise x is 0 with a
            // full-width panel.
            params = notificationWindow.createLayoutParams(isWide ? topInset : 0, notificationWindow.topY);

            if (view.getBodyView() != null) {
                view.getBodyView().setOnClickListener(notificationWindow.contentClickListener);
            }

            if (view.getContentView() != null) {
                view.getContentView().setOnClickListener(notificationWindow.actionClickListener);
            }
        } else {
            // Other types stack under the last entry of the whole list, at index frontCount +
            // backCount - 1.
            if (frontCount == 0 && backCount == 0) {
                notificationWindow.topY = topPadding;
            } else {
                NotificationHolder prevEntry = notifications.get(frontCount + backCount - 1);
                notificationWindow.topY = prevEntry.params.y + prevEntry.notificationView.getNotificationView().getMeasuredHeight();
            }

            params = notificationWindow.createLayoutParams(isWide ? topInset : 0, notificationWindow.topY);

            // Only non-type-2 notifications can be dragged sideways to dismiss; type 2 reacts to
            // clicks instead.
            notificationView.setOnTouchListener(notificationWindow.dragListener);
        }

        // Clears the not-focusable bit from the flag set made by createLayoutParams so the panel
        // window can take focus.
        params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        View rootView = activity.getWindow().getDecorView().getRootView();

        // The panel borrows the activity root's window token, so adding must wait until that root
        // is attached.
        if (rootView.isAttachedToWindow()) {
            notificationWindow.attachView(notificationView, params);
        } else {
            // Fully qualified because the field type of the same simple name comes from a
            // different package.
            rootView.addOnAttachStateChangeListener(new app.notifications.support.NotificationAttachListener(notificationWindow, notificationView, params));
        }
    }

    @Override
    public void hide() {
        // Removes every window at once, re-reads sizes and settings from the activity, then resets
        // all lists, counts and the active flag.
        dismissAll(true);
        setupWithActivity(activity);
        clearAll();
    }

    @Override
    public void destroy() {
        // Only front (viewType 2) entries are dismissed here, each through scheduleShow, so they
        // queue if an animation is pending.
        if (frontCount <= 0 || notifications.isEmpty())
            return;

        for (int i = 0; i < frontCount; i++) {
            scheduleShow(notifications.get(i), null);
        }

        // Deferred type 2 entries are dropped as well; other deferred entries are kept for later.
        if (deferredNotifications.isEmpty()) {
            return;
        }
        List<NotificationHolder> deferred = new ArrayList<>();
        for (NotificationHolder cacheEntry : deferredNotifications) {
            if (cacheEntry.data.viewType != 2)
                deferred.add(cacheEntry);
        }
        deferredNotifications = deferred;
    }

    @Override
    public void bind(NotificationView view) {
        // The cast requires the caller to pass a NotificationWithActionsView; any other
        // NotificationView throws ClassCastException.
        NotificationWithActionsView notificationView = (NotificationWithActionsView) view;
        final NotificationHolder entry = findNotification(notificationView.getNotificationView());
        if (entry != null) {
            dismissListener.removeModel(entry.data);
        }
        removeNotification(notificationView.getNotificationView(), false);
    }

    public final void showNextQueued() {
        // When a restack animation has just started, or the manager is inactive, nothing is taken
        // now; a later code 4 event calls this again.
        if (repositionNotifications() || !active)
            return;

        if (!queuedNotifications.isEmpty()) {
            // At most one queued dismissal and one deferred show are started per call.
            scheduleShow(queuedNotifications.get(DEFAULT_INDEX), null);
            queuedNotifications.remove(DEFAULT_INDEX);
        }

        if (!deferredNotifications.isEmpty()) {
            NotificationHolder notification = deferredNotifications.get(DEFAULT_INDEX);
            // The deferred holder goes through show() again, which builds a new window and
            // re-measures whether it fits.
            show(notification.data, notification.notificationView);
            deferredNotifications.remove(DEFAULT_INDEX);
        }
    }

    public final void dismissAll(boolean immediate) {
        if (notifications.isEmpty())
            return;

        // Iterates a copy because removeNotification removes entries from notifications while
        // looping.
        for (NotificationHolder entry : new ArrayList<>(notifications)) {
            removeNotification(entry.notificationView.getNotificationView(), immediate);
            entry.presenter.dismissed = true;
        }
    }

    /**
     * Clears one pending entry equal to the event code, then reacts: 1 a show finished, 3 the
     * animateIn from scheduleShow finished, 4 a reposition finished.
     */
    public void handleEvent(View view, int what) {
        for (int i = 0; i < animationStates.size(); i++) {
            if (animationStates.get(i).equals(what)) {
                animationStates.remove(i);
                break;
            }
        }
        switch (what) {
            case 1:
                final NotificationHolder notificationHolder = findNotification(view);

                if (notificationHolder != null) {
                    // A shown holder no longer needs to wait in the deferred list.
                    deferredNotifications.remove(notificationHolder);
                    final NotificationModel data = notificationHolder.data;
                    if (dismissListener != null && data.needKeepOnScreen)
                        dismissListener.addModel(data);
                }

                // Restacking is tried first; the next queued or deferred item follows only if
                // nothing needed to move.
                if (!repositionNotifications()) {
                    showNextQueued();
                }
                break;

            case 4:
                // With hidden entries waiting, one is consumed instead of advancing the queue.
                if (!hiddenNotifications.isEmpty()) {
                    hiddenNotifications.remove(0);
                } else {
                    showNextQueued();
                }
                break;

            // Code 3 completes a dismissal: the model leaves the keep queue and the view is
            // removed with the normal non-immediate call.
            case 3:
                final NotificationHolder presenter = findNotification(view);
                if (presenter != null) {
                    dismissListener.removeModel(presenter.data);
                }
                removeNotification(view, false);

                break;
        }
    }

    /**
     * Matches by reference identity against each holder's notificationView; returns null when none
     * match.
     */
    public final NotificationHolder findNotification(@NonNull View view) {
        for (NotificationHolder notification : notifications) {
            if (notification.notificationView == view) {
                return notification;
            }
        }
        return null;
    }

    public final void setupWithActivity(Activity activity) {
        // Resources and the window manager come from the parameter, while screen width and the
        // settings checks use the activity field.
        Resources resources = activity.getResources();

        windowManager = AppUtilsKt.getWindowManager(activity);
        bottomInset = UiUtil.getNavigationBarHeight(activity);

        topInset = ViewUtils.getScreenWidth(this.activity);

        settingsProvider.getValue().canOpen(this.activity);

        isWide = settingsProvider.getValue().canOpen(this.activity);

        // Uses the dimension resource when isAvailable() is true; otherwise the top padding equals
        // the navigation bar height.
        this.topPadding = settingsProvider.getValue().isAvailable() ? (int) resources.getDimension(R.dimen.notification_top_screen_padding) : bottomInset;

        displayMetrics = resources.getDisplayMetrics();
    }

    /**
     * Returns true only if at least one holder sat away from its target offset and a move
     * animation was started for it; returns false without doing anything while inactive or while a
     * show (1) or animateIn (3) is pending.
     */
    public final boolean repositionNotifications() {
        if (!active || animationStates.contains(3) || animationStates.contains(1)) {
            return false;
        }

        boolean result = false;
        for (int i = 0; i < notifications.size(); i++) {
            NotificationHolder notification = notifications.get(i);
            // params.y is the current window position and offset the target set by setOffset;
            // equal values need no move.
            if (notification.params.y != notification.offset) {
                if (!result) {
                    result = true;
                }
                // One code 4 is added per moving holder, so handleEvent receives one code 4 event
                // per move.
                animationStates.add(4);

                NotificationPresenter presenter = notification.presenter;
                presenter.state = 4;
                NotificationHolder n = ((NotificationManager) presenter.notificationManager).findNotification(presenter.view);

                if (n != null) {
                    // Animates y from the current layout position to the target over 200 ms; e.g.
                    // 228 to 148 moves the window up by 80 pixels.
                    presenter.animator = ValueAnimator.ofInt(presenter.layoutParams.y, n.offset);
                    presenter.animator.addUpdateListener(new NotificationYPositionListener(presenter));
                    presenter.animator.addListener(new NotificationAnimatorListener(presenter, 4));
                    presenter.animator.setDuration(200);
                    presenter.animator.start();
                }
            }
        }

        return result;
    }

    /**
     * A non-null delta forces animateIn at once, cancelling running repositions; 0 becomes
     * animateIn(null), and a drag distance such as 350 is passed through. A null delta waits in
     * the queue if a code 3 or 4 animation is pending.
     */
    public final void scheduleShow(NotificationHolder data, Integer delta) {
        if (!active)
            return;

        if (delta != null) {
            for (int i = 0; i < notifications.size(); i++) {
                NotificationPresenter presenter = notifications.get(i).presenter;
                if (presenter.state == 4) {
                    presenter.anchorView.clearAnimation();
                    presenter.view.clearAnimation();
                }
            }
            animationStates.add(3);
            if (delta == 0) {
                data.presenter.animateIn(null);
            } else {
                data.presenter.animateIn(delta);
            }
        } else {
            boolean showNotification = true;
            // Stops scanning at the first pending 3 or 4.
            for (int i = 0; i < animationStates.size() && showNotification; i++) {
                if (animationStates.get(i) == 4 || animationStates.get(i) == 3) {
                    showNotification = false;
                }
            }
            if (showNotification) {
                animationStates.add(3);
                data.presenter.animateIn(null);
            } else {
                queuedNotifications.add(data);
            }
        }
    }

    /**
     * Decrements the right counter, moves every later holder up to close the gap, animates that
     * move when nothing else is running, then detaches the view and may start the next queued
     * item.
     */
    public void removeNotification(View view, boolean immediate) {
        final NotificationHolder result = findNotification(view);
        if (result != null) {
            if (result.data.viewType == 2) {
                frontCount--;
            } else {
                backCount--;
            }

            // The last entry has nothing below it, so offsets only change when a middle or first
            // entry is removed.
            if (notifications.size() - 1 != notifications.indexOf(result)) {
                int offset;

                if (notifications.indexOf(result) == 0) {
                    // Later entries restack from the first entry's bottom, or from topPadding when
                    // the first entry itself goes; e.g. with the previous bottom at 148 and
                    // followers of height 100 and 80, their offsets become 148 and 248.
                    offset = topPadding;
                } else {
                    offset = notifications.get(notifications.indexOf(result) - 1).bottom;
                }

                // Runs while the removed holder is still in the list, so indexOf stays valid
                // during the loop.
                for (int i = notifications.indexOf(result) + 1; i < notifications.size(); i++) {
                    notifications.get(i).setOffset(offset);
                    offset += notifications.get(i).notificationView.getNotificationView().getMeasuredHeight();
                }

                if (animationStates.isEmpty()) {
                    repositionNotifications();
                }
            }

            // Marked dismissed and taken out of the list before the window goes, so later finds no
            // longer return it.
            result.presenter.dismissed = true;
            notifications.remove(result);

            if (active) {
                removeViewFromWindow(view, immediate);
            }

            // While an animateIn is pending, the next queued item waits for handleEvent code 3
            // instead.
            if (!animationStates.contains(3)) {
                showNextQueued();
            }
        }
    }

    public final void removeViewFromWindow(View view, boolean immediate) {
        // A view without a window token is not attached, so there is nothing to remove.
        if (view.getWindowToken() == null) {
            return;
        }

        try {
            // removeViewImmediate is used on teardown paths (dismissAll(true)), removeView
            // otherwise.
            if (immediate) {
                windowManager.removeViewImmediate(view);
            } else {
                windowManager.removeView(view);
            }
        } catch (IllegalArgumentException exception) {
            getClass().getSimpleName();
            exception.getMessage();
        }
    }

    public final void clearAll() {
        // Counts and drag state are reset together with the lists so that indexes like frontCount
        // + backCount - 1 match an empty list.
        notifications.clear();
        deferredNotifications.clear();
        queuedNotifications.clear();
        animationStates.clear();
        hiddenNotifications.clear();
        frontCount = 0;
        backCount = 0;
        lastTouchX = 0;
        touchDownX = 0;
        dragOffset = 0;
        active = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Drops references to the activity and window manager; with destroyed set, show() returns
        // at once.
        destroyed = true;
        activity = null;
        windowManager = null;
        displayMetrics = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Removes all windows immediately and clears the manager, leaving it inactive until the
        // next show().
        dismissAll(true);
        clearAll();
    }

    /**
     * Per-show helper that builds layout params, attaches the view, places or defers it after
     * layout, and supplies the click and drag listeners for that one notification.
     */
    public final class NotificationWindow {
        public final NotificationManager manager = NotificationManager.this;
        public final boolean promotional;
        public final NotificationModel data;
        public final NotificationView contentView;
        public NotificationHolder currentEntry;
        public int topY;

        public NotificationWindow(@NonNull NotificationModel data,
                                  @NonNull NotificationView contentView) {
            this.data = data;
            this.contentView = contentView;

            // Promotional notifications (viewType 3) are off unless the promotionalNotifications
            // key is set to true in the private settings preferences.
            SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
            this.promotional = preferences.getBoolean("promotionalNotifications", false);
        }

        /**
         * The laid-out window's callback; its countdown (NotificationCountdownTimer) finds the
         * window and the view through it.
         */
        public abstract class NotificationWindowCountdown implements Function1 {
            public final NotificationWindow window = NotificationWindow.this;
            public final View view;

            public NotificationWindowCountdown(View view) {
                this.view = view;
            }
        }

        /**
         * Builds a panel attached to the activity's root window token; top-left gravity makes x
         * and y absolute pixel offsets from that corner.
         */
        public final LayoutParams createLayoutParams(int x, int y) {
            LayoutParams params = new LayoutParams(LayoutParams.TYPE_APPLICATION_PANEL);

            // Wide mode wraps content for a card-sized panel; otherwise the panel spans the full
            // width.
            if (isWide) {
                params.width = LayoutParams.WRAP_CONTENT;
                params.height = LayoutParams.WRAP_CONTENT;
            } else {
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.WRAP_CONTENT;
            }

            params.format = PixelFormat.TRANSLUCENT;
            params.flags = 262696;
            params.x = x;
            params.y = y;

            params.token = activity.getWindow().getDecorView().getRootView().getWindowToken();
            params.gravity = Gravity.TOP | Gravity.LEFT;


            return params;
        }

        public final void attachView(View view,
                                     LayoutParams params) {
            // A view that already has a window token is attached, and adding it twice would fail.
            if (view.getWindowToken() != null) {
                return;
            }

            windowManager.addView(view, params);

            // The holder is created here but only enters the notifications list once the laid-out
            // check below places it.
            currentEntry = new NotificationHolder(contentView,
                    params,
                    data,
                    NotificationManager.this);

            ViewFragmentKt.doOnLaidOut(view, new NotificationWindowCountdown(view) {
                @Override
                public Object invoke(Object laidOutView) {
                    // Proceeds only while presentation is 1; it becomes 2 once placed, so the
                    // placement runs at most once per holder.
                    if (currentEntry == null || currentEntry.presentation != 1)
                        return null;

                    // bottomY is the lowest free y: the bottom of the last stacked entry, or
                    // topPadding when the stack is empty, raised to the view's own y if that is
                    // lower down.
                    int bottomY;
                    if (backCount == 0 && frontCount == 0) {
                        bottomY = topPadding;
                    } else {
                        NotificationHolder prevEntry = notifications.get(frontCount + backCount - 1);
                        bottomY = prevEntry.params.y + prevEntry.notificationView.getNotificationView().getMeasuredHeight();
                    }
                    if (currentEntry.params.y > bottomY) {
                        bottomY = currentEntry.params.y;
                    }

                    int height = view.getMeasuredHeight();

                    boolean posGreaterZero = bottomY > 0;
                    // The view must end above the navigation bar; e.g. height 2000, view 150 and
                    // inset 100 allow bottomY up to 1750.
                    boolean heightAllowed = bottomY <= displayMetrics.heightPixels - height - bottomInset;

                    boolean placedOnScreen = posGreaterZero && heightAllowed;

                    // A show animation still running also defers this one, to avoid two
                    // overlapping entry animations.
                    if (placedOnScreen && !animationStates.contains(1)) {
                        currentEntry.presentation = 2;
                        currentEntry.setOffset(currentEntry.params.y);

                        if (currentEntry.data.viewType == 2) {
                            // Front entries go just after the existing front group, so they stay
                            // above every back entry.
                            notifications.add(frontCount, currentEntry);
                            frontCount++;

                            if (backCount != 0) {
                                // Each back entry's target offset moves down by the new front
                                // view's height, e.g. 148 to 228 for an 80 pixel view, then the
                                // move is animated.
                                for (int i = frontCount; i < notifications.size(); i++) {
                                    int offset = notifications.get(i).offset;
                                    notifications.get(i).setOffset(offset
                                            + currentEntry.notificationView.getNotificationView().getMeasuredHeight());
                                }

                                repositionNotifications();
                            }
                        } else {
                            backCount++;
                            notifications.add(currentEntry);

                            // Back entries get a countdown built with the model's duration as both
                            // arguments; it reaches this window and view through the callback
                            // object.
                            new NotificationCountdownTimer(this, currentEntry.data.duration, currentEntry.data.duration).start();
                        }

                        // Animate the newly placed notification into view
                        NotificationHolder entry = currentEntry;
                        if (active) {
                            int index = notifications.indexOf(entry);
                            int viewType = entry.data.viewType;
                            // For types 1 and 3, reposition animations on entries above are
                            // cancelled before the new view animates in.
                            if (viewType == 3 || viewType == 1) {
                                for (int i = 0; i < index; i++) {
                                    if (notifications.get(i).presenter.state == 4) {
                                        NotificationPresenter other = notifications.get(i).presenter;
                                        other.anchorView.clearAnimation();
                                        other.view.clearAnimation();
                                    }
                                }
                            }
                            // Code 1 stays pending until the show listener reports back to
                            // handleEvent.
                            animationStates.add(1);
                            NotificationPresenter presenter = entry.presenter;
                            presenter.state = 1;
                            if (!presenter.isTabletMode) {
                                View anchor = presenter.anchorView;
                                // Starts the anchor one full height above its place and slides it
                                // down to 0 over 200 ms.
                                anchor.setTranslationY(-anchor.getMeasuredHeight());
                                presenter.view.setVisibility(View.VISIBLE);
                                ViewCompat.animate(presenter.anchorView)
                                        .translationY(0f)
                                        .setDuration(200)
                                        .setListener(new NotificationHideCallback(presenter, 1))
                                        .start();
                            } else {
                                presenter.view.setVisibility(View.VISIBLE);
                                // The tablet-mode branch slides x left by the view width plus
                                // rightPadding over 300 ms instead.
                                presenter.animator = ValueAnimator.ofInt(presenter.layoutParams.x,
                                        presenter.layoutParams.x - presenter.view.getMeasuredWidth() - presenter.rightPadding);
                                presenter.animator.addUpdateListener(new NotificationXPositionListener(presenter));
                                presenter.animator.setDuration(300);
                                presenter.animator.addListener(new NotificationAnimatorListener(presenter, 1));
                                presenter.animator.start();
                            }
                        }
                    } else {
                        // A view that does not fit is removed from the window but kept for
                        // showNextQueued to retry through show().
                        deferredNotifications.add(currentEntry);
                        removeViewFromWindow(currentEntry
                                .notificationView
                                .getNotificationView(), false);
                    }

                    return null;
                }
            });

            TextView tvContent = view.findViewById(R.id.notificationMessageTextView);

            if (tvContent != null) {
                // One second after attaching, focus moves to the first accessible view through
                // focusFirstAccessible, if the message text view exists.
                tvContent.postDelayed(() -> AppUtilsKt.focusFirstAccessible(tvContent), 1000);
            }
        }

        /**
         * Attached to the content view: the click dismisses at once (delta 0) and then calls the
         * model's positive listener, if set.
         */
        public final OnClickListener actionClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                View root = view.getRootView();

                if (root != null) {
                    NotificationHolder entry = findNotification(root);

                    if (entry != null) {
                        scheduleShow(entry, DEFAULT_INDEX);
                        if (entry.data.positiveClickListener != null) {
                            entry.data.positiveClickListener.onClick(view);
                        }
                    }
                }
            }
        };

        /**
         * Attached to the body view: dismisses like the action click but calls the negative
         * listener.
         */
        public final OnClickListener contentClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                View root = view.getRootView();

                if (root != null){
                   NotificationHolder entry = findNotification(root);

                    if (entry != null) {
                        scheduleShow(entry, DEFAULT_INDEX);
                        if (entry.data.negativeClickListener != null) {
                            entry.data.negativeClickListener.onClick(view);
                        }
                    }
                }
            }
        };

        public final OnTouchListener dragListener = new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motion) {
                // dX is the drag distance from the previous event's state, computed before this
                // event updates lastTouchX.
                final int dX = lastTouchX - touchDownX;
                final NotificationHolder n = findNotification(view);
                if (n == null)
                    return false;

                LayoutParams params = n.params;

                switch (motion.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = (int) motion.getRawX();
                        touchDownX = lastTouchX;
                        break;
                    case MotionEvent.ACTION_UP:
                        final NotificationHolder notification = findNotification(view);
                        if (notification == null) break;

                        // Dismisses once the drag passes half the view width: in wide mode only
                        // rightward, otherwise either way; e.g. width 600 with dX 350 dismisses,
                        // dX 200 springs back.
                        if (dX > (view.getMeasuredWidth() / 2) && isWide || Math.abs(dX) > (view.getMeasuredWidth() / 2) && !isWide) {
                            scheduleShow(notification, dX);
                        } else {
                            animateRestoreState(dragOffset, notification.presenter);
                        }

                        // Reset after each release, so the restore animation above received this
                        // drag's full offset.
                        dragOffset = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int currentTouchX = (int) motion.getRawX();
                        int diff = currentTouchX - lastTouchX;
                        lastTouchX = (int) motion.getRawX();

                        // Movement under 10 pixels is consumed without moving the window; wide
                        // mode also ignores leftward drags.
                        if (!((Math.abs(dX) >= 10 && lastTouchX >= touchDownX && isWide) || ((Math.abs(dX) >= 10 && !isWide)))) {
                            return true;
                        }

                        // Multi-touch moves are ignored; single-pointer moves shift the window and
                        // add to dragOffset for a later spring-back.
                        if (motion.getPointerCount() == 1) {
                            params.x += diff;
                            dragOffset += diff;
                            windowManager.updateViewLayout(view, params);
                        }
                        break;
                }

                // Always consumes the event once a holder is found, so the view's own click
                // handling gets no touches.
                return true;
            }
        };

        /**
         * Animates x back by the accumulated drag over 200 ms; e.g. a drag of +120 moves x from
         * its current value back 120 pixels, reporting code 2 when done.
         */
        private void animateRestoreState(int dragOffset, NotificationPresenter presenter) {
            if (!active)
                return;

            presenter.state = 2;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(presenter.layoutParams);
            layoutParams.height = presenter.view.getMeasuredHeight();
            presenter.animator = ValueAnimator.ofInt(presenter.layoutParams.x, presenter.layoutParams.x - dragOffset);
            presenter.animator.addUpdateListener(new NotificationXSlideListener(presenter));
            presenter.animator.setDuration(200);
            presenter.animator.addListener(new NotificationAnimatorListener(presenter, 2));
            presenter.animator.start();
        }
    }
}
