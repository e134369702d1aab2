package com.ralrevex.orionandroid.ui.settings.pin;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.reflect.TypeToken;

import org.koin.java.KoinJavaComponent;

import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.horizon.ui.pin.PinView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.gson.JsonHelper;
import com.ralrevex.orionandroid.xcore.impl.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.model.BadRequest;

import java.util.List;

import app.permission.PermissionChecker;
import app.pin.PinCallbacks;
import kotlin.Lazy;

/**
 * The PIN entry of the G1 screens (adult and parental PIN checks): a dialog on large layouts, a full-screen fragment
 * on phones (the "is_fullscreen" argument picks the layout). The four digits go to onPinEntered; subclasses post
 * them with attemptVerification, whose answer runs onPinVerified, showLockError or showError as the tablet
 * VerificationFragment's receiver does.
 */
public abstract class PinDialog extends DialogFragment implements PinCallbacks {

    /** The verification statuses of VerificationFragment: 0 is no error. */
    protected static final int STATUS_INCORRECT = 2;
    protected static final int STATUS_LOCKED = 3;
    protected static final int STATUS_PRE_LAST = 4;
    protected static final int SERVICE_UNAVAILABLE = 5;

    private final Lazy<PermissionChecker> permissionChecker = KoinJavaComponent.inject(PermissionChecker.class);
    private PinView pinView;
    private TextView pageTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        boolean fullscreen = arguments != null && arguments.getBoolean("is_fullscreen", false);
        return inflater.inflate(fullscreen ? R.layout.view_pin_dialog_phone : R.layout.view_pin_dialog_tablet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageTitle = view.findViewById(R.id.page_title);
        pinView = view.findViewById(R.id.pin_view);
        pinView.setListener(this);
        pinView.titleView.setText(getHeaderTitle());
        View closeButton = view.findViewById(R.id.close_button);
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> onCancelled());
        }
    }

    public abstract String getHeaderTitle();

    public void showTitle(String title) {
        if (pageTitle != null) {
            pageTitle.setText(title);
        }
    }

    /** Shows the message under the digits; a tap on it runs the listener. */
    public void showBottomMessage(CharSequence message, View.OnClickListener listener) {
        pinView.bottomMessageView.setText(message);
        pinView.bottomMessageView.setVisibility(View.VISIBLE);
        pinView.bottomMessageView.setOnClickListener(listener);
    }

    /** The PIN view's cancel (back or close). */
    @Override
    public void onCancel() {
        onCancelled();
    }

    public void onCancelled() {
        dismiss();
    }

    @Override
    public void onPinEntered(String pin) {
        pinView.clearErrors();
    }

    /** Posts the credentials to the verify endpoint; the answer comes back on the main thread. */
    public void attemptVerification(String endPoint, String credentials) {
        PostDataSourceRequest request = new PostDataSourceRequest(endPoint, credentials);
        request.setCacheable(false);
        request.setForceUpdateData(true);
        DataSourceService.execute(getActivity(), request, "xcore:post:empty:result:processor",
                "xcore:verificationhttpdatasource", new VerificationReceiver());
    }

    protected void onPinVerified() {
    }

    protected void finishActivityIfNeeded(Activity activity) {
    }

    protected void showLockError(long lockTime) {
        showError(STATUS_LOCKED, lockTime);
    }

    protected boolean isNeedShowError(int error) {
        return true;
    }

    /** Shows a verification status in the PIN view, whose codes are 0 wrong PIN, 1 one attempt left, 3 locked. */
    public void showError(int error, long lockTime) {
        if (pinView != null && isNeedShowError(error)) {
            int pinError = error == STATUS_INCORRECT ? 0 : error == STATUS_PRE_LAST ? 1 : error;
            pinView.showPinError(pinError, lockTime, permissionChecker.getValue());
        }
    }

    /** Minutes until the PIN unlocks ("norvaRen_time"), rounded up as the PIN screens show them. */
    public long getRemainingLockTimeInMinutes() {
        long unlockTime = PreferenceHelper.getLong("norvaRen_time", 0L);
        return (unlockTime - ServerTimeUtils.getServerTime()) / 60000L + 1L;
    }

    /**
     * Runs the callback once the PIN autofill offer is closed. No file shows the offer, so the callback runs at
     * once (guess).
     */
    public void showAutoFillDialog(DialogInterface.OnDismissListener listener) {
        listener.onDismiss(getDialog());
    }

    /** A 400 answer names the refusal: no retries left locks the PIN, one left warns, else the PIN was wrong; other failures show the service error. */
    private final class VerificationReceiver extends StatusResultReceiver {

        VerificationReceiver() {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onStart(Bundle bundle) {
        }

        @Override
        public void onDone(Bundle items) {
            if (getView() != null) {
                onPinVerified();
            }
        }

        @Override
        public void onError(Exception ex) {
            if (getView() == null) {
                return;
            }
            if (ex instanceof IOStatusException && ((IOStatusException) ex).getStatusCode() == 400) {
                List<BadRequest> badRequests = JsonHelper.stringToObject(new TypeToken<List<BadRequest>>() {
                }.getType(), ((IOStatusException) ex).getEntityValue());
                if (badRequests != null && !badRequests.isEmpty()) {
                    BadRequest badRequest = badRequests.get(0);
                    if (badRequest.getRetries() == 0) {
                        showLockError(getRemainingLockTimeInMinutes());
                    } else {
                        showError(badRequest.getRetries() == 1 ? STATUS_PRE_LAST : STATUS_INCORRECT, 0L);
                    }
                    return;
                }
            }
            showError(SERVICE_UNAVAILABLE, 0L);
        }
    }
}
