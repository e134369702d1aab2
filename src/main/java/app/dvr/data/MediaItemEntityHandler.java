/*
 * Parses one media item JSON into MediaItem ContentValues via GsonLoader; RentalsProcessor uses it
 * for each rented item.
 */
package app.dvr.data;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;

import app.parse.gson.GsonLoader;
import dvr.provider.ContentProviderApi;

public class MediaItemEntityHandler extends GsonLoader<ContentValues>
{

    public MediaItemEntityHandler(ContentProviderApi contentProvider) {
        super(MediaItem.class, ContentValues.class, contentProvider);
    }
}
