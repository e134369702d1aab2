package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import by.eltafen.android.xcore.utils.Intents;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.LoginFragment;

/** The login screen's policy broadcasts: the privacy or the terms-of-use page opens in the browser. */
public final class LoginBroadcastReceiver extends BroadcastReceiver {

    private final LoginFragment fragment;

    public LoginBroadcastReceiver(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (LoginFragment.BROADCAST_PRIVACY.equals(intent.getAction())) {
            Intents.openBrowser(activity, activity.getString(R.string.privacyLink));
        } else if (LoginFragment.BROADCAST_USE_POLICY.equals(intent.getAction())) {
            Intents.openBrowser(activity, activity.getString(R.string.termsOfuseLink));
        }
    }
}
