/*
 * Tracks whether accessibility is on with touch exploration and at least one enabled service,
 * caching the answer in enabled and passing changes to registered callbacks. The first
 * addStateListener registers one AccessibilityListener with the system manager; on each system
 * change it re-reads the state and invokes every callback. Removing the last callback unregisters
 * it. While nothing is registered the system does not update the cache, so isActive re-reads it on
 * each call.
 */
package app.core2;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import app.fragment.AppUtilsKt;
import app.functional2.l;
import app.kotlin.internal.Intrinsics;
import ui.sheet.ActiveStateSource;

import java.util.HashSet;

public final class AccessibilityStateHolder implements ActiveStateSource {

    public final Context context;

    /**
     * Cached result of readState; kept current by the system listener while it is registered,
     * otherwise it may be stale.
     */
    public boolean enabled;

    public final HashSet<l<? super Boolean, functional.j>> stateListeners;

    /**
     * Non-null exactly while an AccessibilityListener is registered with the AccessibilityManager.
     */
    private AccessibilityListener systemListener;

    public AccessibilityStateHolder(Context context) {
        Intrinsics.checkParameter(context, "context");
        this.context = context;
        this.stateListeners = new HashSet<>();
        // The system listener is registered only while state listeners are present.
        this.enabled = readState();
    }

    @Override // ui.sheet.ActiveStateSource
    public void addStateListener(l<? super Boolean, functional.j> function1) {
        Intrinsics.checkParameter(function1, "stateListener");
        // Registration happens once, for the first callback. Without an AccessibilityManager
        // nothing is registered, and the stored callback gets no system updates.
        if (this.systemListener == null) {
            AccessibilityManager accessibilityManager = AppUtilsKt.getAccessibilityManager(this.context);
            if (accessibilityManager != null) {
                // Refreshes first, because changes made while no listener was registered were not
                // observed.
                this.enabled = readState();
                this.systemListener = new AccessibilityListener(this);
                accessibilityManager.addAccessibilityStateChangeListener(this.systemListener);
            }
        }
        // The set is a HashSet, so adding the same function twice keeps one entry, and one remove
        // drops it.
        this.stateListeners.add(function1);
    }

    /**
     * Without an AccessibilityManager the state is false. -1 is
     * AccessibilityServiceInfo.FEEDBACK_ALL_MASK, so services of every feedback type are counted.
     */
    boolean readState() {
        AccessibilityManager accessibilityManager = AppUtilsKt.getAccessibilityManager(this.context);
        return accessibilityManager != null && accessibilityManager.isEnabled()
                && accessibilityManager.isTouchExplorationEnabled()
                && !accessibilityManager.getEnabledAccessibilityServiceList(-1).isEmpty();
    }

    @Override // ui.sheet.ActiveStateSource
    public boolean isActive() {
        if (this.systemListener == null) {
            this.enabled = readState();
        }
        return this.enabled;
    }

    @Override // ui.sheet.ActiveStateSource
    public void removeStateListener(l<? super Boolean, functional.j> function1) {
        Intrinsics.checkParameter(function1, "stateListener");
        this.stateListeners.remove(function1);
        // The system listener is dropped only when the last callback goes.
        if (this.stateListeners.isEmpty() && this.systemListener != null) {
            AccessibilityManager accessibilityManager = AppUtilsKt.getAccessibilityManager(this.context);
            if (accessibilityManager != null) {
                accessibilityManager.removeAccessibilityStateChangeListener(this.systemListener);
            }
            this.systemListener = null;
        }
    }

}
