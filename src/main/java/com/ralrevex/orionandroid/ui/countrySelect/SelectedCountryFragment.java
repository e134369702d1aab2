/*
 * Full-screen page version of the country confirmation. It reads the chosen country and the stored
 * country code, builds an ISelectedCountryControl over its view, and forwards clicks, resume and
 * teardown to that control. onActivityCreated must run before onResume, onClick or backPressed,
 * because it sets both the control and countryCode. When the user is logged in, came from settings
 * and picks a country other than the stored one, an alert asks for confirmation first.
 * closeFragment either restarts the app at LaunchActivity in a fresh task or pops this page off
 * the back stack.
 */
package com.ralrevex.orionandroid.ui.countrySelect;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.horizon.ui.backPressed.IBackPressedAction;
import com.ralrevex.horizon.ui.base.PrimaryButton;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.bulk.IBulkListingManager;
import com.ralrevex.orionandroid.componentprovider.db.IDBFactoryReset;
import com.ralrevex.orionandroid.componentprovider.exception.IErrorCallHandler;
import com.ralrevex.orionandroid.componentprovider.settings.IConfiguration;
import com.ralrevex.orionandroid.extensions.common.IActionObserver;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.ui.settings.Setting;
import com.ralrevex.orionandroid.ui.settings.country.LocaleHelper;
import com.ralrevex.orionandroid.ui.startup.LaunchActivity;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class SelectedCountryFragment extends OmniturePageFragment implements View.OnClickListener, IBackPressedAction, CountrySelectionCallback {
    private String countryCode;
    private boolean fromSettings;
    private String chosenCountryName;
    private String chosenCountry;
    private final Lazy<IBulkListingManager> bulkListingManager = KoinJavaComponent.inject(IBulkListingManager.class);
    private final Lazy<IDBFactoryReset> dbFactoryReset = KoinJavaComponent.inject(IDBFactoryReset.class);
    private final Lazy<IErrorCallHandler> errorCallHandler = KoinJavaComponent.inject(IErrorCallHandler.class);
    private ISelectedCountryControl selectedCountryControl;

    public static SelectedCountryFragment newInstance(Bundle args) {
        SelectedCountryFragment fragment = new SelectedCountryFragment();
        fragment.setArguments(args == null ? new Bundle() : args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView chosenCountryNameHolder;
        LinearLayout yourCountryLayout;
        chosenCountry = getArguments().getString("CHOSEN_COUNTRY");
        chosenCountryName = getArguments().getString("CHOSEN_COUNTRY_NAME");
        SharedPreferences preferencesFile = getActivity().getSharedPreferences(
                "ORION_PREF_NAME1", Context.MODE_PRIVATE);
        countryCode = preferencesFile.getString(
                Setting.countryCode.getCode(), "");
        fromSettings = getArguments().getBoolean("FROM_SETTINGS", false);
        LocaleHelper.processSelection(countryCode, getActivity());
        FragmentActivity activity = getActivity();
        // If the host is an IActionObserver, this fragment stays registered with it until
        // onDestroy removes it.
        if (activity instanceof IActionObserver) {
            ((IActionObserver) activity).addObserver(this);
        }

        // The fragment is passed both as the owner and as the CountrySelectionCallback, along with
        // its view and its arguments.
        selectedCountryControl = ISelectedCountryControl.Impl.newInstance(getActivity(), getView(), this, bulkListingManager, dbFactoryReset, errorCallHandler, chosenCountry, getArguments(), this);

        if (null != getView()) {
            chosenCountryNameHolder = getView().findViewById(R.id.chosen_country_name);
            if (chosenCountryNameHolder != null) {
                chosenCountryNameHolder.setText(chosenCountryName);
            }

            yourCountryLayout = getView().findViewById(R.id.your_country_layout);
            yourCountryLayout.setClickable(true);
            yourCountryLayout.setOnClickListener(this);
            ((PrimaryButton) getView().findViewById(R.id.button_continue))
                    .setOnClickListener(SelectedCountryFragment.this);

            // The action bar belongs to the activity, so it is looked up there and hidden while
            // this page is set up.
            View actionBar = getActivity().findViewById(R.id.action_bar);
            if (actionBar != null) {
                actionBar.setVisibility(View.GONE);
            }
        }
        IConfiguration.Impl.get().isUniversal();
    }

    @Override
    public void closeFragment(boolean clearDialogs) {
        // Restart path: every activity in the task is dropped and LaunchActivity starts with the
        // two country-change extras. The return skips the back-stack pop below.
        if (clearDialogs) {
            Intent mIntent = new Intent(getContext(), LaunchActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mIntent.putExtra("IS_COUNTRY_CHANGED", true);
            mIntent.putExtra("IS_PREV_COUNTRY_SCREEN", true);

            getContext().startActivity(mIntent);
            getActivity().finish();
            return;
        }
        getFragmentManager().popBackStack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        FragmentActivity activity = getActivity();
        // The observer is removed before the control is detached and released.
        if (activity instanceof IActionObserver) {
            ((IActionObserver) activity).removeObserver(this);
        }

        selectedCountryControl.detach();
        selectedCountryControl.release();
    }

    @Override
    public void backPressed() {
        // With no stored country the activity is also finished. The pop below runs in both cases.
        if (countryCode.equals("")) {
            finishActivity();
        }
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public boolean isFromSettings() {
        return fromSettings;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.your_country_layout) {
            selectedCountryControl.changeCountry();
            // The page pops itself off the back stack right after handing the change to the
            // control.
            getFragmentManager().popBackStack();
        } else if (id == R.id.button_continue) {
            final boolean isAuthorized;
            if (getActivity() != null) {
                HorizonConfig horizonConfig = HorizonConfig.getInstance();
                WebSession session = horizonConfig.getSession();
                // Counts as authorized only when logged in with a session that has a customer.
                // Without an activity it counts as unauthorized, so no prompt is shown.
                isAuthorized = horizonConfig.isLoggedIn() && session != null && session.getCustomer() != null;
            } else {
                isAuthorized = false;
            }
            // Example: stored code "de", chosen "fr", opened from settings and logged in. The
            // alert is shown, and confirmCountry runs only on YES, while Cancel has a null
            // listener and does nothing. If the chosen country equals the stored code,
            // confirmCountry runs straight away.
            if (isAuthorized && fromSettings && !chosenCountry.equals(countryCode)) {
                final IDialogManager dialogManager =
                        IDialogManager.Impl.get();
                ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(getContext());
                dialog.setTitleText(R.string.MENU_ACCOUNT_SWITCH_HEADER);
                dialog.setMessage(R.string.MENU_ACCOUNT_SWITCH_BODY);
                dialog.setPositiveButton(R.string.YES, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        selectedCountryControl.confirmCountry(chosenCountry, countryCode);
                    }
                });
                dialog.setNegativeButton(R.string.BUTTON_CANCEL, null);
                dialogManager.showAlertDialog(dialog);
            } else {
                selectedCountryControl.confirmCountry(chosenCountry, countryCode);
            }
        }
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
        // Only release is called here; detach is left to onDestroy.
        selectedCountryControl.release();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_selected_country;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The control is resumed on every resume, so it must already exist by then, having been
        // set in onActivityCreated.
        selectedCountryControl.resume();
    }
}
