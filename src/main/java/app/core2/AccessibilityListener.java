package app.core2;

import android.view.accessibility.AccessibilityManager;

import app.functional2.l;
import app.kotlin.internal.Intrinsics;

import java.util.Iterator;

/**
 * Copies the system accessibility on/off state into the holder and then notifies the holder's
 * listeners.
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
        accessibilityStateHolder.enabled = z;
        Iterator<l<? super Boolean, functional.j>> it = accessibilityStateHolder.stateListeners.iterator();
        while (it.hasNext()) {
            it.next().invoke(z);
        }
    }
}
