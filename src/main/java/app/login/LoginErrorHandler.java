/*
 * Turns a failed authentication into UI reactions. It reads the HTTP status and body from an
 * IOStatusException, then parses the body as a BadRequest list or a single object to get reason
 * and code. Only when the context is a HostActivity does it pick a branch: an update dialog, an
 * inline credentials error posted to the LoginPresenter, a token reset with a sign-in error
 * dialog, or a sign-in error dialog with cookie clearing. Two of these branches cast the stored
 * callbacks to LoginPresenter, so it must be one.
 */
package app.login;

import android.content.Context;
import android.webkit.CookieManager;

import app.error.UpdateDialogController;
import app.fragment.ops.HostActivity;
import app.json.JsonUtils;
import app.query.util.StringUtils;
import app.session5.SessionState;
import app.settings3.AppSettings2;
import app.signin.SignInErrorDialog;
import app.signin.SignInErrorDialog.SignInErrorType;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;
import auth.credentials.CredentialsStorage;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import callbacks2.ResultListener;
import com.ralrevex.orionandroid.xcore.impl.model.BadRequest;
import com.ralrevex.orionandroid.model.http.BadRequestTypesEnum;
import login.LoginCallback;
import provider2.Provider2;
import session2.SessionManager;
import ui.dialog.DialogController;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;
import com.google.gson.internal.Primitives;

public final class LoginErrorHandler implements SessionManager.SessionHandler {
    public final CredentialsStorage credentialsStorage;
    public final Provider2 gsonProvider;
    public final TrackingReporter trackingReporter;
    public final DialogController dialogController;
    public final AppSettings2 appSettings;

    public SignInCallbacks callbacks;

    public LoginErrorHandler(
            CredentialsStorage credentialsStorage,
            Provider2 gsonProvider,
            TrackingReporter trackingReporter,
            DialogController dialogController,
            AppSettings2 appSettings) {
        this.credentialsStorage = credentialsStorage;
        this.gsonProvider = gsonProvider;
        this.trackingReporter = trackingReporter;
        this.dialogController = dialogController;
        this.appSettings = appSettings;
    }

    @Override
    public void handleAuthError(Context context, Throwable throwable, ResultListener<SignInErrorType> resultListener, ResultListener<SignInErrorType> resultListener2, LoginCallback loginCallback, SignInCallbacks signInCallbacks) {
        // This is stored before any other work because later branches cast this field to
        // LoginPresenter.
        this.callbacks = signInCallbacks;
        HostActivity hostActivity = null;
        boolean handled = false;
        int statusCode;
        String responseBody;
        if (throwable instanceof IOStatusException) {
            IOStatusException ioStatusException = (IOStatusException) throwable;
            statusCode = ioStatusException.statusCode;
            responseBody = ioStatusException.statusMessage;
        } else {
            // Any other throwable yields status 0 and an empty body, so parsing is skipped and,
            // with a HostActivity, the last fallback branch clears cookies, shows the dialog and
            // posts an empty code.
            responseBody = "";
            statusCode = 0;
        }
        String reason;
        String code;
        // Only 400 and 403 bodies are parsed; any other status keeps an empty reason and code.
        if (statusCode == 403 || statusCode == 400) {
            Type type = new BadRequestListType(this).type;
            BadRequest badRequest;
            try {
                // The first attempt reads the body as a JSON array and uses its first element; a
                // null or empty array leaves no error object.
                List list = (List) JsonUtils.fromJsonType(type, responseBody);
                badRequest = (list != null && !list.isEmpty()) ? (BadRequest) list.get(0) : null;
            } catch (Exception e) {
                // The body is not a list, so try to read a single error object
                try {
                    // This fallback runs only when the array parse throws: it reads the body as
                    // one BadRequest with the injected Gson, and the wrap and cast only enforce
                    // the type.
                    Object parsed = this.gsonProvider.get().fromJson(responseBody, BadRequest.class);
                    badRequest = Primitives.wrap(BadRequest.class).cast(parsed);
                } catch (Exception e2) {
                    badRequest = null;
                }
            }
            if (badRequest != null) {
                reason = badRequest.getReason();
                code = badRequest.getCode();
            } else {
                // When the body cannot be parsed, or holds no error, the status is rewritten to
                // 500, so none of the 400/403 checks match and the fallback dialog branch runs.
                // For example, a 400 with body [] ends up here as 500.
                statusCode = 500;
                reason = "";
                code = "";
            }
        } else {
            reason = "";
            code = "";
        }
        if (context instanceof HostActivity) {
            hostActivity = (HostActivity) context;
        }
        // When the context is not a HostActivity, nothing is shown and loginCallback is not
        // notified.
        if (hostActivity != null) {
            // A 403 with reason "invalid application" opens the update dialog instead of a login
            // error.
            if (statusCode == 403 && StringUtils.equalsNullSafe("invalid application", reason)) {
                new UpdateDialogController(hostActivity).showUpdateDialog(1);
                handled = true;
            } else if (isInvalidCredentialsError(statusCode, reason) && (BadRequestTypesEnum.INVALID_CREDENTIALS.value().equals(code) || BadRequestTypesEnum.USERNAME.value().equals(code))) {
                ((LoginPresenter) this.callbacks).errorLiveData.postValue(code);
                // A 400 "invalid" response whose code is the invalid-credentials or username code
                // is reported inline through errorLiveData, with no dialog.
                handled = true;
            } else if (isInvalidCredentialsError(statusCode, reason) && BadRequestTypesEnum.REFRESH_TOKEN_EXPIRED.value().equals(code) || StringUtils.equalsNullSafe(String.format(Locale.getDefault(), "Token-based authentication not available for country %s.", this.appSettings.getLanguage2().toUpperCase()), reason)) {
                // Reached for a 400 "invalid" with the refresh-token-expired code, or for any
                // status whose reason matches the token-unavailable message built with the
                // upper-cased language. Because && binds tighter than ||, the message test alone
                // is enough. The subscription token and stored string are reset before the dialog
                // opens.
                SessionState.getInstance().getSubscription().token = "";
                this.credentialsStorage.saveString(null, null);
                SignInErrorDialog.showSignInError(hostActivity, this.dialogController, this.trackingReporter, statusCode, throwable, resultListener, resultListener2);
                handled = true;
            } else {
                // An authorization-grant code gets the dialog alone; every other case also clears
                // WebView cookies and posts the code, which may be empty.
                if (isInvalidCredentialsError(statusCode, reason) && BadRequestTypesEnum.AUTHORIZATION_GRANT.value().equals(code)) {
                    SignInErrorDialog.showSignInError(hostActivity, this.dialogController, this.trackingReporter, statusCode, throwable, resultListener, resultListener2);
                } else {
                    CommonExtensionsKt.clearCookies(CookieManager.getInstance(), null);
                    SignInErrorDialog.showSignInError(hostActivity, this.dialogController, this.trackingReporter, statusCode, throwable, resultListener, resultListener2);
                    ((LoginPresenter) this.callbacks).errorLiveData.postValue(code);
                }
                handled = true;
            }
            // Every branch inside the HostActivity check sets handled, so a non-null loginCallback
            // is always told about the error there.
            if (handled && loginCallback != null) {
                loginCallback.onError3(throwable);
            }
        }
    }

    public final boolean isInvalidCredentialsError(int statusCode, String reason) {
        // Both parts must match: status 400 and a reason of exactly "invalid".
        return statusCode == 400 && StringUtils.equalsNullSafe("invalid", reason);
    }
}
