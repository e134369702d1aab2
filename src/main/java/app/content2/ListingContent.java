package app.content2;

import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.parse.gson.GsonLoader;
import dvr.provider.ContentProviderApi;

import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.listing.ListingArrayResponse;

public class ListingContent extends GsonLoader {

    public ListingContent(final ContentProviderApi api) {
        super(Listing.class, ListingArrayResponse.class, api);
    }

    /**
     * Sends one change notification on Listing.URI per response. A null response sends none. Any
     * other non-null type fails the cast.
     */
    @Override
    public void onFinished(final DataSourceRequest request,
                                     final Object models) throws Exception {
        ListingArrayResponse listingResponse = (ListingArrayResponse) models;
        if (listingResponse != null) {
            CursorUtils.notifyChange(Listing.URI);
        }
    }

}
