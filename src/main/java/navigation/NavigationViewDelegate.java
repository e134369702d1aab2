package navigation;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;

/**
 * Accessibility delegate NavigationView installs on itself. No caller shows more than the
 * default AccessibilityDelegateCompat behaviour, so it adds none.
 */
public class NavigationViewDelegate extends AccessibilityDelegateCompat {

    public final View navigationView;

    public NavigationViewDelegate(View navigationView) {
        this.navigationView = navigationView;
    }
}
