/*
 * Drives the change-country flow between SelectedCountryFragment and CountrySelectDialog. The
 * fragment registers itself through setCallback and its activity through showFragment, and clears
 * the activity with null when it finishes or is destroyed. If the country is unchanged,
 * onLinkClicked just closes the fragment. Otherwise it shows progress, stops the listing
 * component, clears the session and then runs CountryChangeTask, whose ChangeCountryCallback ends
 * the flow through the stored callback. onStateRestored reopens the country list with the current
 * choice preselected.
 */
package country.select;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import appsettings.AppSettingsProvider;
import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import ui.dialog.DialogController;
import app.events2.ContextStateListener;
import app.fragment.ops.HostActivity;
import bookmark2.BookmarkUtils;
import fragments.NavigationHandler;
import loading.ErrorReporter;
import app.playback10.PlayerControl;
import app.settings.SettingsStore;
import app.cq.remote.CqDataSource;
import cq.CqRepository;
import app.session3.SessionHelper;
import app.settings3.SettingsHelper;
import app.tracking.TrackingReporter;

public final class CountryChangePresenter implements NavigationHandler {

  /**
   * Set by SelectedCountryFragment. onLinkClicked and ChangeCountryCallback cast it to
   * SelectedCountryFragment before calling finishCountrySelection.
   */
  public Callback2 callback;

  public final CqDataSource configViewModelFactory;
  public final PlayerControl bulkListingManager;
  public final ContextStateListener dbFactoryReset;
  public final ErrorReporter errorCallHandler;
    public final TrackingReporter tracker;
  public final AppSettingsProvider appSettingsProvider;
  public final CQ5Store countryConfigProvider;
  public final ConfigProvider countryConfig;
  public final DialogController dialogFacade;
    public final SettingsHelper localeHelper;
    public final SettingsStore settingsPreferences;
  public final CqRepository cqRepository;

    /**
     * Set by showFragment and cleared to null on destroy. While it is null, a request with a
     * changed country does nothing at all.
     */
    public androidx.fragment.app.FragmentActivity activity;

    public CountryChangePresenter(@NonNull CqDataSource configViewModelFactory, @NonNull PlayerControl bulkListingManager, @NonNull ContextStateListener dbFactoryReset, @NonNull ErrorReporter errorCallHandler, @NonNull TrackingReporter tracker, @NonNull AppSettingsProvider appSettingsProvider, @NonNull CQ5Store countryConfigProvider, @NonNull ConfigProvider countryConfig, @NonNull DialogController dialogFacade, @NonNull SettingsHelper localeHelper, @NonNull SettingsStore settingsPreferences, @NonNull CqRepository cqRepository) {
        rf0.Intrinsics.C(configViewModelFactory, "configViewModelFactory");
        rf0.Intrinsics.C(bulkListingManager, "bulkListingManager");
        rf0.Intrinsics.C(dbFactoryReset, "dbFactoryReset");
        rf0.Intrinsics.C(errorCallHandler, "errorCallHandler");
        rf0.Intrinsics.C(tracker, "tracker");
        rf0.Intrinsics.C(appSettingsProvider, "appSettingsProvider");
        rf0.Intrinsics.C(countryConfigProvider, "countryConfigProvider");
        rf0.Intrinsics.C(countryConfig, "countryConfig");
        rf0.Intrinsics.C(dialogFacade, "dialogFacade");
        rf0.Intrinsics.C(localeHelper, "localeHelper");
        rf0.Intrinsics.C(settingsPreferences, "settingsPreferences");
        rf0.Intrinsics.C(cqRepository, "cqRepository");
        this.configViewModelFactory = configViewModelFactory;
        this.bulkListingManager = bulkListingManager;
        this.dbFactoryReset = dbFactoryReset;
        this.errorCallHandler = errorCallHandler;
        this.tracker = tracker;
        this.appSettingsProvider = appSettingsProvider;
        this.countryConfigProvider = countryConfigProvider;
        this.countryConfig = countryConfig;
        this.dialogFacade = dialogFacade;
        this.localeHelper = localeHelper;
        this.settingsPreferences = settingsPreferences;
        this.cqRepository = cqRepository;
    }

    @Override
    public void onLinkClicked(@NonNull View view, @NonNull String currentCountry, @NonNull String initialCountry) {
        rf0.Intrinsics.C(view, "view");
        rf0.Intrinsics.C(currentCountry, "currentCountry");
        rf0.Intrinsics.C(initialCountry, "initialCountry");
        // Example: if the saved code and the chosen code are equal, nothing needs reloading, and
        // finishCountrySelection(false) only pops the back stack.
        if (rf0.Intrinsics.areEqual(currentCountry, initialCountry)) {
            Callback2 callback = this.callback;
            if (callback != null) {
                ((SelectedCountryFragment) callback).finishCountrySelection(false);
            }
        } else {
            androidx.fragment.app.FragmentActivity activity = this.activity;
            if (activity != null) {
                this.tracker.reportScreenView(activity, currentCountry);
                this.settingsPreferences.setTutorialShown(true);
                // Resets the JVM default locale to the locale of the system configuration before
                // the switch begins.
                Locale.setDefault(Resources.getSystem().getConfiguration().locale);
                // Show the progress view while the country is switched
                if (view.findViewById(android.R.id.progress) != null) {
                    view.setVisibility(View.VISIBLE);
                }

                // Stopped here and restarted by ChangeCountryCallback.onSuccess when the host is
                // MainActivity2.
                this.bulkListingManager.stop();
                // The CountryChangeTask is the Runnable handed over with the session clearing. It
                // carries the activity, the country and the view so the later callback can report
                // errors and hide progress.
                SessionHelper.clearSessionOnResult(activity, this.dbFactoryReset, this.appSettingsProvider, false, this.settingsPreferences, new CountryChangeTask(this, activity, currentCountry, view));
            }
        }

    }

    @Override
    public void showFragment(@Nullable HostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setCallback(@Nullable NavigationHandler.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onStateRestored(@NonNull androidx.fragment.app.FragmentManager fragmentManager, @NonNull Bundle bundle, @NonNull String currentCountry) {
        rf0.Intrinsics.C(fragmentManager, "fragmentManager");
        rf0.Intrinsics.C(bundle, "bundle");
        rf0.Intrinsics.C(currentCountry, "currentCountry");
        // Builds fresh dialog arguments: the chosen country is preselected, and the flags are
        // copied from the fragment's arguments with the same defaults the dialog uses when reading
        // them.
        final Bundle args = new Bundle();
        args.putString("CHOSEN_COUNTRY", currentCountry);
        args.putBoolean("FROM_SETTINGS", bundle.getBoolean("FROM_SETTINGS", false));
        args.putBoolean("IS_CLEAR_DIM_BEHIND_FLAG", bundle.getBoolean("IS_CLEAR_DIM_BEHIND_FLAG", true));
        args.putInt("LOGIN_CONTAINER", bundle.getInt("LOGIN_CONTAINER", 0));
        DialogController dialog = this.dialogFacade;
        CountrySelectDialog countryChangeFragment = CountrySelectDialog.newInstance(args);
        rf0.Intrinsics.checkNotNullExpressionValue(countryChangeFragment, "newInstance(args)");
        // Uses the same tag that CountrySelectDialog reports as its analytics name.
        BookmarkUtils.showDialog(dialog, "COUNTRY_SELECT_DIALOG", fragmentManager, countryChangeFragment, false, 8, null);
    }
}
