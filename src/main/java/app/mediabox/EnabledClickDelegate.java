/*
 * Accessibility delegate with a button role. BoxNameTextWatcher applies it to the pencil button
 * once the name passes its checks. It reports the node as enabled and clickable, and gives the
 * described state text to the base class.
 */
package app.mediabox;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.accessibility3.ButtonRoleDelegate;

public final class EnabledClickDelegate
        extends ButtonRoleDelegate {

    public EnabledClickDelegate(String stateNames) {
        super(stateNames);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.unwrap().setEnabled(true);
        info.unwrap().setClickable(true);

    }
}
