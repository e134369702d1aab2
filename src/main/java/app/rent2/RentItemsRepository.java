/*
 * Fetches the rentals feed for the active profile as a ConditionalTask. isEnabled gates the work
 * on FeatureAccess being configured and on a non-empty active profile id. doWork builds a
 * DataSourceRequest for the feed URL and runs it through TaskLauncher, using SessionDataSource as
 * the service and RentItemsProcessor as the result processor. The three collaborators come from
 * the Koin root scope through the wrappers held in the Lazy fields, and each is read with getValue
 * at the point of use.
 */
package app.rent2;

import api.urls.ApiUrlProvider;
import app.branding.FeatureAccess;
import by.eltafen.android.xcore.source.DataSourceRequest;
import functional.Lazy;
import app.kotlin.internal.Intrinsics;
import app.profiles2.ProfileManager;
import app.query.TaskLauncher;
import app.rent.model.RentItemsResponse;
import app.rent.processing.RentItemsProcessor;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import async.ConditionalTask;
import auth.SessionDataSource;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

// Composites KoinComponent + ConditionalTask
public final class RentItemsRepository extends ConditionalTask<RentItemsResponse> implements KoinComponent {

    /**
     * Yields the ProfileManager, whatever the field name suggests. Both doWork and isEnabled read
     * the active profile id from it.
     */
    public final Lazy cacheVersion = AppUtils.lazyValue(new CacheVersionLazy(getKoin().rootScope, null, null));

    public final Lazy subscriptionState = AppUtils.lazyValue(new SubscriptionStateLazy(getKoin().rootScope, null, null));

    public final Lazy httpClient = AppUtils.lazyValue(new HttpClientLazy(getKoin().rootScope, null, null));

    @Override
    public RentItemsResponse doWork() throws Exception {
        String str;
        // A null active profile id is replaced by an empty string before the feed URL is built.
        // The false flag and the fixed key string given as the second DataSourceRequest argument
        // are passed through unchanged.
        DataSourceRequest request = new DataSourceRequest(((ApiUrlProvider) httpClient.getValue()).rentalsFeedUrl(false, (str = ((ProfileManager) cacheVersion.getValue()).getActiveProfileId()) != null ? str : ""), "OKHTTP_CACHE_CONTROL_VERSION");
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.get());
        builder.request = request;
        builder.serviceClass = SessionDataSource.class;
        builder.resultClass = RentItemsProcessor.class;
        // Blocks until the processed response is produced. The response is checked for null before
        // it is cast and returned.
        Object rentItemsResponse = builder.execute();
        Intrinsics.checkNotNullExpressionValue(rentItemsResponse, "with<GoScreenServiceRentItemsResponse>(ContextHolder.get())\n                .setDataSourceRequest(dataSourceRequest)\n                .setDataSourceClass(MicroServicesHttpDataSource::class.java)\n                .setProcessorClass(GoScreenServiceRentItemsProcessor::class.java)\n                .executeSync()");
        return (RentItemsResponse) rentItemsResponse;
    }

    @Override
    public boolean isEnabled() {
        // Both conditions must hold: FeatureAccess reports configured, and the profile id is
        // neither null nor empty. Any other combination returns false.
        if (((FeatureAccess) subscriptionState.getValue()).isConfigured()) {
            String activeProfileId = ((ProfileManager) cacheVersion.getValue()).getActiveProfileId();
            if (!(activeProfileId == null || activeProfileId.length() == 0)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
