/*
 * Lets the user choose a country, saves it as a setting, and then tells the enclosing screen.
 * onActivityCreated locks the UI and then takes one of two paths. It either loads the stored
 * country through GetSettingTask, whose callback can fill in the list through the static entry
 * points below, or it saves a fixed default at once. Picking a row reveals the Done button. Done
 * saves when the choice differs from the stored country and otherwise only reports that nothing
 * changed. Saving goes through SettingSaveTask. applySettingsChange notifies the parent
 * IFragmentBehaviour and, after a change, refreshes the menu and rebuilds the details fragment.
 * The update-dialog callbacks can send the user to a browser and, on return, remove the account.
 */
package com.ralrevex.orionandroid.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.utils.Intents;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.PackageConstants;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.MenuFragment;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.dialogs.UpdateDialogHelper;
import com.ralrevex.orionandroid.ui.dialogs.UpdateDialogHelper.OnUpdateDialog;
import com.ralrevex.orionandroid.ui.interfaces.IFragmentBehaviour;
import com.ralrevex.orionandroid.ui.settings.Setting;
import com.ralrevex.orionandroid.ui.settings.async.GetSettingTask;
import com.ralrevex.orionandroid.ui.settings.async.SettingSaveTask;
import com.ralrevex.orionandroid.ui.settings.country.CountrySelectAdapter;
import com.ralrevex.orionandroid.ui.settings.country.CountrySelectionHelper;
import com.ralrevex.orionandroid.ui.utils.LockUI;
import com.ralrevex.orionandroid.utils.MigrationUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.CQ5;
import com.ralrevex.orionandroid.xcore.impl.CQ5Helper;
import com.ralrevex.orionandroid.network.login.ICredentialManager;
import com.ralrevex.orionandroid.xcore.impl.SessionManager;

import unnamed.CountrySettingLoadCallback;
import unnamed.CountryItemClickListener;
import unnamed.CountryListLoadCallback;
import unnamed.CountrySettingSaveCallback;

public class CountrySelectFragment extends AbstractFragment implements View.OnClickListener, OnUpdateDialog {
    /**
     * The application context is set in onActivityCreated and used by every load and save task. It
     * stays null if the fragment had no activity or view at that point.
     */
    private Context appContext;
    /**
     * The country waiting to be saved. It is set by onCountrySelected or by the fixed-default
     * path, and it must be non-null before onClick or saveCountrySelection run.
     */
    private String selectedCountry;
    /**
     * Set when the user is sent to a browser to update, and checked again in onResume.
     */
    private boolean updateRequired;

    /**
     * The stored country. While it is null, any confirmed selection is saved.
     */
    private String currentCountry;
    private CountrySelectAdapter countryAdapter;
    private boolean isFromSettings;
    private View spacerView;
    private View footerSpacerView;

    // Entry points used by the load, save and click callbacks.
    public static Context getAppContext(CountrySelectFragment fragment) {
        return fragment.appContext;
    }

    public static String setCurrentCountry(CountrySelectFragment fragment, String country) {
        fragment.currentCountry = country;
        return country;
    }

    /**
     * Header and footer are spacerView and footerSpacerView. Removing them first keeps repeated
     * calls from stacking spacers.
     */
    public static void showCountryList(CountrySelectFragment fragment, View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            fragment.unlockAndHideProgress(view);
            view.findViewById(R.id.progressSelectCountry).setVisibility(View.VISIBLE);
            ListView listView = (ListView) view.findViewById(2131558707);
            // A new adapter is built on each call and replaces the one that getCountryAdapter
            // returns.
            fragment.countryAdapter = new CountrySelectAdapter(activity, fragment.currentCountry);
            listView.removeHeaderView(fragment.spacerView);
            listView.removeFooterView(fragment.footerSpacerView);
            listView.addHeaderView(fragment.spacerView, null, true);
            listView.addFooterView(fragment.footerSpacerView, null, true);
            listView.setAdapter(fragment.countryAdapter);
            listView.setOnItemClickListener(new CountryItemClickListener(fragment));
            // When a stored country is known it becomes the selection right away, which reveals
            // Done. Tapping Done without changing anything then leads to
            // applySettingsChange(false).
            if (!StringUtil.isEmpty(fragment.currentCountry)) {
                fragment.onCountrySelected(fragment.currentCountry);
            }
            LockUI.unlock(activity);
        }
    }

    public static CountrySelectAdapter getCountryAdapter(CountrySelectFragment fragment) {
        return fragment.countryAdapter;
    }

    public static void hideProgress(CountrySelectFragment fragment, View view) {
        fragment.unlockAndHideProgress(view);
    }

    public static void notifyCountryChanged(CountrySelectFragment fragment) {
        fragment.applySettingsChange(true);
    }

    public static void showProgress(CountrySelectFragment fragment, View view) {
        fragment.lockAndShowProgress(view);
    }

    public static boolean isOpenedFromSettings(CountrySelectFragment fragment) {
        return fragment.isFromSettings;
    }

    public static void loadConfig(CountrySelectFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // Does nothing once the fragment is detached from its activity.
            DataSourceExecuteHelper.load(activity, true, new CQ5Helper(new CountryListLoadCallback(fragment)));
        }
    }

    public static CountrySelectFragment newInstance(Bundle extras) {
        CountrySelectFragment fragment = new CountrySelectFragment();
        // A null bundle becomes an empty one, so getArguments is never null later. getViewLayout
        // then returns 0 for a missing "extra_layout".
        fragment.setArguments(extras != null ? extras : new Bundle());
        return fragment;
    }

    @Override
    protected int getViewLayout() {
        // The caller supplies the layout; for example, AccountSettingsFragment passes
        // fragment_country_select.
        return getArguments().getInt("extra_layout");
    }

    @Override
    protected void onViewCreated(View view) {
        // The spacers are created once per view. showCountryList removes them and adds them back,
        // so it depends on these exact instances.
        spacerView = new View(getActivity());
        footerSpacerView = new View(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        View view = getView();
        // Returns early while detached or viewless, leaving appContext null and starting no load.
        if (activity == null || view == null) {
            return;
        }

        appContext = activity.getApplicationContext();

        isFromSettings = getArguments().getBoolean("extra_is_from_settings");

        lockAndShowProgress(view);

        boolean needMigration = MigrationUtils.needMigrate(activity);
        // The stored setting is loaded only on a non-custom-country build, and only when no
        // migration is needed or the screen is opened from settings. For example, when migration
        // is needed outside settings, the default is saved instead.
        if (!PackageConstants.IS_CUSTOM_COUNTRY && (!needMigration || isFromSettings)) {
            // Migration is marked done whenever the load path is taken.
            MigrationUtils.setMigrated();
            GetSettingTask.getInstance(appContext, new CountrySettingLoadCallback(this, view)).startLoad(appContext, Setting.countryCode);
        } else {
            String[] codes = activity.getResources().getStringArray(R.array.lng_list_country_codes);
            // Takes a fixed entry of the country-code array, so that array must have at least four
            // entries.
            selectedCountry = codes[3];
            View progress = view.findViewById(R.id.progressSelectCountry);
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
            // Saves at once, without showing the list or waiting for user input.
            saveCountrySelection();
        }
    }

    private void lockAndShowProgress(View view) {
        if (view != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                LockUI.lock(activity);
            }
            // The layout must contain a view with android.R.id.progress; otherwise this throws a
            // NullPointerException.
            view.findViewById(android.R.id.progress).setVisibility(View.VISIBLE);
        }
    }

    private void unlockAndHideProgress(View view) {
        if (view != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                LockUI.unlock(activity);
            }
            // INVISIBLE hides the indicator but keeps its layout space, so the content does not
            // shift.
            view.findViewById(android.R.id.progress).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (updateRequired) {
            CQ5 config = HorizonConfig.getInstance().getCq5();

            FragmentActivity activity = getActivity();
            // The flag is cleared and the account removed only when checkUpdate returns false. If
            // it returns true, the check runs again on the next resume.
            if (activity != null && !UpdateDialogHelper.checkUpdate(activity, config, getFragmentManager(), this)) {
                updateRequired = false;
                removeAccountAndNotify(activity);
            }
        }
    }

    private void removeAccountAndNotify(Activity activity) {
        ICredentialManager.Impl.get().removeAccount(activity, null);
        // Always reported as a country change, so the menu and the details fragment are refreshed.
        applySettingsChange(true);
    }

    private void applySettingsChange(boolean isCountryChanged) {
        // The first responder found through findFirstResponderFor is told first; for example,
        // AccountSettingsFragment goes back to its login fragment.
        IFragmentBehaviour fb = findFirstResponderFor(IFragmentBehaviour.class);
        if (fb != null) {
            fb.onCountrySelected(isCountryChanged);
        }
        if (isCountryChanged) {
            Activity activity = getActivity();
            if (activity != null && activity instanceof BaseMenuActivity) {
                BaseMenuActivity baseMenuActivity = (BaseMenuActivity) activity;
                MenuFragment menuFragment = baseMenuActivity.getMenuFragment();
                if (menuFragment != null) {
                    menuFragment.onResume();
                    menuFragment.resetLoginText();
                }

                FragmentManager fm = baseMenuActivity.getSupportFragmentManager();
                Fragment detailsFragment = fm.findFragmentById(R.id.fragment_container);
                if (detailsFragment != null) {
                    Bundle arguments = detailsFragment.getArguments();
                    if (arguments == null) {
                        arguments = new Bundle();
                        detailsFragment.setArguments(arguments);
                    }
                    // Copies this fragment's setting id into the details fragment's arguments.
                    // Detach followed by attach in one transaction then recreates its view with
                    // the new country in effect.
                    arguments.putInt("extra_current_id_settings", getArguments().getInt("extra_current_id_settings"));
                    fm.beginTransaction().detach(detailsFragment).attach(detailsFragment).commit();
                }
            }
        }
    }

    public void onCountrySelected(String country) {
        selectedCountry = country;

        View view = getView();
        if (view != null) {
            View doneView = view.findViewById(R.id.country_done);
            // The layout must contain country_done. The listener is attached only when the button
            // first becomes visible, so later selections only update selectedCountry.
            if (doneView.getVisibility() == View.GONE) {
                doneView.setVisibility(View.VISIBLE);
                doneView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // With no stored country every confirmation saves. Otherwise it saves only when the
        // selection differs from the stored value.
        if (currentCountry == null || !selectedCountry.equals(currentCountry)) {
            saveCountrySelection();
        } else {
            //nothing changed
            applySettingsChange(false);
        }
    }

    private void saveCountrySelection() {
        // The selection is processed before any logout and before the save starts, using
        // appContext.
        CountrySelectionHelper.processSelection(selectedCountry, appContext);
        if (isFromSettings) {
            // The session is logged out only when the screen was opened from settings.
            SessionManager.instance.logout(appContext, null);
        }
        SettingSaveTask.getInstance(appContext, new CountrySettingSaveCallback(this)).startLoad(appContext, Setting.countryCode, selectedCountry);
    }

    @Override
    public void onUpdate(String url) {
        FragmentActivity activity = getActivity();
        // An empty URL is ignored, so the update flag stays unset and no browser opens.
        if (activity != null && !StringUtil.isEmpty(url)) {
            updateRequired = true;
            Intents.openBrowser(activity, url);
        }
    }

    public void onClose() {
        finishActivity();
    }

    public void onCancel() {
        finishActivity();
    }

    @Override
    public void onIgnore() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            removeAccountAndNotify(activity);
        }
    }

    @Override
    public void onRemind() {
        // Resets the reminder counters, with launches set to zero and the date set to the current
        // server time. It then removes the account exactly as onIgnore does.
        PreferenceHelper.set("reminder_launches", 0);
        PreferenceHelper.set("reminder_date", ServerTimeUtils.getServerTime());
        FragmentActivity activity = getActivity();
        if (activity != null) {
            removeAccountAndNotify(activity);
        }
    }
}
