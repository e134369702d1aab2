package drateren.cache;

import async.ConditionalTask;
import app.cq5.ConfigProvider;
import app.session.Customer;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import org.koin.core.scope.Scope;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.util2.AppUtils;
import app.urls.ServiceUrls;

/**
 * Base class for tasks that build their request from the customer segment.
 *
 * <p>A task is enabled only when settings are present, the session and account checks pass and a
 * customer segment is known.</p>
 */
public abstract class CacheableDrateRenBase<T> extends ConditionalTask<T> implements KoinComponent {
    // Services are resolved lazily from the Koin root scope.
    public final Lazy<AccountCapabilities> authProvider;
    public final Lazy<ConfigProvider> configProvider;
    public final Lazy<ServiceUrls> urlResolver;
    public final Lazy<Customer> profileProvider;
    public final SessionState sessionManager;
    public final String profileId;
    // Null when there is no customer segment.
    public final String resolvedUrl;

    public CacheableDrateRenBase() {
        // Each lazy captures the Koin root scope at construction, but the service is looked up
        // only on first getValue().
        Scope authScope = getKoin().getRootScope();
        authProvider = AppUtils.lazyValue(() -> authScope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null));
        Scope configScope = getKoin().getRootScope();
        configProvider = AppUtils.lazyValue(() -> configScope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null));
        Scope urlScope = getKoin().getRootScope();
        urlResolver = AppUtils.lazyValue(() -> urlScope.get(Reflection.getOrCreateKotlinClass(ServiceUrls.class), null, null));
        Scope profileScope = getKoin().getRootScope();
        profileProvider = AppUtils.lazyValue(() -> profileScope.get(Reflection.getOrCreateKotlinClass(Customer.class), null, null));
        sessionManager = SessionState.getInstance();
        // This forces the Customer lookup inside the constructor, so the segment is read once and
        // a later change is not seen by this instance.
        profileId = profileProvider.getValue().getCustomerSegment();
        // Only a null segment leaves the URL null. An empty segment still gets a URL built, and
        // isEnabled rejects that case instead.
        resolvedUrl = profileId != null ? urlResolver.getValue().customerUrl(profileId) : null;
    }

    @Override
    public boolean isEnabled() {
        // The checks short-circuit in this order. Account capabilities are resolved only after
        // settings exist and the session is purchased. A null or empty segment disables the task.
        return configProvider.getValue().getServiceUrls().getPersonalizationServiceUrl() != null
                && sessionManager.isPurchased()
                && authProvider.getValue().isTrailer()
                && profileId != null && profileId.length() != 0;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
