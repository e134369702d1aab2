/*
 * Turns a failed sign-in, given as an HTTP status code and the thrown error, into an error type
 * and shows the matching modal dialog. A 400 body is parsed into a BadRequest whose code picks the
 * type, other codes map directly, and status 0 or 200 falls back to classifying the exception.
 * Each type then picks title, body, button texts and a dialog tag, and wires two click listeners
 * and a cancel listener to the caller's lockedListener or defaultListener. For connection errors
 * with offline notifications enabled and a purchased session, the dialog is skipped and the main
 * screen restarts in offline mode.
 */
package app.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.impl.model.BadRequest;
import com.ralrevex.orionandroid.model.http.BadRequestTypesEnum;

import app.query.util.StringUtils;

import app.screens.ScreenLauncher;

import app.offline.OfflineViewingSettings;

import app.session5.SessionState;

import app.dialog.ModalDialog;

import app.dialog4.DialogContent;

import app.fragment.ops.HostActivity;

import app.tracking.TrackingReporter;

import app.typetoken.TypeToken;

import app.json.JsonUtils;

import functional.Lazy;

import di.inject.DependencyResolver;

import provider2.Provider2;

import time.ClockService;

import ui.dialog.DialogController;

import callbacks2.ResultListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class SignInErrorDialog {
    /**
     * Resolved lazily on first use; only openOfflineMode reads it, to build the main-screen
     * intent.
     */
    public static final Lazy<ScreenLauncher> offlineModeLazy = DependencyResolver.inject(ScreenLauncher.class, null, null, 6);

    /**
     * Scratch state for mapping a 400 response: the switch in showSignInError fills errorType and,
     * for some codes, extras or fallbackCallback, then copies all three out. Each stays null
     * unless a branch sets it.
     */
    public static class SignInState {
        public ResultListener<SignInErrorType> fallbackCallback;
        public Bundle extras;
        public SignInErrorType errorType;
        /**
         * Supplies the parser used for the single-object fallback in parseBadRequest.
         */
        public final Lazy<Provider2> accountLazy = DependencyResolver.inject(Provider2.class, null, null, 6);
        /**
         * Supplies the reference time that the lock expiry is measured against.
         */
        public final Lazy<ClockService> settingsLazy = DependencyResolver.inject(ClockService.class, null, null, 6);
        public final Throwable error;

        public SignInState(Throwable error) {
            this.error = error;
        }

        /**
         * Returns the most relevant BadRequest from the status message of an IOStatusException, or
         * null for any other error, for an empty or null list, or for a body that parses neither
         * as a list nor as one object.
         */
        public final BadRequest parseBadRequest(Throwable error) {
            if (!(error instanceof IOStatusException)) {
                return null;
            }
            BadRequest badRequest = null;
            boolean listParseFailed = false;
            // The empty anonymous body makes a subclass whose generic superclass records
            // ArrayList<BadRequest>, so the element type is available at run time.
            Type type = new TypeToken<ArrayList<BadRequest>>() {
            }.type;
            String json = ((IOStatusException) error).statusMessage;
            try {
                List badRequestList = (List) JsonUtils.fromJsonType(type, json);
                // An empty or null list leaves the result null and does not trigger the
                // single-object parse.
                if (badRequestList != null && !badRequestList.isEmpty()) {
                    badRequest = selectBadRequest(badRequestList);
                }
            } catch (Exception e) {
                // Any exception from the list parse marks the body as not being a list.
                listParseFailed = true;
            }
            // Fall back to a single object only when the body is not a list.
            if (listParseFailed) {
                try {
                    badRequest = this.accountLazy.getValue().get().fromJson(json, BadRequest.class);
                } catch (Exception e2) {
                    return null;
                }
            }
            return badRequest;
        }

        /**
         * Precondition: the list is non-empty, since element 0 is read unconditionally. Returns
         * the first entry unless it has the ACCOUNT_SUSPENDED code and a second entry carries one
         * of three suspension subtypes, in which case the more specific second entry wins.
         * Example: [ACCOUNT_SUSPENDED, ACCOUNT_SUSPENDED_OPTED_OUT] yields the second; a
         * one-element list or [ACCOUNT_SUSPENDED, any other code] yields the first.
         */
        public static BadRequest selectBadRequest(List<BadRequest> badRequestList) {
            BadRequest badRequest = badRequestList.get(0);
            if (badRequest != null && badRequestList.size() > 1 && StringUtils.equalsNullSafe(badRequest.getCode(), BadRequestTypesEnum.ACCOUNT_SUSPENDED.value())) {
                BadRequest nextRequest = badRequestList.get(1);
                String code = nextRequest.getCode();
                if (StringUtils.equalsNullSafe(code, BadRequestTypesEnum.ACCOUNT_SUSPENDED_BAD_PAYER.value()) || StringUtils.equalsNullSafe(code, BadRequestTypesEnum.ACCOUNT_SUSPENDED_BLACKLISTED.value()) || StringUtils.equalsNullSafe(code, BadRequestTypesEnum.ACCOUNT_SUSPENDED_OPTED_OUT.value())) {
                    badRequest = nextRequest;
                }
            }
            return badRequest;
        }
    }

    /**
     * Dialog categories; each constant has its own branch in the dialog-building switch of
     * showSignInError.
     */
    public enum SignInErrorType {
        USER_AUTH_REQUIRED,
        SERVICE_UNAVAILABLE,
        SIGN_IN_CHECK_CREDENTIALS_BODY,
        SIGN_IN_CHECK_ENTITLEMENT,
        SIGN_IN_NOT_POSSIBLE,
        SIGN_IN_ACCOUNT_LOCKED_BODY,
        INTERNET_CONNECTION,
        REQUEST_PARSE,
        BETA_USER,
        BETA_USER_SUSPENDED,
        BETA_USER_SUSPENDED_BAD_PAYER,
        SSO_RESTORE_FAILED,
        SUB_ACCOUNT
    }

    /**
     * Status 0 skips the status mapping, and 200 leaves the type unset, so both are classified
     * from the exception alone. The cancel listener always reports to defaultListener, while
     * lockedListener serves only as the default fallback for close buttons.
     */
    public static void showSignInError(HostActivity activity, DialogController dialogController, TrackingReporter tracking, int statusCode, Throwable error, ResultListener<SignInErrorType> lockedListener, ResultListener<SignInErrorType> defaultListener) {
        SignInErrorType errorType = null;
        ResultListener<SignInErrorType> fallbackCallback = null;
        Bundle extras = null;
        if (statusCode != 0) {
            switch (statusCode) {
                case 200:
                    break;
                case 400: {
                    SignInState state = new SignInState(error);
                    // Parsing here only chooses the branch; the lock branch parses the same error
                    // again to read the lock time.
                    BadRequest parsedRequest = state.parseBadRequest(state.error);
                    // Cases are ordinals of BadRequestTypesEnum. An unparsed body goes to default.
                    switch (parsedRequest == null ? -1 : BadRequestTypesEnum.safeValueOf(parsedRequest.getCode()).ordinal()) {
                        // Account locked: stores the remaining lock time, in whole minutes and
                        // clamped, in extras for the dialog body.
                        case 0: {
                            state.errorType = SignInErrorType.SIGN_IN_ACCOUNT_LOCKED_BODY;
                            Bundle lockExtras = state.extras = new Bundle();
                            BadRequest badRequest = state.parseBadRequest(state.error);
                            Long passwordLockTime;
                            long lockTime;
                            if (badRequest != null && (passwordLockTime = badRequest.getPasswordLockTime()) != null) {
                                lockTime = passwordLockTime;
                            } else {
                                lockTime = 0L;
                            }
                            // The millisecond difference divided by 60000 truncates toward zero,
                            // and the +1 rounds a partial minute up. Example: a lock 300000 ms
                            // after the last sync time gives 5 + 1 = 6; 30000 ms gives 0 + 1 = 1.
                            long minutes = (lockTime - state.settingsLazy.getValue().getLastSyncTime()) / 60000L + 1L;
                            // Values outside 0..10 become 10. Example: 700000 ms gives 11 + 1 =
                            // 12, shown as 10; a missing lock time of 0 against a later sync time
                            // gives negative minutes, also shown as 10.
                            lockExtras.putInt("AUTH_LOCK_TIME_KEY", minutes >= 0L && minutes <= 10L ? (int) minutes : 10);
                            tracking.reportReferrer("Login");
                            break;
                        }
                        case 3:
                            state.errorType = SignInErrorType.SERVICE_UNAVAILABLE;
                            // A non-null fallback here keeps lockedListener from being used, so
                            // this dialog's close button reports to a listener that ignores the
                            // result.
                            state.fallbackCallback = new IgnoreResultCallback(state);
                            break;
                        case 4:
                            state.errorType = SignInErrorType.BETA_USER;
                            tracking.reportCampaign("Login");
                            break;
                        // Three ordinals share the generic suspended dialog; ordinal 6 gets the
                        // bad-payer variant with the same tracking call.
                        case 5:
                        case 7:
                        case 8:
                            state.errorType = SignInErrorType.BETA_USER_SUSPENDED;
                            tracking.reportLanguage("Login");
                            break;
                        case 6:
                            state.errorType = SignInErrorType.BETA_USER_SUSPENDED_BAD_PAYER;
                            tracking.reportLanguage("Login");
                            break;
                        case 10:
                            state.errorType = SignInErrorType.SIGN_IN_CHECK_ENTITLEMENT;
                            break;
                        case 12:
                            state.errorType = SignInErrorType.SSO_RESTORE_FAILED;
                            tracking.reportLocation("Login");
                            break;
                        // Same type as ordinal 12, but without the tracking call.
                        case 13:
                            state.errorType = SignInErrorType.SSO_RESTORE_FAILED;
                            break;
                        case 14:
                            state.errorType = SignInErrorType.SUB_ACCOUNT;
                            tracking.reportPromo("Login");
                            break;
                        // Unlisted ordinals such as 1, 2, 9 and 11 also land here.
                        default:
                            state.errorType = SignInErrorType.SIGN_IN_CHECK_CREDENTIALS_BODY;
                            tracking.reportLocation("Login");
                            break;
                    }
                    // Copy the state's results out; fallbackCallback and extras stay null in most
                    // branches.
                    errorType = state.errorType;
                    fallbackCallback = state.fallbackCallback;
                    extras = state.extras;
                    break;
                }
                case 403:
                    errorType = SignInErrorType.USER_AUTH_REQUIRED;
                    break;
                default:
                    // 500 and 503 are reported with empty host, path and body; any other status
                    // becomes SERVICE_UNAVAILABLE and reports the request details when the error
                    // carries them.
                    if (statusCode == 500 || statusCode == 503) {
                        errorType = SignInErrorType.SIGN_IN_NOT_POSSIBLE;
                        tracking.reportRating("Login", "", "", statusCode, "");
                        break;
                    }
                    errorType = SignInErrorType.SERVICE_UNAVAILABLE;
                    String responseBody;
                    String host;
                    String path;
                    // Only an IOStatusException carries host, path and body; other errors report
                    // nulls.
                    if (error instanceof IOStatusException) {
                        IOStatusException statusException = (IOStatusException) error;
                        responseBody = statusException.statusMessage;
                        host = statusException.getHost();
                        path = statusException.getEncodedPath();
                    } else {
                        host = null;
                        path = null;
                        responseBody = null;
                    }
                    tracking.reportRating("Login", host, path, statusCode, responseBody);
                    break;
            }
        }
        // Reached with no type for status 0 or 200: an IOException is treated as a connectivity
        // failure, anything else as an unreadable response.
        if (errorType == null) {
            if (error instanceof IOException) {
                errorType = SignInErrorType.INTERNET_CONNECTION;
                tracking.reportCategoryView("Login");
            } else {
                errorType = SignInErrorType.REQUEST_PARSE;
                if (error instanceof IOStatusException) {
                    IOStatusException statusException = (IOStatusException) error;
                    // This report takes the status code stored on the exception, not the
                    // statusCode argument.
                    tracking.reportRating("Login", statusException.getHost(), statusException.getEncodedPath(), statusException.statusCode, statusException.statusMessage);
                }
            }
        }
        // Close buttons report to lockedListener unless a 400 branch supplied its own fallback.
        if (fallbackCallback == null) {
            fallbackCallback = lockedListener;
        }
        // Defaults for title and tag; the service-unavailable, request-parse, SSO and default
        // branches keep this tag.
        String title = activity.getString(R.string.GENERAL_NO_SERVICE_HEADER);
        String dialogTag = "GENERAL_NO_SERVICE_ERROR_DIALOG";
        RetryClickListener retryListener;
        CloseClickListener closeListener;
        String bodyMessage;
        String okButtonText;
        String cancelButtonText;
        // Each branch sets every button text and listener, using null to drop one. Two-button
        // dialogs pair a closeListener on fallbackCallback with a retryListener on
        // defaultListener.
        switch (errorType) {
            case USER_AUTH_REQUIRED:
                bodyMessage = activity.getString(R.string.NOT_SIGNED_IN_BODY);
                okButtonText = activity.getString(R.string.BUTTON_TRY_AGAIN);
                closeListener = new CloseClickListener(fallbackCallback, errorType);
                cancelButtonText = activity.getString(R.string.BUTTON_CANCEL);
                retryListener = new RetryClickListener(defaultListener, errorType);
                dialogTag = "USER_AUTH_REQUIRED_ERROR_DIALOG";
                break;
            case SERVICE_UNAVAILABLE:
                title = activity.getString(R.string.GENERAL_NO_SERVICE_HEADER);
                bodyMessage = activity.getString(R.string.GENERAL_NO_SERVICE_ERROR);
                okButtonText = activity.getString(R.string.BUTTON_TRY_AGAIN);
                closeListener = new CloseClickListener(fallbackCallback, errorType);
                cancelButtonText = activity.getString(R.string.BUTTON_CANCEL);
                retryListener = new RetryClickListener(defaultListener, errorType);
                break;
            // Single-button layout, also used by the entitlement and beta branches: only the
            // cancel text is set, and the only click listener is the retry one on defaultListener.
            case SIGN_IN_CHECK_CREDENTIALS_BODY:
                closeListener = null;
                title = activity.getString(R.string.SIGN_IN_CHECK_CREDENTIALS_HEADER);
                bodyMessage = activity.getString(R.string.SIGN_IN_CHECK_CREDENTIALS_BODY);
                cancelButtonText = activity.getString(R.string.BUTTON_OK);
                retryListener = new RetryClickListener(defaultListener, errorType);
                dialogTag = "SIGN_IN_CHECK_CREDENTIALS_ERROR_DIALOG";
                okButtonText = null;
                break;
            case SIGN_IN_CHECK_ENTITLEMENT:
                closeListener = null;
                title = activity.getString(R.string.SIGN_IN_NOTREGISTERED_UM_HEADER);
                bodyMessage = activity.getString(R.string.SIGN_IN_NOTREGISTERED_UM_BODY);
                cancelButtonText = activity.getString(R.string.BUTTON_OK);
                retryListener = new RetryClickListener(defaultListener, errorType);
                dialogTag = "SIGN_IN_CHECK_ENTITLEMENT_ERROR_DIALOG";
                okButtonText = null;
                break;
            case SIGN_IN_NOT_POSSIBLE:
                title = activity.getString(R.string.SIGN_IN_UNKNOWN_HEADER);
                bodyMessage = activity.getString(R.string.SIGN_IN_UNKNOWN_BODY);
                okButtonText = activity.getString(R.string.BUTTON_TRY_AGAIN);
                closeListener = new CloseClickListener(fallbackCallback, errorType);
                cancelButtonText = activity.getString(R.string.BUTTON_CANCEL);
                retryListener = new RetryClickListener(defaultListener, errorType);
                dialogTag = "SIGN_IN_UNKNOWN_BODY_ERROR_DIALOG";
                break;
            case SIGN_IN_ACCOUNT_LOCKED_BODY: {
                title = activity.getString(R.string.SIGN_IN_ACCOUNT_BLOCKED_HEADER);
                // Reads the clamped minutes written by the 400 lock branch, or 0 if extras were
                // never created.
                int lockMinutes = extras != null ? extras.getInt("AUTH_LOCK_TIME_KEY", 0) : 0;
                bodyMessage = StringUtils.format(activity.getString(R.string.SIGN_IN_ACCOUNT_BLOCKED_BODY), lockMinutes);
                okButtonText = activity.getString(R.string.BUTTON_OK);
                // One-button layout with the ok text; its close listener reports to
                // defaultListener, not to the fallback.
                closeListener = new CloseClickListener(defaultListener, errorType);
                dialogTag = "SIGN_IN_ACCOUNT_LOCKED_BODY_ERROR_DIALOG";
                retryListener = null;
                cancelButtonText = null;
                break;
            }
            case INTERNET_CONNECTION:
                // With offline notifications enabled and a purchased session, the main screen
                // opens in offline mode and the method returns without a dialog or any listener
                // call.
                if (((OfflineViewingSettings) DependencyResolver.inject$default(OfflineViewingSettings.class, null, null, 6).getValue()).isNotificationEnabled() && SessionState.getInstance().isPurchased()) {
                    openOfflineMode(activity);
                    return;
                }
                title = activity.getString(R.string.GENERAL_NO_INTERNET_HEADER);
                bodyMessage = activity.getString(R.string.GENERAL_NO_INTERNET_ERROR);
                okButtonText = activity.getString(R.string.BUTTON_TRY_AGAIN);
                closeListener = new CloseClickListener(fallbackCallback, errorType);
                cancelButtonText = activity.getString(R.string.CLOSE);
                retryListener = new RetryClickListener(defaultListener, errorType);
                dialogTag = "NO_INTERNET";
                break;
            case REQUEST_PARSE:
                title = activity.getString(R.string.GENERAL_NO_SERVICE_HEADER);
                bodyMessage = activity.getString(R.string.GENERAL_NO_SERVICE_ERROR);
                okButtonText = activity.getString(R.string.BUTTON_TRY_AGAIN);
                closeListener = new CloseClickListener(fallbackCallback, errorType);
                cancelButtonText = activity.getString(R.string.BUTTON_CANCEL);
                retryListener = new RetryClickListener(defaultListener, errorType);
                break;
            case BETA_USER:
                title = activity.getString(R.string.SIGN_IN_UNKNOWN_HEADER);
                bodyMessage = activity.getString(R.string.SIGN_IN_BETA_CUSTOMER);
                cancelButtonText = activity.getString(R.string.BUTTON_OK);
                retryListener = new RetryClickListener(defaultListener, errorType);
                dialogTag = "BETA_USER_ERROR_DIALOG";
                closeListener = null;
                okButtonText = null;
                break;
            case BETA_USER_SUSPENDED:
                title = activity.getString(R.string.SIGN_IN_UNKNOWN_HEADER);
                bodyMessage = activity.getString(R.string.SIGN_IN_ACCOUNT_SUSPENDED);
                cancelButtonText = activity.getString(R.string.BUTTON_OK);
                retryListener = new RetryClickListener(defaultListener, errorType);
                dialogTag = "SIGN_IN_ACCOUNT_SUSPENDED_ERROR_DIALOG";
                closeListener = null;
                okButtonText = null;
                break;
            case BETA_USER_SUSPENDED_BAD_PAYER:
                title = activity.getString(R.string.SIGN_IN_UNKNOWN_HEADER);
                bodyMessage = activity.getString(R.string.SIGN_IN_ACCOUNT_SUSPENDED_BAD_PAYER);
                cancelButtonText = activity.getString(R.string.BUTTON_OK);
                retryListener = new RetryClickListener(defaultListener, errorType);
                dialogTag = "SIGN_IN_ACCOUNT_SUSPENDED_BAD_PAYER_ERROR_DIALOG";
                closeListener = null;
                okButtonText = null;
                break;
            case SSO_RESTORE_FAILED:
                title = activity.getString(R.string.SIGN_IN_CHECK_CREDENTIALS_HEADER);
                bodyMessage = activity.getString(R.string.GENERAL_NO_SERVICE_ERROR);
                okButtonText = activity.getString(R.string.BUTTON_TRY_AGAIN);
                closeListener = new CloseClickListener(fallbackCallback, errorType);
                cancelButtonText = activity.getString(R.string.BUTTON_CANCEL);
                retryListener = new RetryClickListener(defaultListener, errorType);
                break;
            case SUB_ACCOUNT:
                title = activity.getString(R.string.SIGN_IN_CHECK_CREDENTIALS_HEADER);
                bodyMessage = activity.getString(R.string.SIGN_IN_WITH_SUB_ACCOUNT);
                okButtonText = activity.getString(R.string.BUTTON_OK);
                // As in the locked case, the single button reports to defaultListener.
                closeListener = new CloseClickListener(defaultListener, errorType);
                dialogTag = "SIGN_IN_WITH_SUB_ACCOUNT_ERROR_DIALOG";
                retryListener = null;
                cancelButtonText = null;
                break;
            // Every SignInErrorType constant has a branch above; this one lets the compiler treat
            // every local as assigned.
            default:
                title = activity.getString(R.string.GENERAL_NO_SERVICE_HEADER);
                bodyMessage = activity.getString(R.string.GENERAL_NO_SERVICE_ERROR);
                okButtonText = activity.getString(R.string.BUTTON_TRY_AGAIN);
                closeListener = new CloseClickListener(fallbackCallback, errorType);
                cancelButtonText = activity.getString(R.string.BUTTON_CANCEL);
                retryListener = new RetryClickListener(defaultListener, errorType);
                break;
        }
        ModalDialog dialog = ModalDialog.newInstance(new DialogContent(title, bodyMessage, okButtonText, cancelButtonText, null, dialogTag));
        dialog.primaryListener = closeListener;
        dialog.secondaryListener = retryListener;
        // Cancelling reports to defaultListener whatever the type.
        dialog.cancelListener = new DialogCancelListener(defaultListener, errorType);
        // A finishing activity gets no dialog, so none of the listeners will fire.
        if (!activity.isFinishing()) {
            dialogController.showDialog(dialogTag, activity.getSupportFragmentManager(), dialog, false);
        }
    }

    /**
     * Restarts the main screen from ScreenLauncher with the OFFLINE_MODE_INTENT extra set to true.
     */
    public static void openOfflineMode(Activity activity) {
        Intent createIntent = offlineModeLazy.getValue().mainIntent(activity);
        createIntent.putExtra("OFFLINE_MODE_INTENT", true);
        // FLAG_ACTIVITY_CLEAR_TOP
        createIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are closed rather than a new copy being stacked on top.
        activity.startActivity(createIntent);
    }
}
