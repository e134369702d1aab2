/*
 * Shows an inline login pane inside the tablet settings content frame for a SettingsItem that
 * needs an account. It embeds a LoginFragment set up for settings use. The layout depends on
 * whether SSO is enabled, and the FORCE_ANON_LOGIN argument picks anonymous login. While started,
 * it stops the keyboard from resizing or panning the window, and it restores the previous
 * soft-input mode when stopped.
 */
package com.ralrevex.orionandroid.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.extensions.FragmentManagerExtension;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.base.interfaces.ILoginRelatedBehaviour;
import com.ralrevex.orionandroid.ui.startup.LoginFragment;
import com.ralrevex.orionandroid.ui.startup.LoginFragmentParams;

import java.lang.ref.WeakReference;
import java.util.List;

import country.select.CountrySelectDialog;

public class TabletSettingsLoginFragment extends SettingsFragment implements ILoginRelatedBehaviour {
    /**
     * Item that triggered the login, read from the arguments and defaulting to MY_TV_CHANNELS.
     */
    private SettingsItem mSelectedItem;
    /**
     * Activity soft-input mode saved in onStart and put back in onStop.
     */
    private int softInputModeBackup;

    /**
     * Stores the item under key:setting_id, where onViewCreated reads it back.
     */
    public static TabletSettingsLoginFragment newInstance(SettingsItem settingsItem, boolean forceAnonLogin) {
        Bundle b = new Bundle();
        b.putSerializable("key:setting_id", settingsItem);
        b.putBoolean("FORCE_ANON_LOGIN", forceAnonLogin);
        TabletSettingsLoginFragment f = new TabletSettingsLoginFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ILgiTracker.Impl.get().trackPageSettings("Account");
    }


    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        Window window;
        window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The mode is saved before it is changed, so onStop restores whatever the activity used
        // before this pane started.
        softInputModeBackup = attributes.softInputMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getWindow().setSoftInputMode(softInputModeBackup);
    }

    @Override
    public void loadMainMenu() {

    }

    @Override
    public void showOnboardHelp() {
        loadMainMenu();
        IDialogManager.Impl.get().clearDialogs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login results are passed on to every non-null child, including the embedded
        // LoginFragment.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public int getViewLayout() {
        return R.layout.fragment_container;
    }

    @Override
    public void onViewCreated(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSelectedItem = (SettingsItem) bundle.getSerializable("key:setting_id");
            if (mSelectedItem == null)
                mSelectedItem = SettingsItem.MY_TV_CHANNELS;
        }

        int theme;
        // With SSO enabled the login uses the SSO layout, otherwise the standard settings login
        // layout.
        if (HorizonConfig.getInstance().isUseSso()) {
            theme = R.layout.fragment_login_settings_sso;
        } else {
            theme = R.layout.fragment_login_settings;
        }

        // The holder reaches this fragment only through a weak reference, so the login child does
        // not keep this pane alive after it is gone.
        LoginRelatedBehaviourHolder behaviourHolder = new LoginRelatedBehaviourHolder(new WeakReference<>(this));
        FragmentManagerExtension.replaceChildFragment(this, R.id.content, LoginFragment.newInstance(LoginFragmentParams.builder()
                        .setLayoutId(theme)
                        .setFromSettings(true)
                        .setIsInlineLoginView(true)
                        .setSettingsLoginCompleted(true)
                        .setAnonLogin(bundle.getBoolean("FORCE_ANON_LOGIN", false))
                        .setLoginRelatedBehaviour(behaviourHolder)
                        .build()
        ));
    }

    @Override
    public void onChangeCountry() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("FROM_SETTINGS", true);
        bundle.putBoolean("IS_CLEAR_DIM_BEHIND_FLAG", false);
        // Uses the parent fragment manager, so the dialog does not belong to this pane.
        IDialogManager.Impl.get().showDialog(0, getFragmentManager(), bundle, CountrySelectDialog::newInstance);
    }
}
