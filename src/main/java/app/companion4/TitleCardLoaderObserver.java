/*
 * Observes a Boolean flag for the title card screen. A true value pops the fragment back stack
 * and, if the country change handler has a pending action, passes the activity to its
 * onActivityResult with null data. False does nothing.
 */
package app.companion4;

import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import session2.CountryChangeHandler;
import androidx.lifecycle.Observer;

public final class TitleCardLoaderObserver implements Observer {
    public final TitleCardActivity activity;
    public final androidx.fragment.app.FragmentManager loader;

    public TitleCardLoaderObserver(TitleCardActivity titleCardActivity, androidx.fragment.app.FragmentManager fragmentManager) {
        this.activity = titleCardActivity;
        this.loader = fragmentManager;
    }

    @Override
    public final void onChanged(Object o) {
        TitleCardActivity titleCardActivity = activity;
        androidx.fragment.app.FragmentManager fragmentManagerV = loader;
        // The value is unboxed directly, so it must be a non-null Boolean.
        if ((Boolean) o) {
            fragmentManagerV.popBackStack();
            CountryChangeHandler countryChangeHandler = CountryChangeHandler.CountryChangeHolder.instance;
            // The pending action is checked on the shared handler instance, so the result call is
            // made only while an action waits.
            boolean hasCallback = countryChangeHandler.pendingAction != null;
            if (hasCallback) {
                countryChangeHandler.onActivityResult(titleCardActivity, null);
            }
        }
    }
}
