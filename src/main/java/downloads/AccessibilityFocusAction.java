/*
 * Callback that makes the holder's container send an accessibility-focused event whenever it is
 * invoked. The invoke argument is ignored and null is returned.
 */
package downloads;

import holders.AccessibilityHolder;

import kotlin.jvm.functions.Function1;
import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityFocusAction implements Function1 {

    public final AccessibilityHolder holder;

    public AccessibilityFocusAction(final AccessibilityHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(final Object view) {
        // 32768 is TYPE_VIEW_ACCESSIBILITY_FOCUSED
        if (this.holder.container != null) {
            this.holder.container.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
        return null;
    }
}
