/*
 * Shared, stateless click listener that announces the clicked view's content description to
 * accessibility services. The finally block makes the Callback exit call run even if the
 * announcement throws.
 */
package app.pin;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class AccessibilityClickListener implements View.OnClickListener {
    public static final AccessibilityClickListener INSTANCE = new AccessibilityClickListener();

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            view.announceForAccessibility(view.getContentDescription());
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
