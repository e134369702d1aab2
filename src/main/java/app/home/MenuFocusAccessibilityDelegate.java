/*
 * Watches accessibility events passing through a host view group and calls menuFocusLost when
 * accessibility focus leaves the enter view and later lands on the exit view. menuFocused links
 * the two events, and every event, null included, is still forwarded to the default handling.
 */
package app.home;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MenuFocusAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final int enterViewId;
    public final int exitViewId;

    @NonNull
    public final Function0<Unit> menuFocusLost;
    public boolean menuFocused;

    public MenuFocusAccessibilityDelegate(int enterViewId, int exitViewId,
                                          @NonNull Function0<Unit> menuFocusLost) {
        super();

        this.enterViewId = enterViewId;
        this.exitViewId = exitViewId;

        this.menuFocusLost = menuFocusLost;
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        if (null == event) {
            return super.onRequestSendAccessibilityEvent(host, child, event);
        }

        int eventType = event.getEventType();
        // For example, focus cleared on enterViewId sets the flag and a later focus on exitViewId
        // fires the callback, but a second focus on exitViewId without a new clear does nothing.
        if (AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED == eventType
                && null != child && child.getId() == enterViewId) {
            this.menuFocused = true;
        } else if (AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED == eventType
                && null != child && child.getId() == exitViewId && menuFocused) {
            // menuFocused is reset here, so the callback fires once per focus loss on the
            // enter view.
            this.menuFocused = false;
            menuFocusLost.invoke();
        }

        return super.onRequestSendAccessibilityEvent(host, child, event);
    }
}
