/*
 * Turns a rentals JSON body into Purchase rows and RentItem records. execute parses each media
 * item of each rental through MediaItemEntityHandler, builds one Purchase row per media item, and
 * saves the matching RentItem list to the RentalsStore storage; cache then replaces the whole
 * Purchase table with the returned rows.
 */
package app.dvr.data;

import android.content.ContentValues;
import android.content.Context;

import com.ralrevex.orionandroid.dbentities.Purchase;
import com.ralrevex.orionandroid.model.rent.RentItem;
import com.ralrevex.orionandroid.model.rent.RentProgramType;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.database.SqlDatabase;
import app.query.util.DateParser;
import app.query.util.HashUtils;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import di.inject.DependencyResolver;
import processor.DataProcessor;
import rentals.RentalsStore;

public class RentalsProcessor implements DataProcessor
{

    /**
     * Receives the RentItem list built in execute, through getStorage().save.
     */
    public final RentalsStore rentalsStore;


    public RentalsProcessor(RentalsStore rentalStore) {
        this.rentalsStore = rentalStore;
    }

    @Override
    public void cache(final Context context, final DataSourceRequest request, final Object data) throws Exception
    {
        @SuppressWarnings("unchecked")
        List<ContentValues> items = (List<ContentValues>) data;
        // The delete and the inserts run on the database from CursorUtils.getDatabase() without a
        // transaction of their own, one insert per row in list order.
        SqlDatabase db = CursorUtils.getDatabase();
        db.delete(Purchase.TABLE, null, null);
        for (ContentValues item : items) {
            db.insert(Purchase.TABLE, item);
        }
    }

    @Override
    public Object execute(final DataSourceRequest request, Object data) throws Exception
    {
        InputStream inputStream = (InputStream) data;
        List<ContentValues> mediaItems = new ArrayList<ContentValues>();
        MediaItemEntityHandler parser = (MediaItemEntityHandler) DependencyResolver.get(MediaItemEntityHandler.class, null, null, 6);


        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
        BufferedReader reader = new BufferedReader(inputStreamReader, 8 * 1024);
        StringBuilder sb = new StringBuilder();
        String line = null;
        // readLine drops line breaks, so lines are joined without separators; for JSON this only
        // removes whitespace between tokens.
        while ((line = reader.readLine()) != null) {
                sb.append(line);
        }
        String jsonString = sb.toString();
        JSONObject jsonObj = new JSONObject(jsonString);
        try {
            // A body without rentals yields an empty list, and the RentalsStore is not touched.
            if (jsonObj.has("rentals")) {
                JSONArray rentalsJson = jsonObj.getJSONArray("rentals");
                List<RentItem> rentals = new ArrayList<RentItem>();
                // position counts media items across all rentals starting at 1, so with two
                // rentals of two items each the rows get positions 1, 2, 3 and 4.
                int position = 0;
                for (int i = 0; i < rentalsJson.length(); i++) {
                    JSONObject rentalJson = rentalsJson.getJSONObject(i);
                    String rentalId = null;
                    // A rental without id keeps rentalId null for its rows' real_id and for the
                    // hash below.
                    Long entitlementEnd = null;
                    if (rentalJson.has("id")) {
                        rentalId = rentalJson.getString("id");
                    }
                    if (rentalJson.has("entitlementEnd")) {
                        String entitlement = rentalJson.getString("entitlementEnd");
                        // The UTC date text becomes epoch milliseconds via DateParser.
                        entitlementEnd = DateParser.parseUtcDateMillis(entitlement);
                    }
                    if (rentalJson.has("mediaItems")) {
                        JSONArray mediaItemsJson = rentalJson.getJSONArray("mediaItems");
                        if(mediaItemsJson.length() > 0) {
                            for(int j = 0; j < mediaItemsJson.length(); j++) {
                                ++position;
                                ContentValues cv = new ContentValues();
                                // Each media item object is serialised again and fed to the parser
                                // as its own stream; getBytes uses the platform default charset,
                                // UTF-8 on Android.
                                byte[] bytes = mediaItemsJson.getJSONObject(j).toString().getBytes();
                                ContentValues mi = (ContentValues)parser.process(request, new ByteArrayInputStream(bytes));
                                Long mediaItemId = mi.getAsLong("_id");
                                cv.put("real_id", rentalId);
                                cv.put("entitlementEnd", entitlementEnd);
                                cv.put("position", position);
                                cv.put("mediaItem", mediaItemId);
                                // The row _id derives from both the rental id and the media item
                                // id.
                                cv.put("_id", HashUtils.computeHash(rentalId, mediaItemId));
                                mediaItems.add(cv);
                                // One RentItem is built per media item, in the same order as the
                                // rows.
                                rentals.add(this.buildRentItem(entitlementEnd, mi));
                            }
                        }
                    }
                }
                this.rentalsStore.getStorage().save(rentals);
            }
        } finally {
            StringHelper.closeQuietly(inputStream, inputStreamReader, reader);
        }
        return mediaItems;
    }

    /**
     * Builds a RentItem of program type UNKNOWN from the parsed media item, reading real_id,
     * parentId, mediaGroupId and rootId from it; each value that StringUtils.isEmptyValue flags is
     * replaced by an empty string.
     */
    public final RentItem buildRentItem(long entitlementEnd, ContentValues mi) {
        String rentalId = mi.getAsString("real_id");
        String parentId = mi.getAsString("parentId");
        String mediaGroupId = mi.getAsString("mediaGroupId");
        String mediaItemId = mi.getAsString("rootId");
        RentItem rentItem = new RentItem(entitlementEnd, StringUtils.isEmptyValue(rentalId) ? "" : rentalId, StringUtils.isEmptyValue(parentId)
                ? ""
                : parentId, StringUtils.isEmptyValue(mediaGroupId) ? "" : mediaGroupId, StringUtils.isEmptyValue(mediaItemId) ? ""
                : mediaItemId, RentProgramType.UNKNOWN);
        return rentItem;
    }

}
