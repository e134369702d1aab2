package settings.accountprofiles;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Log-out button of the account screen: opens the log-out dialog of its fragment.
 */
public final class LogOutClickListener implements View.OnClickListener {
    public final AccountAndProfilesFragment fragment;

    public LogOutClickListener(AccountAndProfilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Callback.onClick_ENTER(v);
        try {
            fragment.showLogOutDialog();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
