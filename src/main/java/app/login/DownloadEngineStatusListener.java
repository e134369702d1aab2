/*
 * Handles the download engine's authentication result. When the account capability is enabled and
 * the result is not true, the user gets a toast and the failure is reported for tracking.
 */
package app.login;

import android.content.Context;

import com.ralrevex.orionandroid.R;

import app.offline2.DownloadPhase;
import app.offline2.EngineType;
import app.tracking.TrackingReporter;
import app.license.error.PlayerError;
import app.session5.AccountCapabilities;
import app.util.CommonExtensionsKt;
import callbacks2.ResultListener;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadEngineStatusListener implements ResultListener {
    public final Context context;
    public final AccountCapabilities appConfig;
    public final TrackingReporter lgiTracker;

    public DownloadEngineStatusListener(AccountCapabilities accountCapabilities,  TrackingReporter trackingReporter, Context context) {
        this.appConfig=accountCapabilities;
        this.lgiTracker=trackingReporter;
        this.context=context;
    }

    @Override
    public void onResult(Object result) {
        Boolean isAuthenticated = (Boolean) result;
        // Intrinsics.areEqual treats a null result like false, so null also counts as not
        // authenticated. When the capability is disabled, the result is ignored entirely.
        if (appConfig.isEnabled() && !Intrinsics.areEqual(isAuthenticated, Boolean.TRUE)) {
            Context context2 = context;
            if (context2 != null) {
                CommonExtensionsKt.showToastResource(context2, R.string.OV_TECHNICAL_ISSUE_WHEN_STARTING_DOWNLOAD_ENGINE);
            }
            // The report is sent even when context is null and no toast could be shown.
            lgiTracker.reportDetailView("Login", DownloadPhase.INIT, EngineType.BRIRIDOR, PlayerError.OV_ENGINE_NOT_AUTHENTICATED.getCode());
        }
    }
}
