/*
 * Requests a device authentication token for one device id and returns it, or returns null when
 * the execution yields no response. executeChecked serializes a DeviceAuthorizationRequest with
 * the serializer obtained from the injected provider and posts it to the device authorization URL.
 * When the session is purchased, it adds the subscriber's token and username. It runs the request
 * through TaskLauncher with SessionRequestExecutor and DeviceAuthenticationParser. Both
 * dependencies come from the Koin root scope, through the two nested provider lambdas wrapped in
 * Lazy values that executeChecked reads.
 */
package app.deviceauth;

import com.ralrevex.orionandroid.xcore.gson.response.DeviceAuthenticationResponse;
import com.ralrevex.orionandroid.xcore.impl.model.DeviceAuthorizationRequest;

import app.util2.AppUtils;
import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.account.ApiUrls;
import app.http3.SessionRequestExecutor;
import app.functional2.Function0;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import app.di.scope.KoinScope;
import app.query.TaskLauncher;
import functional.Lazy;
import login.LoginResult;
import parser.DeviceAuthenticationParser;
import provider2.Provider2;
import app.types.TypeKey;
import request.cache.PostRequest;
import app.session5.SessionState;
import app.task.ThrowingTask;

public final class DeviceTokenFetcher extends ThrowingTask implements KoinComponent {
    public String deviceId;
    public final Lazy authService;
    public final Lazy apiUrls;

    public DeviceTokenFetcher(String deviceId) {
        // A null deviceId is rejected at construction, since the field is later placed in the
        // request body.
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.deviceId = deviceId;
        KoinScope rootScope = AppUtils.getKoinContext().rootScope;
        this.authService = AppUtils.lazyValue(new AuthServiceProvider(rootScope, null, null));
        KoinScope rootScope2 = AppUtils.getKoinContext().rootScope;
        this.apiUrls = AppUtils.lazyValue(new SessionProvider(rootScope2, null, null));
    }

    @Override
    public Object executeChecked() throws Exception {
        String body = ((Provider2) this.authService.getValue())
                .get().serialize(new DeviceAuthorizationRequest(this.deviceId));
        DataSourceRequest postRequest = new PostRequest(((ApiUrls) this.apiUrls.getValue()).getDeviceAuthorizationUrl(), body);
        SessionState sessionState = SessionState.getInstance();
        // Credentials are attached only for a purchased session whose token is non-empty;
        // otherwise the request is sent without them. A null token is not skipped: it throws from
        // the check below.
        if (sessionState.isPurchased()) {
            LoginResult subscription = sessionState.getSubscription();
            String str = subscription.token;
            String username = subscription.getUsername();
            Intrinsics.checkNotNullExpressionValue(str, "token");
            if ((str.length() == 0 ? 1 : 0) == 0) {
                // Each parameter is removed before it is put, which clears any earlier value under
                // that name first.
                postRequest.removeParameter("X-OESP-Token");
                postRequest.parameters.putString("X-OESP-Token", str);
                postRequest.removeParameter("X-OESP-Username");
                postRequest.parameters.putString("X-OESP-Username", username);
            }
        }
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getAppContext());
        builder.serviceClass = SessionRequestExecutor.class;
        builder.resultClass = DeviceAuthenticationParser.class;
        builder.request = postRequest;
        // The result is cast to DeviceAuthenticationResponse. A null result makes the method
        // return null instead of reading the token.
        DeviceAuthenticationResponse deviceAuthenticationResponse = (DeviceAuthenticationResponse) builder.execute();
        return deviceAuthenticationResponse == null ? null : deviceAuthenticationResponse.getAuthenticationToken();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Lambda that resolves the Provider2 from the captured scope each time it is invoked. The
     * constructor wraps it with AppUtils.lazyValue.
     */
    public static final class AuthServiceProvider extends KotlinLambda implements Function0 {
        public final KoinScope scope;

        public AuthServiceProvider(KoinScope koinScope, TypeKey typeKey, Function0 function0) {
            super(0);
            this.scope = koinScope;
        }

        @Override
        public final Object invoke() {
            return this.scope.get(Reflection.getOrCreateKotlinClass(Provider2.class), null, null);
        }
    }

    /**
     * Same pattern, resolving the ApiUrls that supplies the device authorization URL.
     */
    public static final class SessionProvider extends KotlinLambda implements Function0 {
        public final KoinScope scope;

        public SessionProvider(KoinScope koinScope, TypeKey typeKey, Function0 function0) {
            super(0);
            this.scope = koinScope;
        }

        @Override
        public final Object invoke() {
            return this.scope.get(Reflection.getOrCreateKotlinClass(ApiUrls.class), null, null);
        }
    }
}
