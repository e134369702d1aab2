/*
 * Runs a login when a CQ result arrives: onResult passes the result to login, which picks a path
 * from the stored credentials. Anonymous users, and users with both a refresh token and a
 * subscription id, get a session URL request through TaskLauncher whose result goes to
 * PinChangeMode. Other users send a JSON credentials body through BackOfficeManager, with
 * LoginSuccessCallback and GetBoxesUseCase as handlers. Errors reported to this subscriber go to
 * onFailure.
 */
package app.home;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.model.creadential.Credentials;

import app.account.ApiUrls;
import auth.credentials.CredentialsStorage;
import backoffice.BackOfficeManager;
import request.cache.PostRequest;
import provider2.Provider2;
import credentials3.Credentials2;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.session5.SessionState;
import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import login.LoginResult;
import app.task.Subscriber;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoginRequestHandler implements Subscriber, zg0.d_2 {
    public final Activity activity;
    public final Function1<CQ, Unit> onSuccess;
    public final Function1<Throwable, Unit> onFailure;

    /**
     * Built in the constructor from provider classes in this package; getValue() yields, in order,
     * the credentials storage, the JSON provider, a loader, the player launcher and the URL set.
     */
    public final ff0.c_2 credentialsLazy;
    public final ff0.c_2 tokenCodecLazy;
    public final ff0.c_2 userSessionLazy;
    public final ff0.c_2 errorDialogLazy;
    public final ff0.c_2 messageLazy;
    /** The loader run again when a new sign-in config arrives (CqEventHandler). */
    public final ff0.c_2<app.feature.load.Loader> cqLoader = lh0.b_2.B(app.feature.load.Loader.class, null, null, 6);

    public LoginRequestHandler(Activity activity,
                               Function1<? super CQ, Unit> successCallback,
                               Function1<? super Throwable, Unit> errorCallback) {
        this.activity = activity;
        this.onSuccess = (Function1<CQ, Unit>) successCallback;
        this.onFailure = (Function1<Throwable, Unit>) errorCallback;

        ih0.a scope = nc0.a.E0().I;
        this.credentialsLazy =
                nc0.a.k1(new CredentialsProvider(scope, null, null));

        scope = nc0.a.E0().I;
        this.tokenCodecLazy =
                nc0.a.k1(new TokenCodecProvider(scope, null, null));

        scope = nc0.a.E0().I;
        this.userSessionLazy =
                nc0.a.k1(new UserSessionProvider(scope, null, null));

        scope = nc0.a.E0().I;
        this.errorDialogLazy =
                nc0.a.k1(new ErrorDialogProvider(scope, null, null));

        scope = nc0.a.E0().I;
        this.messageLazy =
                nc0.a.k1(new MessageProvider(scope, null, null));
    }

    public final ApiUrls getMessages() {
        return (ApiUrls) messageLazy.getValue();
    }

    @Override
    public void onResult(@Nullable Object object) {
        CQ cq = (CQ) object;

        this.login(this.activity, cq);
    }

    public final void login(Activity activity, CQ cq) {
        Credentials credentials = ((CredentialsStorage) credentialsLazy.getValue()).loadCredentials();

        boolean isAnon = credentials.isAnon();

        String body = null;
        String url;
        if (isAnon) {
            url = getMessages().getSessionUrl();
        } else {
            String refreshToken = credentials.getRefreshToken();

            // A session counts only if both the refresh token and the current subscription id are
            // non-empty; for example, token "abc" with an empty subscription id gives false.
            boolean hasSession = false;
            if (refreshToken != null && refreshToken.length() != 0) {
                CharSequence subscriptionId = SessionState.getInstance().getSubscription().id;
                hasSession = subscriptionId != null && subscriptionId.length() != 0;
            }

            if (hasSession) {
                url = getMessages().getSessionUrl();

                // onSuccess is invoked before the request is even built, and the empty body then
                // selects a plain DataSourceRequest below.
                this.onSuccess.invoke(cq);
                body = "";
            } else {
                // Without a refresh token the password is sent instead.
                boolean noRefreshToken = refreshToken == null || refreshToken.length() == 0;
                Credentials2 loginCredentials = new Credentials2(
                        credentials.getUsername(),
                        noRefreshToken ? credentials.getPassword() : null,
                        refreshToken,
                        null
                );

                url = noRefreshToken
                        ? getMessages().getSessionTokenUrl()
                        : getMessages().getSessionUrl();
                // The credentials are serialized with the mapper from Provider2 and sent through
                // the back-office request; this path returns without building the task request
                // below.
                String encoded = ((Provider2) tokenCodecLazy.getValue()).get()
                        .toJson(loginCredentials);
                new BackOfficeManager(activity).requestWithBackOffice(
                        url,
                        encoded,
                        false,
                        new LoginSuccessCallback(activity, this, cq),
                        null,
                        new GetBoxesUseCase(this, activity, cq),
                        loginCredentials
                );

                return;
            }
        }

        DataSourceRequest request;
        // A null or empty body gives a DataSourceRequest carrying the url and the cache-control
        // tag string; only a non-empty body would be posted as a PostRequest.
        if (body == null || body.length() == 0) {
            request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        } else {
            request = new PostRequest(url, body);
        }

        request.setCacheable(true);
        request.setRetryEnabled(false);

        TaskLauncher.RequestBuilder builder = TaskLauncher.create(activity);
        builder.request = request;
        builder.resultClass = LoginResult.class;
        builder.serviceClass = SessionRequestExecutor.class;
        // The task uses LoginResult as its result class and SessionRequestExecutor as its service,
        // and its result goes to a PinChangeMode built with this handler.
        builder.resultListener = new PinChangeMode(this);
        builder.submit();
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    @Override
    public void onError(@Nullable Throwable error) {
        // Any error, null included, goes straight to the failure callback.
        this.onFailure.invoke(error);
    }
}
