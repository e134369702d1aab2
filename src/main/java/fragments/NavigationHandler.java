/*
 * Contract for navigation: handling link clicks along with an analytics string, restoring state
 * from a FragmentManager and Bundle, showing a fragment in a HostActivity, and holding a
 * Callback2, which declares no methods.
 */
package fragments;

import android.os.Bundle;
import android.view.View;

import app.fragment.ops.HostActivity;
import androidx.fragment.app.FragmentManager;

public interface NavigationHandler {

    public interface Callback2 {
    }

    void onLinkClicked(View view, String link, String analytics);

    void onStateRestored(FragmentManager fragmentManager, Bundle bundle, String sourcePage);

    void setCallback(Callback2 callback);

    void showFragment(HostActivity hostActivity);
}
