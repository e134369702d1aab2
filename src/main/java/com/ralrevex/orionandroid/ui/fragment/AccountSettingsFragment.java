/*
 * Shows account login inside the settings screen by swapping child fragments in its own container.
 * After the view is created it shows a login fragment. Callbacks from IFragmentBehaviour swap in a
 * country-selection or media-box fragment, or go back to login. The settingId read from the
 * arguments goes to the country selector and to the IOnSettingsLogin responder after login. Each
 * swap replaces whatever is in R.id.fragment_container through the child fragment manager.
 */
package com.ralrevex.orionandroid.ui.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.MenuFragment;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.interfaces.IFragmentBehaviour;
import com.ralrevex.orionandroid.ui.tablet.settings.IOnSettingsLogin;

import java.util.ArrayList;
import java.util.List;

public class AccountSettingsFragment extends AbstractFragment implements IFragmentBehaviour {

	/**
	 * Read from the arguments in onViewCreated. It stays 0 if there are no arguments at all.
	 */
	private int settingId;

    public static AccountSettingsFragment newInstance(int settingId) {
		Bundle args = new Bundle();
		// The key must match the one onViewCreated reads back.
		args.putInt("key:setting_id", settingId);
		AccountSettingsFragment fragment = new AccountSettingsFragment();
		fragment.setArguments(args);
        return fragment;
    }

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Records the screen view each time the host activity is created.
		OmnitureHelper.trackState("Settings", "Account");
	}

	@Override
	protected void onViewCreated(View view) {
		Bundle args = getArguments();
		if (args != null) {
			// If the key is missing, the fixed default is used.
			settingId = args.getInt("key:setting_id", 2131100262);
		}
		// The login fragment is shown again every time the view is recreated.
		showLoginFragment();
	}

	private void showLoginFragment() {
		// The child manager keeps the nested fragment inside this fragment's container, not the
		// activity's.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		Bundle extras = new Bundle();
		// CountrySelectFragment reads "extra_layout" in getViewLayout to choose its layout, so
		// each child is told which layout to inflate.
		extras.putInt("extra_layout", R.layout.fragment_login);
		extras.putBoolean("extra_is_reset", false);
		extras.putBoolean("extraTryShowOptedIn", true);
		extras.putBoolean("extra_is_from_settings", true);
		ft.replace(R.id.fragment_container, LoginFragment.newInstance(extras));
		ft.commit();
	}

	@Override
	protected int getViewLayout() {
		return R.layout.fragment_container;
	}

	@Override
	public void onCountrySelected(boolean isCountryChanged) {
		// Login is shown again after any country selection, whether the country changed or not.
		showLoginFragment();
	}

	@Override
	public void onChangeCountry() {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		Bundle extras = new Bundle();
		extras.putInt("extra_layout", R.layout.fragment_country_select);
		extras.putBoolean("extra_is_reset", false);
		extras.putBoolean("extraTryShowOptedIn", false);
		extras.putBoolean("extra_is_from_settings", true);
		// Forwarded so that CountrySelectFragment.applySettingsChange can copy this id into the
		// details fragment's arguments.
		extras.putInt("extra_current_id_settings", settingId);
		ft.replace(R.id.fragment_container, CountrySelectFragment.newInstance(extras));
		ft.commit();
	}

	@Override
	public void loadMainMenu() {
		FragmentActivity activity = getActivity();
        // The menu refresh and the login notification happen only when the host is a
        // BaseMenuActivity; in any other host the method does nothing.
        if(activity != null && activity instanceof BaseMenuActivity) {
            BaseMenuActivity menuActivity = (BaseMenuActivity) activity;
            MenuFragment menuFragment = menuActivity.getMenuFragment();
			if (menuFragment != null) {
                menuFragment.resetLoginText();
                menuFragment.updateRemoteButton();
            }
            // The responder is found through findFirstResponderFor and gets the setting id this
            // fragment was opened with.
            IOnSettingsLogin onSettingsListener = findFirstResponderFor(IOnSettingsLogin.class);
            if (onSettingsListener != null) {
                onSettingsListener.onLogin(settingId);
            }
		}

	}

	@Override
	public void loadMediaBox(List<ContentValues> mediaboxes) {
		FragmentActivity activity = getActivity();
        // As with loadMainMenu, nothing happens unless the host is a BaseMenuActivity, and then
        // the login fragment stays in place.
        if(activity != null && activity instanceof BaseMenuActivity) {
            BaseMenuActivity menuActivity = (BaseMenuActivity) activity;
            MenuFragment menuFragment = menuActivity.getMenuFragment();
			if (menuFragment != null) {
                menuFragment.resetLoginText();
                menuFragment.updateRemoteButton();
            }

			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			Bundle extras = new Bundle();
			extras.putInt("extra_layout", R.layout.fragment_media_box_settings);
			extras.putBoolean("extra_is_from_settings", true);
			extras.putBoolean("extra_relogin", true);
			// The cast requires the caller to pass an ArrayList whose elements are Parcelable; any
			// other List implementation throws ClassCastException here.
			extras.putParcelableArrayList("extra_mediaboxes", (ArrayList<? extends Parcelable>)mediaboxes);
			ft.replace(R.id.fragment_container, MediaBoxFragment.newInstance(extras));
			ft.commit();

		}
	}

	@Override
	public void showOnboardHelp() {
		// Onboarding help is not shown here; it gets the same handling as a completed login.
		loadMainMenu();

	}
}
