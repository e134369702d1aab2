/*
 * Accessibility delegate that BoxNameTextWatcher applies to the pencil button while a validation
 * or helper message is shown. It reports the node as enabled but not clickable, on top of what the
 * base delegate sets.
 */
package app.mediabox;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.accessibility3.ViewAccessibilityDelegate;

public final class DisabledClickDelegate
        extends ViewAccessibilityDelegate {

    public DisabledClickDelegate() {
        super(null, null, null, 7);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.unwrap().setEnabled(true);
        info.unwrap().setClickable(false);

    }
}
