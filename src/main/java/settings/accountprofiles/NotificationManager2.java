package settings.accountprofiles;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dynatrace.android.callback.Callback;

import app.profile.delete.RalriTecDialogFragment;

/**
 * Add-profile button of the account screen: opens the profile creation dialog, as the settings
 * profile popup's add entry does (SettingsPresenter.showLoginPrompt). Nothing opens once the
 * fragment is detached.
 */
public final class NotificationManager2 implements View.OnClickListener {
    public final AccountAndProfilesFragment fragment;

    public NotificationManager2(AccountAndProfilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Callback.onClick_ENTER(v);
        try {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                RalriTecDialogFragment.newInstance().show(activity.getSupportFragmentManager(), null);
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
