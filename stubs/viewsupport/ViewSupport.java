// Stand-in for androidx.core.view.ViewCompat under the app's name viewsupport.ViewSupport:
// hands on to the served library.
package viewsupport;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

public final class ViewSupport {

    public static void setDelegate(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }
}
