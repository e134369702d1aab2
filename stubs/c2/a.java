// The app's name for androidx.core.view.AccessibilityDelegateCompat: B is its
// onInitializeAccessibilityNodeInfo and I the platform delegate the default behaviour comes from.
package c2;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class a extends AccessibilityDelegateCompat {
    public final View.AccessibilityDelegate I = new View.AccessibilityDelegate();

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        B(host, new d2.b_2(info.unwrap()));
    }

    public void B(View host, d2.b_2 info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
    }
}
