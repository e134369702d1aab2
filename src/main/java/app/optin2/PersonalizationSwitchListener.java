/*
 * Turns a change of the personalization switch into a PUT request built from the owner's delegated
 * services. The request is started through DataSourceService with a PersonalizationResultReceiver
 * that gets the new state and the request, and the owner's recommendation switch is then disabled.
 */
package app.optin2;

import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;

import by.eltafen.android.xcore.service.DataSourceService;

import auth.SessionDataSource;
import app.context.ContextHolder;
import app.http3.SessionRequestExecutor;
import app.parse.gson.EmptyResultCallback;
import app.recording2.RecordingUtils;

import request.cache.PutRequest;
import app.account.ApiUrls;
import app.session.Customer;
import app.urls.ServiceUrls;
import provider2.Provider2;

public final class PersonalizationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final RecommendationSettingsFragment2 owner;

    public PersonalizationSwitchListener(RecommendationSettingsFragment2 recommendationSettingsFragment2) {
        super();
        this.owner = recommendationSettingsFragment2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isStartOver on the recommendations source chooses the executor, SessionDataSource when
        // true and SessionRequestExecutor otherwise. The same flag is passed to RecordingUtils
        // when building the URL and body.
        boolean flag = owner.getRecommendationsSource().isStartOver();
        Class<?> executor = flag ? SessionDataSource.class : SessionRequestExecutor.class;
        // The URL comes from getRecordingStatusText using the owner's Customer, ServiceUrls and
        // ApiUrls delegates. The body comes from sendOptInStatus with the checked state and the
        // "personalization" label.
        final PutRequest request = new PutRequest(RecordingUtils.getRecordingStatusText(flag, (Customer) owner.localizationService$delegate.getValue(), (ServiceUrls) owner.consentRepository$delegate.getValue(), (ApiUrls) owner.settingsService$delegate.getValue()), RecordingUtils.sendOptInStatus(flag, isChecked, "personalization", (Provider2) owner.analyticsTracker$delegate.getValue()));
        DataSourceService.B(ContextHolder.getContext(), request, EmptyResultCallback.class, executor, new PersonalizationResultReceiver(false, owner, isChecked, request, new Handler(Looper.getMainLooper())));
        // Disabled right after the request is started; this listener never re-enables it, and a
        // null switcher is skipped.
        CompoundButton compoundButton1 = owner.recommendationSwitcher;
        if (compoundButton1 != null) {
            compoundButton1.setEnabled(false);
        }
    }
}
