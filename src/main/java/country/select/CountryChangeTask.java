/*
 * Runs the country switch once the session has been cleared. It applies the new country setting,
 * clears the stored URL expiration times, subscribes repository loading and then loads
 * configuration content. The outcome goes to a ChangeCountryCallback built from the same
 * presenter, activity, country and view.
 */
package country.select;

import android.app.Activity;
import android.view.View;

import app.errors.text.AppUtils;
import app.recording2.RecordingUtils;
import oesp.OespUrls;

public final class CountryChangeTask implements Runnable {
    public final CountryChangePresenter presenter;
    public final Activity activity;
    public final String currentCountry;
    public final View view;

    public CountryChangeTask(CountryChangePresenter presenter, Activity activity, String currentCountry, View view) {
        this.presenter = presenter;
        this.activity = activity;
        this.currentCountry = currentCountry;
        this.view = view;
    }

    @Override
    public final void run() {
        CountryChangePresenter presenter = this.presenter;
        Activity activity = this.activity;
        String currentCountry = this.currentCountry;
        View view = this.view;
        rf0.Intrinsics.C(presenter, "this$0");
        rf0.Intrinsics.C(activity, "$activity");
        rf0.Intrinsics.C(currentCountry, "$currentCountry");
        rf0.Intrinsics.C(view, "$view");
        presenter.localeHelper.requestPermission(activity, currentCountry);
        OespUrls.clearExpirationTimes();
        RecordingUtils.subscribeUntilReady(activity, presenter.cqRepository, presenter.errorCallHandler, null);
        // Configuration loading starts last. Only its success makes ChangeCountryCallback persist
        // currentCountry, so a failed load leaves the saved country unchanged.
        AppUtils.loadCqContent(new ChangeCountryCallback(presenter, activity, currentCountry, view), presenter.configViewModelFactory, presenter.countryConfigProvider, presenter.countryConfig);
    }
}
