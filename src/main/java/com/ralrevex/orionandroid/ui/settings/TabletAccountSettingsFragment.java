/*
 * Presents the tablet account settings page by embedding a login fragment in its own child
 * container and passing login and language outcomes to the enclosing menu activity. newInstance
 * packs the settings item, the force-anonymous-login flag and an optional progress bar listener
 * into the arguments, and onViewCreated reads them back to build the embedded login fragment. From
 * onStart to onStop the window's soft input mode is held at adjust-nothing and then put back. The
 * menu-related callbacks reset the navigation drawer and hand the remembered settings item on,
 * either to a login responder or to the fragment shown in the activity's content area.
 */
package com.ralrevex.orionandroid.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.activity.BaseMenuFragment;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.base.interfaces.IFragmentBehaviour;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.ui.startup.LoginFragment;

import java.io.Serializable;

public class TabletAccountSettingsFragment extends SettingsFragment implements IFragmentBehaviour {

    /**
     * Settings item to return to after login; it is filled in onViewCreated from the arguments, so
     * it is null before then.
     */
    private SettingsItem settingsItem;
    /**
     * Soft input mode captured in onStart so that onStop can restore it.
     */
    private int savedSoftInputMode;

    /**
     * The progress bar listener is copied only when the extra bundle holds a non-null value under
     * its key; a null settingsItem is stored as is, and onViewCreated later replaces it with
     * MY_TV_CHANNELS.
     */
    public static TabletAccountSettingsFragment newInstance(SettingsItem settingsItem, boolean forceAnonLogin, Bundle extra) {
        Bundle bundle = new Bundle();
        Serializable serializable = null;
        if (extra != null && extra.containsKey("extra_progress_bar_listener"))
            serializable = extra.getSerializable("extra_progress_bar_listener");
        if (serializable != null) {
            bundle.putSerializable("extra_progress_bar_listener", serializable);
        }
        bundle.putSerializable("key:setting_id", settingsItem);
        bundle.putBoolean("EXTRA_FORCE_ANON_LOGIN", forceAnonLogin);
        TabletAccountSettingsFragment fragment = new TabletAccountSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ILgiTracker.Impl.get().trackPageSettings("Account");
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getActivity().getWindow();
        // The mode has to be read before the next line overwrites it, otherwise onStop would
        // restore adjust-nothing instead of the activity's own mode.
        savedSoftInputMode = window.getAttributes().softInputMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getWindow().setSoftInputMode(savedSoftInputMode);
    }



    @Override
    public void onCountrySelected(boolean isSucceeded, IFragmentBehaviour.FROM from) {
    }

    /**
     * Detaching and re-attaching the fragment in the activity's content area makes it rebuild its
     * views, and placing the settings item in its arguments first lets it reopen on the same
     * section. Nothing happens when the host is not a BaseMenuActivity.
     */
    public void updateMenuWithNewLangSettings() {
        FragmentActivity activity = getActivity();
        if(activity instanceof BaseMenuActivity) {
            BaseMenuFragment baseMenuFragment = ((BaseMenuActivity) activity).getMenuFragment();
            if (baseMenuFragment != null) {
                baseMenuFragment.resetNavigationDrawer();
            }
            FragmentManager fragmentManager = ((BaseMenuActivity) activity).getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.flContent);
            if (fragment != null) {
                Bundle extras = fragment.getArguments();
                // A fragment without arguments gets a fresh bundle, so the settings item can still
                // be passed to it.
                if(extras == null) {
                    extras = new Bundle();
                    fragment.setArguments(extras);
                }
                extras.putSerializable("extra_default_settings_item", settingsItem);
                fragmentManager.beginTransaction().detach(fragment).attach(fragment).commit();
            }
        }
    }

    @Override
    public void onChangeCountry() {
        // The dialog is marked as opened from settings and keeps its dim-behind flag, and the
        // CountrySelectionCallback holds a reference to this fragment.
        Bundle extra = new Bundle();
        extra.putBoolean("extra_is_from_settings", true);
        extra.putBoolean("extra_is_clear_dim_behind_flag", false);
        IDialogManager.Impl.get()
                .showDialog(0, getFragmentManagerSafe(), extra, new CountrySelectionCallback(this));
    }

    /**
     * Resets the drawer and passes the stored settings item to the first LoginResponder found.
     * When no responder is found, only the drawer reset happens.
     */
    @Override
    public void loadMainMenu() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMenuActivity) {
            BaseMenuFragment baseMenuFragment = ((BaseMenuActivity) activity).getMenuFragment();
            if (baseMenuFragment != null) {
                baseMenuFragment.resetNavigationDrawer();
            }
            LoginResponder loginResponder = findFirstResponderFor(LoginResponder.class);
            if (loginResponder != null) {
                loginResponder.onLogin(settingsItem);
            }
        }
    }

    @Override
    public void showOnboardHelp() {
        // Moves on to the main menu first, then asks the dialog manager to clear its dialogs.
        loadMainMenu();
        IDialogManager.Impl.get().clearDialogs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is forwarded to every non-null child, so the embedded login fragment also
        // sees results delivered to this fragment.
        for (Fragment childFragment : getChildFragmentManager().getFragments()) {
            if (childFragment != null)
                childFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onViewCreated(View view) {
        Bundle arguments = getArguments();
        if(arguments != null) {
            // A missing or null settings item falls back to MY_TV_CHANNELS. When there are no
            // arguments at all, settingsItem stays null.
            settingsItem = (SettingsItem) arguments.getSerializable("key:setting_id");
            if(settingsItem == null) {
                settingsItem = SettingsItem.MY_TV_CHANNELS;
            }
        }
        Bundle extra = new Bundle();
        Serializable serializable = null;
        if (getArguments() != null && getArguments().containsKey("extra_progress_bar_listener")) {
            serializable = getArguments().getSerializable("extra_progress_bar_listener");
        }
        if (serializable != null) {
            extra.putSerializable("extra_progress_bar_listener", serializable);
        }
        // Extras for the embedded login fragment: the tablet login layout, no reset, marked as
        // opened from settings and as a re-login, plus the force-anonymous flag, which defaults to
        // false.
        extra.putInt("extra_layout", R.layout.fp_tablet_login);
        extra.putBoolean("extra_is_reset", false);
        extra.putBoolean("extra_is_from_settings", true);
        extra.putBoolean("extra_relogin", true);
        extra.putBoolean("EXTRA_FORCE_ANON_LOGIN", getArguments().getBoolean("EXTRA_FORCE_ANON_LOGIN", false));
        // replace swaps out whatever fragment already sits in the child container, so the login
        // fragment is not stacked on top of an older one.
        getChildFragmentManagerSafe().beginTransaction()
                .replace(R.id.flContent, LoginFragment.newInstance(extra))
                .commit();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fp_watchlist_settings;
    }
}
