/*
 * Sets up the base GsonLoader to parse a single ContentValues object for the VPWatchlistEntry
 * entity; no hooks are overridden.
 */
package app.dvr.data;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistEntry;

import dvr.provider.ContentProviderApi;
import app.parse.gson.GsonLoader;

public final class VpWatchlistEntryProcessor extends GsonLoader<ContentValues> {
    public VpWatchlistEntryProcessor(ContentProviderApi dbContentProvider) {
        super(VPWatchlistEntry.class, ContentValues.class, dbContentProvider);
    }
}
