// The app's name for androidx.core.view.accessibility.AccessibilityNodeInfoCompat: I is the
// wrapped platform node, l its setRoleDescription (guess from the one caller, which blanks it).
package d2;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class b_2 extends AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo I;

    public b_2(AccessibilityNodeInfo info) {
        super(info);
        I = info;
    }

    public void l(CharSequence roleDescription) {
        setRoleDescription(roleDescription);
    }
}
