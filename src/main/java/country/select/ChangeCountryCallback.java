/*
 * Handles the result of the configuration load started after a country switch. On success it
 * stores the new country code in the shared preferences file, tells the selection fragment to
 * restart the app, and restarts the listing component when the host is MainActivity2. On failure
 * it reports the error and hides the view that was shown as progress.
 */
package country.select;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.NonNull;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.model.cq5.CQ5;

import fragments.NavigationHandler;
import app.home.MainActivity2;
import app.settings2.PreferenceKey;
import app.cq.CqLoadListener;
import app.task.CancellableTask;

public final class ChangeCountryCallback implements CqLoadListener {
  public final CountryChangePresenter presenter;
  public final Activity activity;
  public final String currentCountry;
  public final View view;

  public ChangeCountryCallback(@NonNull CountryChangePresenter presenter, Activity activity, String currentCountry, View view) {
    this.presenter = presenter;
    this.activity = activity;
    this.currentCountry = currentCountry;
    this.view = view;
  }

  @Override
  public void onFailure(@NonNull CancellableTask<CQ5> call, @NonNull Exception e) {
    rf0.Intrinsics.C(call, "call");
    rf0.Intrinsics.C(e, "e");
    if (e instanceof IOStatusException) {
      // A 404 status also reports a sign-out event under the Settings screen name, before the
      // generic error report below.
      if (((IOStatusException)e).statusCode == 404) {
        this.presenter.tracker.reportSignOut("Settings");
      }
    }

    this.presenter.errorCallHandler.reportError(this.activity, call, null, e, true, true, "Settings");
    // Hide the progress view again
    if (this.view.findViewById(android.R.id.progress) != null) {
      this.view.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onSuccess(@NonNull CQ5 result) {
    rf0.Intrinsics.C(result, "result");
    // apply writes asynchronously. CountrySelectDialog and SelectedCountryFragment read this same
    // key back as the saved country.
    SharedPreferences.Editor editor = this.activity.getSharedPreferences("ORION_PREF_NAME1", Context.MODE_PRIVATE).edit();
    editor.putString(PreferenceKey.countryCode.getCode(), this.currentCountry);
    editor.apply();
    NavigationHandler.Callback2 callback = this.presenter.callback;
    // Passing true makes the fragment start a fresh launch task instead of only popping itself.
    if (callback != null) {
      ((SelectedCountryFragment) callback).finishCountrySelection(true);
    }
    // bulkListingManager was stopped in CountryChangePresenter.onLinkClicked before the switch,
    // and it is restarted here only for MainActivity2.
    if (this.activity instanceof MainActivity2) {
      this.presenter.bulkListingManager.start();
    }
  }
}
