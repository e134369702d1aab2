/*
 * Makes accessibility services treat the host view as a Button and drops its click and selected
 * events, AccessibilityEvent types 1 and 4; every other event type goes through to
 * DisabledAccessibilityDelegate unchanged.
 */
package app.settings2;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import app.accessibility3.DisabledAccessibilityDelegate;

public class ButtonAccessibilityDelegate extends DisabledAccessibilityDelegate {
    public ButtonAccessibilityDelegate(SettingsPresenter owner) {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(Button.class.getName());
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        if (eventType != 4 && eventType != 1) {
            super.sendAccessibilityEvent(host, eventType);
        }
    }
}
