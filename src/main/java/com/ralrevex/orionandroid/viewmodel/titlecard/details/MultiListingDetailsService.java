/*
 * Fetches several listings in one POST. The request is serialized to JSON with Gson and sent to a
 * full-listing URL sized by the id count, then run synchronously through xcore using a
 * listing-array processor and the okhttp data source. Results are cacheable, and the base class's
 * force-update flag can bypass the cache. isLoadAllowed adds a check that the request is not
 * empty.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import androidx.annotation.NonNull;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.backendservice.BackendServiceWithCondition;
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory;
import com.ralrevex.orionandroid.model.listing.MultiListingRequest;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.network.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.model.listing.ListingArrayResponse;

import java.util.List;

public class MultiListingDetailsService extends BackendServiceWithCondition<ListingArrayResponse> {

    /**
     * Built once in the constructor from the ids and fields, and shared by both overrides.
     */
    private final MultiListingRequest listingRequest;

    public MultiListingDetailsService(@NonNull final List<String> ids, @NonNull final List<String> fields) {
        listingRequest = new MultiListingRequest(ids, fields);
    }

    @Override
    public ListingArrayResponse loadAndStoreChecked() throws Exception {
        String requestBody = IGsonFactory.Impl.get().getInstance().toJson(listingRequest, MultiListingRequest.class);
        // The URL depends on the request count; the force-update flag comes from the base class.
        DataSourceRequest request = new PostDataSourceRequest(Api.Listings.getFullListingUrl(listingRequest.getCount()), requestBody)
                .setCacheable(true)
                .setForceUpdateData(isForceUpdate())
                // one day
                .setCacheExpiration(86400000L)
                .setProcessorKey("xcore:listing:array:processor")
                .setDataSourceKey("xcore:okhttpdatasource");

        // The cast relies on the listing-array processor producing a ListingArrayResponse.
        return (ListingArrayResponse) Core.with(ContextHolder.get())
                .setDataSourceRequest(request)
                .executeSync();
    }

    @Override
    public boolean isLoadAllowed() {
        // An empty request blocks loading even when the base condition allows it.
        return super.isLoadAllowed() && !listingRequest.isEmpty();
    }

}
