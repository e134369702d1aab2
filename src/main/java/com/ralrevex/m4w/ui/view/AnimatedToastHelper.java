/*
 * Shows short slide-in messages one at a time inside a container view of the current activity,
 * queuing any that arrive while one is on screen. A message is shown by adding the inflated toast
 * layout to the container, sliding the text in, and posting a delayed task that slides it out; the
 * end of the slide-out calls showNext, which removes the layout and shows the next queued message
 * or clears the showing flag. onResumeActivity must run before showToast, because it sets the
 * container and views that showMessage uses. onPauseActivity detaches the toast and cancels the
 * pending slide-out, and the next onResumeActivity resumes the queue.
 */
package com.ralrevex.m4w.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.m4w.ui.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AnimatedToastHelper {

    /**
     * Milliseconds from the start of the slide-in until the slide-out begins.
     */
    private static final long DEFAULT_ANIMATION_DURATION = 4400L;

    /**
     * Single shared instance; its animations are loaded from the activity passed on the first
     * get(Activity) call.
     */
    private static AnimatedToastHelper              instance;
    TextView                                        messageView;
    private ViewGroup                               container;
    private RelativeLayout                          toastView;
    private final Animation slideInAnimation;
    Animation         slideOutAnimation;
    private final BlockingQueue<String>             pendingMessages = new LinkedBlockingQueue<String>();
    /**
     * True from the start of a message until showNext finds the queue empty, so later showToast
     * calls are queued instead of shown over it.
     */
    private boolean                                 showing;
    /**
     * Only starts the slide-out; the listener set in the constructor does the removal and advances
     * the queue when it ends.
     */
    private final Runnable                          hideRunnable    = () -> messageView.startAnimation(this.slideOutAnimation);

    public AnimatedToastHelper(Activity activity) {
        slideInAnimation = initAnimation(activity, R.anim.m4w_slide_in_right);
        slideOutAnimation = initAnimation(activity, R.anim.m4w_slide_out_right);
        // Chaining showNext to the end of the slide-out is what drives the queue; without it, only
        // the first message would ever be shown.
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showNext();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public Animation initAnimation(Context context, int animRes) {
        return AnimationUtils.loadAnimation(context, animRes);
    }

    /**
     * Creates the instance on the first call only; later calls ignore the activity and return the
     * same object.
     */
    public static AnimatedToastHelper get(Activity activity) {
        if (instance == null) {
            instance = new AnimatedToastHelper(activity);
        }
        return instance;
    }

    /**
     * Returns null until get(Activity) has been called once.
     */
    public static AnimatedToastHelper get() {
        return instance;
    }

    public void showToast(String message) {
        // A message is shown at once only when nothing is showing and nothing waits; otherwise it
        // goes to the back of the queue, so messages keep their arrival order.
        if (pendingMessages.isEmpty() && !showing) {
            showMessage(message);
        } else {
            pendingMessages.add(message);
        }
    }

    private void showMessage(String message) {
        // Null or empty messages are dropped without setting showing, so the queue does not
        // advance from them.
        if (!StringUtil.isEmpty(message)) {

            // The lookup by id keeps the toast layout from being added to the container twice.
            if (container.findViewById(R.id.toast_message_container) == null) {
                container.addView(toastView);
            }

            showing = true;
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
            messageView.startAnimation(slideInAnimation);
            // Removing an older pending slide-out first means each message gets the full delay
            // from its own slide-in.
            messageView.removeCallbacks(hideRunnable);
            messageView.postDelayed(hideRunnable, DEFAULT_ANIMATION_DURATION);
        }
    }

    final void showNext() {
        if (messageView != null) {
            // Removes the layout after each slide-out; showMessage adds it back for the next
            // message.
            if (container.findViewById(R.id.toast_message_container) != null) {
                container.removeView(toastView);
            }
            if (pendingMessages.isEmpty()) {
                showing = false;
            } else {
                try {
                    // take runs only after isEmpty returned false, so it pulls the head of the
                    // queue.
                    showMessage(pendingMessages.take());
                } catch (InterruptedException e) {
                    showing = false;
                }
            }
        }
    }


    /**
     * Called on each activity resume; drops the toast from the previous container, then inflates
     * fresh views in the new activity's container so nothing refers to the old activity's views.
     */
    public void onResumeActivity(final Activity activity, @IdRes int containerId) {
        if (container != null) {
            container.removeView(toastView);
        }
        container = (ViewGroup) activity.findViewById(containerId);
        toastView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.m4w_layout_toast_message, null);
        messageView = (TextView) toastView.findViewById(R.id.toast_message_text);
        // Below Jelly Bean, the toast layout is drawn in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            toastView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
        // Places the text below a top margin of the toast height dimension, against the right edge
        // of the container.
        params.setMargins(0, (int) activity.getResources().getDimension(R.dimen.m4w_height_toast), 0, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        messageView.setLayoutParams(params);
        // Resumes the queue: shows the next waiting message, or clears showing when there is none.
        showNext();
    }


    public void onPauseActivity() {
        if (messageView != null) {
            // Cancels the pending slide-out so it does not run on a view that is no longer shown.
            messageView.removeCallbacks(hideRunnable);
        }
        if (container != null) {
            container.removeView(toastView);
        }
    }

    /**
     * Resets state
     */
    public void reset() {
        // Clearing the queue before onPauseActivity and resetting showing afterwards leaves the
        // helper idle, so the next showToast is shown at once.
        pendingMessages.clear();
        onPauseActivity();
        showing = false;
    }
}
