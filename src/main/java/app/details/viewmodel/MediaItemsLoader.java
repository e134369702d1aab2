/*
 * Requests up to 100 media items from the network for one key, either by media group id or by
 * parent id, and returns the parsed MediaItemsResponse. The response goes to MediaItemsSyncHandler
 * and is fetched through SessionRequestExecutor. MediaItemIdResolver runs this task and then
 * queries the local MediaItem table.
 */
package app.details.viewmodel;

import android.text.format.DateUtils;

import app.session.Customer;
import app.permission.PermissionChecker;
import app.session5.AccountCapabilities;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.dvr.data.MediaItemsSyncHandler;
import app.http3.SessionRequestExecutor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import async.ConditionalTask;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import oesp.OespUrls;

import com.ralrevex.orionandroid.xcore.gson.response.MediaItemsResponse;

public class MediaItemsLoader extends ConditionalTask {
    public final Lazy<AccountCapabilities> settingsProvider = DependencyResolver
            .inject(AccountCapabilities.class, null, null, 0x6);
    public final Lazy<Customer> assetProvider = DependencyResolver
            .inject(Customer.class, null, null, 0x6);
    public final Lazy<PermissionChecker> mediaGroupProvider = DependencyResolver
            .inject(PermissionChecker.class, null, null, 0x6);

    public final String key;
    /**
     * 0 selects the byMediaGroupId lookup. Any other value selects byParentId, such as the series
     * amount that MediaItemIdResolver passes.
     */
    public final int queryType;
    public final String resolutionSubset;

    public MediaItemsLoader(String key, int queryType, String resolutionSubset) {
        this.key = key;
        this.queryType = queryType;
        this.resolutionSubset = resolutionSubset;
    }

    @Override
    public Object doWork() throws Exception {
        TaskLauncher.RequestBuilder rawBuilder = TaskLauncher
                .create(CursorUtils.getApplicationContext());

        Object cacheVersion = DataSourceRequest.DEFAULT_VALUE;
        String key = this.key;
        String resolutionSubset = this.resolutionSubset;
        AccountCapabilities settings = settingsProvider.getValue();

        String url;

        // This is true only when the account is connected, isAdultContent is false and the
        // customer record reports a missing address. The flag is passed into the URL.
        boolean missingAddressDetails =
                settings.isConnected() && !mediaGroupProvider.getValue()
                        .isAdultContent() && assetProvider.getValue().isMissingAddress();

        if (queryType == 0) {
            // The page size is fixed at 100 items per request. Both branches differ only in the
            // lookup name.
            url = OespUrls.mediaItemsUrl(key, 100, "byMediaGroupId", resolutionSubset, missingAddressDetails);

        } else {

            url = OespUrls.mediaItemsUrl(key, 100, "byParentId", resolutionSubset, missingAddressDetails);
        }

        DataSourceRequest request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        // The request is cached for up to one day. Unlike the listings loaders, no started value
        // is set on it.
        request.setCacheEnabled(true);
        request.setMaxAge(DateUtils.DAY_IN_MILLIS);
        request.extras.putSerializable("___processorkey", MediaItemsSyncHandler.class);
        request.extras.putSerializable("___datasourcekey", SessionRequestExecutor.class);
        rawBuilder.request = request;
        return (MediaItemsResponse) rawBuilder.execute();
    }
}
