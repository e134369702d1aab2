/*
 * Receives the result of a recommendation consent request and brings a
 * RecommendationSettingsFragment2 in line with it. When optIn is false, success saves the consent,
 * refreshes permissions and hands OptInUpdateTask to executeAsync. Failure instead resets the
 * switch to the stored consent and reports the error. In every case the recommendation switch is
 * re-enabled last.
 */
package app.optin2;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.exception.BackOfficeChangedException;

import com.ralrevex.horizon.ui.views.SilentSwitchCompat;
import com.ralrevex.orionandroid.dbentities.personalization.CustomerOptInsEntity;

import app.coachmark.DeepLinkKt;
import app.database.SqlDatabase;
import app.error.ErrorHandlerContract;
import app.permission3.PermissionsRefresher;
import app.theme2.CursorUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import personalization.PersonalizationCustomerCalls;
import receiver.ResultCallback;
import request.cache.PutRequest;

import java.util.Objects;

public final class OptInResultCallback extends ResultCallback {
    /**
     * When true, onSuccess and onFailure skip all consent work and only re-enable the switch.
     */
    public final boolean optIn;
    public final RecommendationSettingsFragment2 fragment;
    /**
     * The requested consent: true is saved as optedIn and false as optedOut, and the same value is
     * written to the database by OptInUpdateTask.
     */
    public final boolean enabled;
    /**
     * Used only on the failure path, where it goes to handleRequestFailure together with the
     * exception.
     */
    public final PutRequest dataSourceRequest;

    public OptInResultCallback(boolean optIn, RecommendationSettingsFragment2 fragment, boolean enabled, PutRequest dataSourceRequest, Handler handler) {
        super(handler);
        this.optIn = optIn;
        this.fragment = fragment;
        this.enabled = enabled;
        this.dataSourceRequest = dataSourceRequest;
    }

    @Override
    public void onSuccess(Bundle resultData) {
        Intrinsics.checkNotNullParameter(resultData, "resultData");
        if(!this.optIn) {
            RecommendationSettingsFragment2 settingsFragment = this.fragment;
            // Example: enabled true saves optedIn under the recommendations source id, and enabled
            // false saves optedOut.
            String consentState = this.enabled ? "optedIn" : "optedOut";
            settingsFragment.getHorizonConfig().getConsent().saveConsent(consentState, settingsFragment.getRecommendationsSource().getId());
            ((PermissionsRefresher) settingsFragment.productStore.getValue()).updatePermissions();
            // The database write and customer call are handed to executeAsync rather than run
            // here, after consent and permissions are already updated.
            DeepLinkKt.executeAsync(new OptInUpdateTask(this.fragment, this.enabled));
        }

        // Reached after either branch and for both optIn values; it is skipped only when the field
        // is null.
        CompoundButton switcher = this.fragment.recommendationSwitcher;
        if(switcher != null) {
            switcher.setEnabled(true);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        if(!this.optIn) {
            RecommendationSettingsFragment2 settingsFragment = this.fragment;
            PutRequest request = this.dataSourceRequest;
            Objects.requireNonNull(settingsFragment);
            Intrinsics.checkNotNullParameter(exception, "exception");
            Intrinsics.checkNotNullParameter(request, "putDataSourceRequest");
            SilentSwitchCompat silentSwitch = settingsFragment.recommendationSwitcher;
            if(silentSwitch != null) {
                // setCheckedSilently shows the consent still stored for the source, so the switch
                // no longer reflects the failed change.
                silentSwitch.setCheckedSilently(settingsFragment.getHorizonConfig().getConsent().getConsentState(settingsFragment.getRecommendationsSource().getId()));
            }

            FragmentActivity activity = settingsFragment.getActivity();
            // Nothing is reported without an activity, and a BackOfficeChangedException is never
            // passed to handleRequestFailure.
            if(activity != null && !(exception instanceof BackOfficeChangedException)) {
                ((ErrorHandlerContract) settingsFragment.appSettings.getValue()).handleRequestFailure(activity, request, exception);
            }
        }

        CompoundButton switcher = this.fragment.recommendationSwitcher;
        if(switcher != null) {
            switcher.setEnabled(true);
        }
    }

    /**
     * Work scheduled by onSuccess through executeAsync; it returns Unit when done.
     */
    public static final class OptInUpdateTask extends Lambda implements Function0 {
        public final RecommendationSettingsFragment2 fragment;
        public final boolean enabled;

        public OptInUpdateTask(RecommendationSettingsFragment2 fragment, boolean enabled) {
            super(0);
            this.fragment = fragment;
            this.enabled = enabled;
        }

        @Override
        public Object invoke() {
            SqlDatabase database = CursorUtils.getDatabase();
            String table = CustomerOptInsEntity.TABLE;
            ContentValues values = new ContentValues();
            boolean optedIn = this.enabled;
            values.put(CustomerOptInsEntity.ENABLED, Boolean.valueOf(optedIn));
            // Sets enabled only on rows whose opt-in type column equals personalization. The
            // fragment's cached customer call is then executed after the update.
            database.update(table, values, Intrinsics.stringPlus(CustomerOptInsEntity.OPT_IN_TYPE, " = ?"), new String[]{"personalization"});
            ((PersonalizationCustomerCalls) this.fragment.customerCalls.getValue()).getCachedCustomerCall().execute();
            return Unit.INSTANCE;
        }
    }

}
