package app.core2;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import app.fragment.AppUtilsKt;
import app.functional2.l;
import app.kotlin.internal.Intrinsics;
import ui.sheet.ActiveStateSource;

import java.util.HashSet;
import java.util.List;

/**
 * Active only when accessibility is on, touch exploration is on, and at least one accessibility
 * service of any feedback type is enabled.
 */
public final class AccessibilityStateHolder implements ActiveStateSource {

    public final Context context;

    public boolean enabled;

    /**
     * A HashSet, so adding the same listener twice stores it once, and a single remove takes it
     * out.
     */
    public final HashSet<l<? super Boolean, functional.j>> stateListeners;

    public AccessibilityStateHolder(Context context) {
        Intrinsics.checkParameter(context, "context");
        this.context = context;
        this.stateListeners = new HashSet<>();
        // Without an AccessibilityManager the state stays false and no system listener is
        // registered.
        AccessibilityManager accessibilityManager = AppUtilsKt.getAccessibilityManager(context);
        boolean z = false;
        if (accessibilityManager != null) {
            accessibilityManager.addAccessibilityStateChangeListener(new AccessibilityListener(this));
            // -1 is AccessibilityServiceInfo.FEEDBACK_ALL_MASK, so services of every feedback type
            // are counted.
            List<AccessibilityServiceInfo> enabledAccessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(-1);
            z = false;
            if (accessibilityManager.isEnabled() &&
                    accessibilityManager.isTouchExplorationEnabled()) {
                Intrinsics.checkExpression(enabledAccessibilityServiceList, "enabledAccessibilityServiceList");
                z = !enabledAccessibilityServiceList.isEmpty();
            }
        }
        this.enabled = z;
    }

    @Override // ui.sheet.ActiveStateSource
    public void addStateListener(l<? super Boolean, functional.j> function1) {
        Intrinsics.checkParameter(function1, "stateListener");
        this.stateListeners.add(function1);
    }

    @Override // ui.sheet.ActiveStateSource
    public boolean isActive() {
        return this.enabled;
    }

    @Override // ui.sheet.ActiveStateSource
    public void removeStateListener(l<? super Boolean, functional.j> function1) {
        Intrinsics.checkParameter(function1, "stateListener");
        this.stateListeners.remove(function1);
    }

}
