/*
 * Base for screens that verify a password or PIN with a server: attemptVerification posts the
 * credentials, and a VerificationReceiver reports the outcome back. Subclasses supply preference
 * keys, the progress bar, error dialogs, clearing, and whether to replace themselves on success.
 * Lock state lives in preferences: refreshIncorrectStatus derives the stored incorrect status from
 * the lock end time and status, and getRemainingLockTimeInMinutes turns that end time into a
 * capped countdown. Credentials are loaded through CredentialsHelper on create and again on each
 * checkCredentials.
 */
package com.ralrevex.orionandroid.ui.tablet.settings;

import android.os.Bundle;
import android.widget.ProgressBar;

import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.service.DataSourceService;

import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.impl.CredentialsHelper;
import com.ralrevex.orionandroid.xcore.impl.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.model.BadRequest;
import com.ralrevex.orionandroid.xcore.impl.model.CredentialsStatus;

import unnamed.CredentialsCallback;

public abstract class VerificationFragment extends AbstractFragment {

    public static final String INVALID = "invalid";
    /**
     * Status codes shared by the stored INCORRECT_STATUS value and showErrorDialog.
     */
    protected static final int STATUS_OK = 0;
    protected static final int STATUS_INCORRECT = 2;
    protected static final int STATUS_LOCKED = 3;
    protected static final int STATUS_PRE_LAST = 4;
    protected static final int SERVICE_UNAVAILABLE = 5;


    public static final String NEXT_FRAGMENT = "next_fragment";

    /**
     * Resets the stored status to STATUS_OK once the end time has passed, and sets STATUS_LOCKED
     * while it lies ahead and the stored status is LOCKED; then it returns the stored value.
     * Example: end time 120000 ms ahead with status LOCKED gives 3, and 5000 ms behind gives 0.
     * Equal times change nothing, and a missing end time defaults to 0.
     */
    public static int refreshIncorrectStatus(VerificationFragment fragment) {
        final long unlockTime = PreferenceHelper.getLong(fragment.getPreference(VerificationFragment$Types.END_TIME), 0);
        final String status = PreferenceHelper.getString(fragment.getPreference(VerificationFragment$Types.STATUS), CredentialsStatus.UNLOCKED.value());
        final boolean locked = status.equals(CredentialsStatus.LOCKED.value());
        if ((unlockTime - ServerTimeUtils.getServerTime()) < 0) {
            PreferenceHelper.set(fragment.getPreference(VerificationFragment$Types.INCORRECT_STATUS), STATUS_OK);
        }

        if ((unlockTime - ServerTimeUtils.getServerTime() > 0) && locked) {
            PreferenceHelper.set(fragment.getPreference(VerificationFragment$Types.INCORRECT_STATUS), STATUS_LOCKED);
        }
        return PreferenceHelper.getInt(fragment.getPreference(VerificationFragment$Types.INCORRECT_STATUS), 0);
    }

    // Either re-checks the credentials or warns that only one attempt is left.
    static void handleBadRequest(VerificationFragment fragment, BadRequest badRequest) {
        if (badRequest != null) {
            final int allowed = badRequest.getAllowed();
            // A request allowing zero attempts or with zero retries left goes straight to a
            // re-check; only reason INVALID with exactly one retry left shows STATUS_PRE_LAST, and
            // a null request also re-checks.
            if (allowed == 0 || badRequest.getRetries() == 0) {
                fragment.checkCredentials();
                return;
            } else if (INVALID.equals(badRequest.getReason()) && badRequest.getRetries() == 1) {
                fragment.showErrorDialog(STATUS_PRE_LAST);
                return;
            }
        }
        fragment.checkCredentials();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads credentials with a CredentialsCallback whose flag is false, while checkCredentials
        // passes true.
        CredentialsHelper.load(new CredentialsCallback(this, false, (byte) 0));
    }

    public abstract String getPreference(VerificationFragment$Types types);

    public abstract ProgressBar getProgressBar();

    public abstract void showErrorDialog(int status);

    public abstract boolean replaceFragmentWhenVerified();

    /**
     * Posts credentials to endPoint uncached and with forced update, so every attempt reaches the
     * server; the two string keys select the processor and data source used by DataSourceService.
     */
    public void attemptVerification(String endPoint, String credentials) {
        PostDataSourceRequest request = new PostDataSourceRequest(endPoint, credentials);
        request.setCacheable(false);
        request.setForceUpdateData(true);
        DataSourceService.execute(getActivity(), request, "xcore:post:empty:result:processor",
                "xcore:verificationhttpdatasource", new VerificationFragment$VerificationReceiver(this));
    }

    public abstract void clear();

    /**
     * Minutes until unlock: truncating division by 60000 plus one, capped at 10. Example: 150000
     * ms left gives 2 + 1 = 3, and 30 minutes left gives 10; an end time 30 s past still gives 1,
     * and 90 s past gives 0.
     */
    public Integer getRemainingLockTimeInMinutes() {
        final long unlockTime = PreferenceHelper.getLong(getPreference(VerificationFragment$Types.END_TIME), 0);
        final long lockTimeInMinutes = ((unlockTime - ServerTimeUtils.getServerTime()) / 60000) + 1;
        return (int) (lockTimeInMinutes > 10 ? 10 : lockTimeInMinutes);
    }

    protected void checkCredentials() {
        CredentialsHelper.load(new CredentialsCallback(this, true, (byte) 0));
    }

}
