/*
 * Listens for back stack changes on one FragmentManager and, on each change, passes that manager
 * and its Activity to ViewFragmentKt.updateAccessibility.
 */
package app.fragment;

import android.app.Activity;


import app.kotlin.internal.j;

public final class AccessibilitySetupCallback implements androidx.fragment.app.FragmentManager.OnBackStackChangedListener {
    public final Activity activity;
    public final androidx.fragment.app.FragmentManager fragmentManager;

    public AccessibilitySetupCallback(androidx.fragment.app.FragmentManager fragmentManager, Activity activity) {
        this.fragmentManager = fragmentManager;
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        androidx.fragment.app.FragmentManager manager = this.fragmentManager;
        Activity currentActivity = this.activity;
        j.C(manager, "$this_setupForAccessibility");
        j.C(currentActivity, "$activity");
        // Runs for every change, push or pop alike, so the update sees the stack as it stands
        // after the change.
        ViewFragmentKt.updateAccessibility(manager, currentActivity);
    }
}
