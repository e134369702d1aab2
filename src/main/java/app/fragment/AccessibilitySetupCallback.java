package app.fragment;

import android.app.Activity;

import app.fragment.ops.p_2;

import app.kotlin.internal.j;

/**
 * Re-runs the accessibility update with the fragment manager and activity captured at
 * construction.
 */
public final class AccessibilitySetupCallback implements p_2.f {
    public final Activity activity;
    public final p_2 fragmentManager;

    public AccessibilitySetupCallback(p_2 fragmentManager, Activity activity) {
        this.fragmentManager = fragmentManager;
        this.activity = activity;
    }

    @Override
    public final void V() {
        p_2 manager = this.fragmentManager;
        Activity currentActivity = this.activity;
        j.C(manager, "$this_setupForAccessibility");
        j.C(currentActivity, "$activity");
        ViewFragmentKt.updateAccessibility(manager, currentActivity);
    }
}
