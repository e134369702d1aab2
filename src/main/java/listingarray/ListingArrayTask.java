package listingarray;

import com.ralrevex.orionandroid.model.listing.ListingArrayResponse;
import com.ralrevex.orionandroid.model.listing.MultiListingRequest;

import java.util.List;

import app.content2.ListingContent;
import app.executor.RequestExecutor;
import app.http3.SessionRequestExecutor;
import app.listings.url.ListingsUrlApi;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import provider2.Provider2;
import request.cache.PostRequest;

/**
 * Posts the listing ids as one batch request (as DownloadStateSyncTask does) and stores the
 * listings of the response through ListingContent.
 */
public final class ListingArrayTask {
    public final Lazy<ListingsUrlApi> urlApi = DependencyResolver.inject(ListingsUrlApi.class, null, null, 6);
    public final List<String> listingIds;
    public final List<String> fields;
    public final Provider2 provider;
    public final String listingContext;

    public ListingArrayTask(List<String> listingIds, List<String> fields, Provider2 provider, String listingContext) {
        this.listingIds = listingIds;
        this.fields = fields;
        this.provider = provider;
        this.listingContext = listingContext;
    }

    public ListingArrayResponse load() throws Exception {
        String url = urlApi.getValue().buildListingsWithContextUrl(listingIds.size(), listingContext);
        String json = provider.get().toJson(new MultiListingRequest(listingIds, fields));
        return (ListingArrayResponse) RequestExecutor.execute(ListingContent.class, SessionRequestExecutor.class, new PostRequest(url, json), null);
    }
}
