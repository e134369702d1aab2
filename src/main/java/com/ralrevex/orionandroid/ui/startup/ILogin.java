package com.ralrevex.orionandroid.ui.startup;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.componentprovider.bulk.IBulkListingManager;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.xcore.impl.SessionManager$LoginCompleteListener;

import kotlin.Lazy;

/**
 * The older login screens' sign-in (the login dialog, the in-app landing): anonymous or with
 * credentials, through the session manager, reported to the screen's ILoginView.
 */
public interface ILogin {

    FragmentActivity getLocalActivity();

    void attemptAnonLogin(SessionManager$LoginCompleteListener listener);

    SessionManager$LoginCompleteListener getOnAnonLoginCompleteListener();

    Runnable getLoginRunnable(Activity activity, Credentials credentials);

    void fillUiFromCredential(Activity activity, View rootView);

    void initDebugUsers(View rootView);

    final class Impl {
        private Impl() {
        }

        /** The bulk listing manager is paused and resumed by the session manager's login itself. */
        public static ILogin newInstance(FragmentActivity activity, View rootView, ILoginView loginView,
                                         Lazy<IBulkListingManager> bulkListingManager) {
            return new Login(activity, loginView);
        }
    }
}
