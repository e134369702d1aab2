package launcher;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.ui.startup.LoginFragment;

import session2.CountryChangeHandler;

/**
 * Opens sign-in (LoginFragment) over the given container, on the back stack so Back returns to
 * the screen that opened it. Settings, the profile popup, parental control and the PIN dialog use it.
 */
public final class DialogLauncher {

    /**
     * A null container means the whole window (android.R.id.content); null arguments mean the
     * default login arguments. onSignedIn (may be null) is kept as the shared CountryChangeHandler's
     * pending action, which runs once sign-in reports success; Back on the login screen clears it.
     * The back-stack entry is named LOGIN_FRAGMENT_TAG, the name LoginFragment.closeFragment checks.
     */
    public void show(Context context, FragmentManager fragmentManager, Integer containerId, Bundle args, Runnable onSignedIn) {
        if (context == null || fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        CountryChangeHandler.CountryChangeHolder.instance.pendingAction = onSignedIn;
        String tag = LoginFragment.LOGIN_FRAGMENT_TAG;
        int container = containerId == null ? android.R.id.content : containerId;
        fragmentManager.beginTransaction()
                .replace(container, LoginFragment.newInstance(args == null ? new Bundle() : args), tag)
                .addToBackStack(tag)
                .commit();
    }
}
