package app.dvr.boxes;

import android.content.ContentValues;

import app.datasource2.SettingsResolver;
import app.epg.DvrSyncProcessor;
import app.http3.SessionRequestExecutor;
import login.LoginResult;
import app.permission.PermissionChecker;
import app.query.TaskLauncher;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.session.Customer;
import app.session.SessionProvider;
import app.session5.AccountCapabilities;
import app.theme2.CursorUtils;
import app.urls3.ServiceUrls;
import app.util2.AppUtils;

import async.ConditionalTask;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * A conditional task that fetches the profile URL through DvrSyncProcessor, but only when
 * isEnabled allows it.
 */
public final class DvrBoxesSyncCheck extends ConditionalTask implements KoinComponent {
    public final Lazy featureFlags$delegate;
    public final Lazy sessionProvider$delegate;
    public final Lazy userControls$delegate;
    public final Lazy accessControl$delegate;
    public final Lazy contentState$delegate;

    /**
     * Each nested Lambda resolves one dependency by type from the root scope, with no qualifier or
     * parameters.
     */
    public static final class FeatureFlagsLazy extends Lambda<AccountCapabilities> implements Function0<AccountCapabilities> {
        public final Scope scope;

        public FeatureFlagsLazy(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        public final AccountCapabilities invoke() {
            return (AccountCapabilities) this.scope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
        }
    }

    public static final class SessionProviderLazy extends Lambda<ServiceUrls> implements Function0<ServiceUrls> {
        public final Scope scope;

        public SessionProviderLazy(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        public final ServiceUrls invoke() {
            return (ServiceUrls) this.scope.get(Reflection.getOrCreateKotlinClass(ServiceUrls.class), null, null);
        }
    }

    public static final class UserControlsLazy extends Lambda<PermissionChecker> implements Function0<PermissionChecker> {
        public final Scope scope;

        public UserControlsLazy(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        public final PermissionChecker invoke() {
            return (PermissionChecker) this.scope.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
        }
    }

    public static final class AccessControlLazy extends Lambda<Customer> implements Function0<Customer> {
        public final Scope scope;

        public AccessControlLazy(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        public final Customer invoke() {
            return (Customer) this.scope.get(Reflection.getOrCreateKotlinClass(Customer.class), null, null);
        }
    }

    public static final class ContentStateLazy extends Lambda<SessionProvider> implements Function0<SessionProvider> {
        public final Scope scope;

        public ContentStateLazy(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        public final SessionProvider invoke() {
            return (SessionProvider) this.scope.get(Reflection.getOrCreateKotlinClass(SessionProvider.class), null, null);
        }
    }

    @Override
    public Object doWork() throws Exception {
        String profileUrl = getSessionProvider().profileUrl();
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        // The response is cached, so repeated checks within the TTL can be answered without a
        // network round trip.
        DataSourceRequest dataSourceRequest = new DataSourceRequest(profileUrl, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        dataSourceRequest.setCacheEnabled(true);
        dataSourceRequest.sizeProvider = new SettingsResolver();
        // one day in milliseconds
        dataSourceRequest.setCacheExpiration(86400000L);
        // The cache key is taken from the inherited started value.
        dataSourceRequest.setStarted(this.started);
        builder.request = dataSourceRequest;
        builder.resultClass = DvrSyncProcessor.class;
        builder.serviceClass = SessionRequestExecutor.class;
        // A non-null result that is not ContentValues fails this cast.
        return (ContentValues) builder.execute();
    }

    /**
     * Each dependency is wrapped in a Lazy, so it is resolved from the root scope only when its
     * getter is first called.
     */
    public DvrBoxesSyncCheck() {
        this.featureFlags$delegate = AppUtils.lazyValue(new FeatureFlagsLazy(getKoin().getRootScope(), null, null));
        this.sessionProvider$delegate = AppUtils.lazyValue(new SessionProviderLazy(getKoin().getRootScope(), null, null));
        this.userControls$delegate = AppUtils.lazyValue(new UserControlsLazy(getKoin().getRootScope(), null, null));
        this.accessControl$delegate = AppUtils.lazyValue(new AccessControlLazy(getKoin().getRootScope(), null, null));
        this.contentState$delegate = AppUtils.lazyValue(new ContentStateLazy(getKoin().getRootScope(), null, null));
    }

    /**
     * Enabled only for a subscribed account whose customer has an address, that is not entitled,
     * and whose session has a non-empty token.
     */
    @Override
    public boolean isEnabled() {
        CharSequence token;
        // The checks short-circuit in order, so later dependencies are never resolved once an
        // earlier check returns false.
        if (!getFeatureFlags().isSubscribed() || getAccessControl().isMissingAddress() || getUserControls().isEntitled()) {
            return false;
        }
        LoginResult session = getContentState().getSession();
        boolean hasToken = true;
        // A missing session is treated the same as an empty token.
        if (session == null) {
            token = null;
        } else {
            token = session.token;
        }
        if (token == null || token.length() == 0) {
            hasToken = false;
        }
        if (hasToken) {
            return true;
        }
        return false;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    private final AccountCapabilities getFeatureFlags() {
        return (AccountCapabilities) this.featureFlags$delegate.getValue();
    }

    private final ServiceUrls getSessionProvider() {
        return (ServiceUrls) this.sessionProvider$delegate.getValue();
    }

    private final PermissionChecker getUserControls() {
        return (PermissionChecker) this.userControls$delegate.getValue();
    }

    private final Customer getAccessControl() {
        return (Customer) this.accessControl$delegate.getValue();
    }

    private final SessionProvider getContentState() {
        return (SessionProvider) this.contentState$delegate.getValue();
    }
}
