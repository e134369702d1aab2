/*
 * Configures the Gson loader to map EPG listing data into single content values and adds no
 * behaviour of its own.
 */
package app.content2;

import android.content.ContentValues;

import app.parse.gson.GsonLoader;
import dvr.provider.ContentProviderApi;

import com.ralrevex.orionandroid.dbentities.listing.ListingEpg;

public final class ListingEpgContent extends GsonLoader<ContentValues> {
    public ListingEpgContent(ContentProviderApi contentProviderSupport) {
        super(ListingEpg.class, ContentValues.class, contentProviderSupport);
    }
}
