/*
 * Shows short text messages one at a time in a view that slides in from the right over the current
 * activity's content, and queues any message that arrives while another is showing.
 * onResumeActivity must run before showToast, because displayMessage uses containerView and
 * messageView without a null check. showToast goes through showOrQueue, which calls displayMessage
 * directly or queues the message. After displayDuration, hideRunnable starts the slide-out. When
 * the slide-out ends, the view is hidden and showNextQueued detaches it and then shows the next
 * queued message or clears isShowing. onPauseActivity detaches the view without draining the
 * queue, so onResumeActivity can pick the queue up again.
 */
package com.ralrevex.orionandroid.ui.base.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.util.StringUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.koin.java.KoinJavaComponent;

public class AnimatedToastHelper {

    private final Animation       slideInAnimation;
    final private   Animation     slideOutAnimation;
    private         RelativeLayout toastView;
    /**
     * Only starts the slide-out; hiding the view and moving to the next message happen in the
     * slide-out listener's onAnimationEnd.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (messageView == null) {
                return;
            }
            messageView.startAnimation(slideOutAnimation);
        }
    };
    private         TextView    messageView;
    /**
     * True from displayMessage until the queue runs dry in showNextQueued, or until reset or an
     * interrupted take clears it; while true, new messages are queued.
     */
    private         boolean     isShowing;
    private ViewGroup containerView;
    /**
     * Shared by every message rather than stored per message, so a queued message uses whatever
     * duration was last set when it is actually displayed. For example, showToast(a, 5000) while
     * another toast shows, then showToast(b) resets this to 2000, so a is shown for 2000 ms.
     */
    private int                 displayDuration = 2000;
    private final BlockingQueue<String> pendingMessages = new LinkedBlockingQueue<>();

    public AnimatedToastHelper(final Context context) {
        slideInAnimation = initAnimation(context, R.anim.anim_slide_in_right);
        slideOutAnimation = initAnimation(context, R.anim.anim_slide_out_right);
        // The slide-out's end chains the queue: each finished message triggers the next one, with
        // no separate loop.
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //empty
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                messageView.setVisibility(View.GONE);
                showNextQueued();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //empty
            }
        });
    }

    /** The app's one helper, the single the Koin module holds (as PinActivity injects it). */
    public static AnimatedToastHelper get() {
        return KoinJavaComponent.get(AnimatedToastHelper.class);
    }

    public Animation initAnimation(Context context, int resID) {
        return AnimationUtils.loadAnimation(context, resID);
    }

    public void showToast(@StringRes int messageId, int duration) {
        this.displayDuration = duration;
        showOrQueue(messageId);
    }

    public void showToast(@StringRes int messageId) {
        this.displayDuration = 2000;
        showOrQueue(messageId);
    }

    private void showOrQueue(@StringRes final int messageId) {
        String message = ContextHolder.get().getString(messageId);
        // The queue must also be empty so that a new message cannot jump ahead of ones already
        // waiting.
        if (pendingMessages.isEmpty() && !this.isShowing) {
            displayMessage(message);
        } else {
            pendingMessages.add(message);
        }
    }

    private void displayMessage(final CharSequence message) {
        // An empty message is dropped before isShowing is set, so it neither shows nor blocks
        // later messages.
        if (StringUtil.isEmpty(message)) {
            return;
        }

        // The presence of this id inside the container is taken as the sign that toastView is
        // already attached, so the view is not added twice.
        if (containerView.findViewById(R.id.remote_booking_message_container) == null) {
            containerView.addView(toastView);
        }

        this.isShowing = true;
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        messageView.startAnimation(slideInAnimation);
        // Cancels any hide still pending from an earlier message so it cannot cut this one short.
        messageView.removeCallbacks(hideRunnable);
        messageView.postDelayed(hideRunnable, this.displayDuration);
        // Runs halfway through the display time (1000 ms at the default 2000). It focuses the text
        // and, if an accessibility service is enabled, sends an event carrying the message text
        // through the parent.
        messageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // move focus to the message and announce it for accessibility services
                messageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                messageView.requestFocus();

                ViewParent viewParent = messageView.getParent();
                if (viewParent != null) {
                    AccessibilityManager manager = (AccessibilityManager)
                            messageView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
                    if (manager != null && manager.isEnabled()) {
                        final AccessibilityEvent event = AccessibilityEvent.obtain();
                        messageView.onInitializeAccessibilityEvent(event);
                        event.getText().add(message);
                        viewParent.requestSendAccessibilityEvent(messageView, event);
                    }
                }
            }
        }, this.displayDuration / 2);
    }

    private void showNextQueued() {
        // Before the first onResumeActivity there is no view to work with, so the method returns
        // and leaves isShowing and the queue untouched.
        if (messageView == null) {
            return;
        }

        // Detaches the finished toast; displayMessage re-adds it if another message follows.
        if (containerView.findViewById(R.id.remote_booking_message_container) != null) {
            containerView.removeView(toastView);
        }

        if (!pendingMessages.isEmpty()) {
            // take is reached only after the emptiness check, so it returns an element instead of
            // waiting, as long as nothing drains the queue in between.
            try {
                String message = pendingMessages.take();
                displayMessage(message);
            } catch (InterruptedException e) {
                //when error occurs stop showing
                this.isShowing = false;
            }
        } else {
            this.isShowing = false;
        }
    }

    /**
     * Moves the toast to a newly resumed activity. It detaches toastView from the old container,
     * inflates a fresh layout, and places the text below the header height, aligned right. The
     * final showNextQueued drops any message cut off by the pause and shows the next queued one;
     * if none is queued, it clears isShowing.
     */
    public void onResumeActivity(final Activity activity) {
        if (containerView != null) {
            containerView.removeView(toastView);
        }

        containerView = (ViewGroup) activity.findViewById(R.id.content);
        toastView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.remote_booking_toast_layout, null);
        messageView = (TextView) toastView.findViewById(R.id.remote_booking_message_text);

        if (Build.VERSION.SDK_INT < 16) {
            // software layer on devices below API 16
            toastView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
        layoutParams.setMargins(0, (int) ContextHolder.get().getResources().getDimension(R.dimen.height_header), 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        messageView.setLayoutParams(layoutParams);
        showNextQueued();
    }

    /**
     * Cancels the pending hide so the slide-out never runs for the detached view; the queue is
     * kept for onResumeActivity.
     */
    public void onPauseActivity() {
        if (messageView != null) {
            messageView.removeCallbacks(hideRunnable);
        }

        if (containerView != null) {
            containerView.removeView(toastView);
        }
    }

    /**
     * Clearing isShowing last lets the next showToast display at once instead of queuing behind a
     * message that will never finish.
     */
    public void reset() {
        pendingMessages.clear();
        onPauseActivity();
        this.isShowing = false;
    }
    
}
