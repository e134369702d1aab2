/*
 * Configures the Gson loader to map listing data into single content values instead of the array
 * response used by ListingContent.
 */
package app.content2;

import android.content.ContentValues;

import app.parse.gson.GsonLoader;
import dvr.provider.ContentProviderApi;

import com.ralrevex.orionandroid.dbentities.listing.Listing;

public final class ListingValuesContent extends GsonLoader<ContentValues> {
    public ListingValuesContent(ContentProviderApi contentProviderSupport) {
        super(Listing.class, ContentValues.class, contentProviderSupport);
    }
}
