package app.core2;

import android.view.accessibility.AccessibilityManager;

import app.functional2.l;
import app.kotlin.internal.Intrinsics;

import java.util.Iterator;

/**
 * Stores the holder's rule (accessibility on, touch exploration on and an enabled service) in the
 * holder and then notifies the holder's listeners with it.
 */
public final class AccessibilityListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final
    AccessibilityStateHolder holder;

    public AccessibilityListener(AccessibilityStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean z) {
        AccessibilityStateHolder accessibilityStateHolder = holder;
        Intrinsics.checkParameter(accessibilityStateHolder, "this$0");
        // The flag is stored before any listener runs, so a listener that calls isActive already
        // sees the new value.
        accessibilityStateHolder.enabled = accessibilityStateHolder.readState();
        Iterator<l<? super Boolean, functional.j>> it = accessibilityStateHolder.stateListeners.iterator();
        while (it.hasNext()) {
            it.next().invoke(accessibilityStateHolder.enabled);
        }
    }
}
