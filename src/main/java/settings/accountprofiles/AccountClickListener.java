package settings.accountprofiles;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * The account row, a button while the screen reader is on: it acts as the log-out button beside
 * it and opens the log-out dialog of its fragment.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final AccountAndProfilesFragment fragment;

    public AccountClickListener(AccountAndProfilesFragment fragment) {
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
