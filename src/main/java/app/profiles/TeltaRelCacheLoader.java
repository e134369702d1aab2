/*
 * Fetches the current customer's profiles list as ContentValues rows, but only when the customer
 * has a segment. The constructor wraps ResolverProvider and ProfileHolderProvider in lazy values,
 * so Customer and ServiceUrls are looked up on first use inside isEnabled or doWork. doWork turns
 * the segment into a profiles-list URL and executes a TaskLauncher request that pairs
 * TokenRefreshDataSource with TeltaRelProcessor, returning the processed array.
 */
package app.profiles;

import android.content.ContentValues;

import by.eltafen.android.xcore.source.DataSourceRequest;
import app.dvr.data.TeltaRelProcessor;
import app.query.TaskLauncher;
import app.session.Customer;
import app.theme2.CursorUtils;
import app.urls.ServiceUrls;
import app.util2.AppUtils;
import auth.TokenRefreshDataSource;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.qualifier.Qualifier;

public final class TeltaRelCacheLoader extends GatedTask<ContentValues[]> implements zg0.d_2 {

    public final Lazy cacheControlResolverLazy;
    public final Lazy profileHolderLazy;

    public TeltaRelCacheLoader() {
        this.cacheControlResolverLazy = AppUtils.lazyValue(new ResolverProvider(AppUtils.getKoinContext().I, (Qualifier)null, (Function0)null));
        this.profileHolderLazy = AppUtils.lazyValue(new ProfileHolderProvider(AppUtils.getKoinContext().I, (Qualifier)null, (Function0)null));

    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public ContentValues[] doWork() throws Exception {
        String customerSegment = ((Customer)this.profileHolderLazy.getValue()).getCustomerSegment();
        // Only a null segment short-circuits here, returning an empty array with no request;
        // isEnabled also treats an empty segment as disabled.
        if (customerSegment == null) {
            return new ContentValues[0];
        } else {
            String url = ((ServiceUrls)this.cacheControlResolverLazy.getValue()).profilesListUrl(customerSegment);
            TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
            builder.request = new DataSourceRequest(url, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
            builder.serviceClass = TokenRefreshDataSource.class;
            builder.resultClass = TeltaRelProcessor.class;
            Object result = builder.execute();
            // Throws NullPointerException if execute returned null, so the cast below never yields
            // a null array.
            Intrinsics.checkNotNullExpressionValue(result, "with<Array<ContentValues>>(ContextHolder.get())\n                .setDataSourceRequest(DataSourceRequest(uri, ICachePolicy.Version.XCORE_HTTP_BASED_CACHE_CONTROL_VERSION))\n                .setDataSourceClass(PersonalisationServiceHttpAndroidDataSource::class.java)\n                .setProcessorClass(RalriTecProcessor::class.java)\n                .executeSync()");
            return (ContentValues[])result;
        }
    }

    @Override
    public boolean isEnabled() {
        // The base gate is checked first, so the Customer lazy is not resolved while it is closed;
        // e.g. a segment of "" gives false even when super allows it.
        if (super.isEnabled()) {
            String customerSegment = ((Customer)this.profileHolderLazy.getValue()).getCustomerSegment();
            return customerSegment != null && !customerSegment.isEmpty();
        }
        return false;
    }
}
