/*
 * Accessibility delegate for a group on the title card screen that keeps the activity's nested
 * scroll view in step with accessibility focus.
 */
package app.companion4;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.widget.NestedScrollView;

import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

public class TitleCardAccessibilityDelegate extends View.AccessibilityDelegate {
    public final TitleCardActivity activity;

    public TitleCardAccessibilityDelegate(TitleCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // Scrolls the focused group into view when an accessibility service moves focus to it.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            final NestedScrollView nestedScrollView = activity.scrollView;
            // Only the vertical offset changes, to the host's top within its parent; the
            // horizontal scroll stays where it was.
            nestedScrollView.scrollTo(nestedScrollView.getScrollX(), host.getTop());
        }
        // The super result is returned in every case, so the event is still sent whether or not a
        // scroll happened.
        return super.onRequestSendAccessibilityEvent(host, child, event);
    }
}
