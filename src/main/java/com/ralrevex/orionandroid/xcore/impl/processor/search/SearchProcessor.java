/*
 * Turns a search-response JSON document into ContentValues rows for the Search table, and caches
 * them by request type. execute reads the whole stream, walks the "entries" array and maps each
 * entry by its documentType (persons, solroLin, tvPrograms or providers) through
 * extractSearchContentValues, which uses getImageUrl to choose image URLs by asset type. cache
 * replaces all rows of one EXTRA_TYPE, taken from the last path segment of the request URI, in a
 * single transaction, adding a position and a hashed _id. Subclasses give the service key.
 */
package com.ralrevex.orionandroid.xcore.impl.processor.search;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;
import by.eltafen.android.xcore.utils.HashUtils;

import com.ralrevex.orionandroid.model.imagetransformer.AssetType;
import com.ralrevex.orionandroid.model.imagetransformer.AssetTypePredicate;
import com.ralrevex.orionandroid.extensions.util.IOUtils;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.dbentities.belriDor.Search;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchProcessor implements IProcessor<List<ContentValues>, InputStream> {
    public static final String LISTING_TYPE = "listing";
    private static final String ENTRIES = "entries";
    private static final String DOCUMENT_TYPE = "documentType";
    private static final String CONTENT = "content";

    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String ITEM_TYPE = "type";
    private static final String EPISODE_MATCH = "episodeMatch";
    private static final String IMAGES = "images";
    private static final String URL = "url";
    private static final String ASSET_TYPE = "assetType";
    private static final String IS_REPLAY_TV = "isDrateRen";
    private static final String PROVIDER_ID = "providerId";
    private static final String STATION_ID = "stationId";
    private static final String NAME = "name";
    private static final String SECONDARY_TITLE = "secondaryTitle";
    /**
     * Used only by cache, to get the writable database connection.
     */
    private final IDBContentProviderSupport mContentProviderSupport;

    /**
     * Package-private, so only subclasses in this package can create one.
     */
    SearchProcessor(IDBContentProviderSupport pSupport) {
        this.mContentProviderSupport = pSupport;
    }

    @Override
    public List<ContentValues> execute(DataSourceRequest request, IDataSource<InputStream> dataSource, InputStream data) throws Exception {
        List<ContentValues> contentValuesList;
        try {
            // The whole stream is read into one string first; a body without an "entries" array
            // makes getJSONArray throw.
            JSONObject object = new JSONObject(IOUtils.toString(data));
            JSONArray entries = object.getJSONArray(ENTRIES);
            contentValuesList = new ArrayList<ContentValues>(entries.length());
            ContentValues contentValue;
            for (int i = 0; i < entries.length(); i++) {
                JSONObject jsonObject = entries.getJSONObject(i);
                // Each entry must have documentType and content, or getString/getJSONObject throws
                // and the whole batch fails. Unrecognised document types yield null and are skipped.
                contentValue = extractSearchContentValues(jsonObject.getString(DOCUMENT_TYPE), jsonObject.getJSONObject(CONTENT));
                if (contentValue != null) {
                    contentValuesList.add(contentValue);
                }
            }
        } finally {
            // The stream is closed whether parsing succeeds or throws.
            IOUtils.close(data);
        }
        return contentValuesList;
    }

    @Override
    public void cache(Context context, DataSourceRequest dataSourceRequest, List<ContentValues> list) throws Exception {
        // The last path segment groups the rows; e.g. a URI ending in "/recent" gives the type
        // "recent".
        final String type = Uri.parse(dataSourceRequest.getUri()).getLastPathSegment();
        String tableName = DBHelper.getTableName(Search.class);
        IDBConnection writableConnection = mContentProviderSupport.getDbSupport().getConnector().getWritableConnection();
        // The delete and all inserts share one transaction; if any step throws before
        // setTransactionSuccessful, endTransaction rolls back and the old rows remain.
        writableConnection.beginTransaction();

        String where = "EXTRA_TYPE = ?";
        String[] param = new String[]{type};
        try {
            // Only rows of this type are removed, so cached results of other request types stay.
            writableConnection.delete(tableName, where, param);
            final int listingSize = list.size();
            for (int i = 0; i < listingSize; i++) {
                final ContentValues cash = list.get(i);
                // POSITION keeps the server order by list index; EXTRA_TYPE here overwrites the
                // documentType that provider rows put in that column.
                cash.put("POSITION", i);
                cash.put("EXTRA_TYPE", type);
                // The _id is a hash of ID, CATALOG and EXTRA_TYPE, so two entries with the same ID
                // and catalog in one response get the same _id.
                cash.put("_id", HashUtils.generateId(cash, new String[]{"ID", "CATALOG", "EXTRA_TYPE"}));
                writableConnection.insert(tableName, cash);
            }
            writableConnection.setTransactionSuccessful();
        } finally {
            writableConnection.endTransaction();
        }
    }

    /**
     * Matches documentType against the enum names and returns null for any other type; required
     * fields read with getString throw if missing, failing the whole batch.
     */
    private ContentValues extractSearchContentValues(String documentType, final JSONObject pSearchObject) throws Exception {
        if (Api.SearchV2.SEARCH_TYPE.persons.name().equals(documentType)) {
            String id = pSearchObject.getString(ID);
            String name = pSearchObject.getString(NAME);
            ContentValues values = new ContentValues();
            values.put("ID", id);
            values.put("TITLE", name);
            values.put("CATALOG", Api.SearchV2.SEARCH_TYPE.persons.name());
            return values;
        } else if (Api.SearchV2.SEARCH_TYPE.solroLin.name().equals(documentType)) {
            String id = pSearchObject.getString(ID);
            // optBoolean yields false when the flag is absent or not a boolean.
            boolean isDrateRen = pSearchObject.optBoolean(IS_REPLAY_TV);
            String title = "";
            AssetTypePredicate seriesImageType = new AssetTypePredicate(AssetType.BOX_ART_XLARGE, AssetType.BOX_ART_LARGE, AssetType.BOX_ART_MEDIUM, AssetType.BOX_ART_SMALL);

            // Title priority: the episode match's secondaryTitle, then the top-level title, then
            // "". An empty secondaryTitle also falls back to the top-level title.
            if (pSearchObject.has(EPISODE_MATCH)) {
                JSONObject episodeMatch = pSearchObject.getJSONObject(EPISODE_MATCH);
                if (episodeMatch.has(SECONDARY_TITLE)) {
                    title = episodeMatch.getString(SECONDARY_TITLE);
                }
            }
            if (title.equals("") && pSearchObject.has(TITLE)) {
                title = pSearchObject.getString(TITLE);
            }

            ContentValues values = new ContentValues();
            values.put("ID", id);
            values.put("TITLE", title);
            // Missing providerId and type become "" rather than failing the entry.
            values.put("PROVIDER_ID", pSearchObject.optString(PROVIDER_ID, ""));
            values.put("ITEM_TYPE", pSearchObject.optString(ITEM_TYPE));
            // getImageUrl reads "images" with getJSONArray, so every entry of the last three types
            // must carry that array or parsing throws.
            values.put("IMAGE_URI", getImageUrl(seriesImageType, pSearchObject));
            values.put("IS_REPLAY_TV", isDrateRen);
            values.put("CATALOG", Api.SearchV2.SEARCH_TYPE.solroLin.name());

            return values;
        } else if (Api.SearchV2.SEARCH_TYPE.tvPrograms.name().equals(documentType)) {
            AssetTypePredicate tvAiringImageType = new AssetTypePredicate(AssetType.HIGH_RES_PORTRAIT,
                    AssetType.BOX_ART_XLARGE,
                    AssetType.BOX_ART_LARGE,
                    AssetType.BOX_ART_MEDIUM,
                    AssetType.BOX_ART_SMALL);

            String id = pSearchObject.getString(ID);
            String title = pSearchObject.getString(TITLE);
            // Both image columns use the same predicate and object, so IMAGE_URL_PORTRAIT and
            // IMAGE_URI always hold the same value.
            String imageUrlPortrait = getImageUrl(tvAiringImageType, pSearchObject);
            String itemType = pSearchObject.getString(ITEM_TYPE);
            boolean isDrateRen = pSearchObject.optBoolean(IS_REPLAY_TV);
            String imageUri = getImageUrl(tvAiringImageType, pSearchObject);
            String stationId = pSearchObject.optString(STATION_ID);

            ContentValues values = new ContentValues();
            values.put("ID", id);
            values.put("TITLE", title);
            values.put("IMAGE_URL_PORTRAIT", imageUrlPortrait);
            values.put("ITEM_TYPE", itemType);
            values.put("IMAGE_URI", imageUri);
            values.put("STATION_ID", stationId);
            values.put("IS_REPLAY_TV", isDrateRen);
            values.put("CATALOG", Api.SearchV2.SEARCH_TYPE.tvPrograms.name());

            // EPISODE_MATCH_ID is set only when the episode match has an id; otherwise the column
            // is left out.
            if (pSearchObject.has(EPISODE_MATCH)) {
                JSONObject episodeMatch = pSearchObject.getJSONObject(EPISODE_MATCH);
                if (episodeMatch.has(ID)) {
                    values.put("EPISODE_MATCH_ID", episodeMatch.getString(ID));
                }
            }
            return values;
        } else if (Api.SearchV2.SEARCH_TYPE.providers.name().equals(documentType)) {
            AssetTypePredicate logoImageType = new AssetTypePredicate(AssetType.HIGH_RES_PORTRAIT,
                    AssetType.STATION_LOGO_TVA_FOCUSED,
                    AssetType.STATION_LOGO_LARGE,
                    AssetType.STATION_LOGO_MEDIUM,
                    AssetType.STATION_LOGO_SMALL);

            // The background matches only the single titlecard asset type, so getImageUrl can stop
            // at the first match.
            AssetTypePredicate backgroundImageType = new AssetTypePredicate(AssetType.PROVIDER_TITLECARD_BACKGROUND);

            String id = pSearchObject.getString(ID);
            String title = pSearchObject.getString(TITLE);
            String itemType = pSearchObject.getString(ITEM_TYPE);

            String logo = getImageUrl(logoImageType, pSearchObject);
            String background = getImageUrl(backgroundImageType, pSearchObject);

            ContentValues values = new ContentValues();
            values.put("ID", id);
            values.put("TITLE", title);
            // This EXTRA_TYPE is replaced by the request type when cache stores the row.
            values.put("EXTRA_TYPE", documentType);
            values.put("LOGO", logo);
            values.put("BACKGROUND", background);
            values.put("ITEM_TYPE", itemType);
            values.put("CATALOG", Api.SearchV2.SEARCH_TYPE.providers.name());

            return values;
        }
        return null;
    }

    /**
     * Builds a map of asset type to URL from the images array, skipping items with a missing or
     * empty type or URL; a repeated asset type keeps the later URL. Returns the map entry for
     * assetType.value when the predicate accepts the collected keys, else null.
     */
    private String getImageUrl(AssetTypePredicate assetType, JSONObject pSearchObject) throws Exception {
        JSONArray images = pSearchObject.getJSONArray(IMAGES);
        final Map<String, String> rawImages = new HashMap<String, String>(images.length());
        final ContentValues imagesContentValues = new ContentValues();
        for (int j = 0; j < images.length(); j++) {
            final JSONObject imageJSONObject = images.getJSONObject(j);
            if (!imageJSONObject.has(ASSET_TYPE) || !imageJSONObject.has(URL)) {
                continue;
            }
            String imageAssetType = imageJSONObject.getString(ASSET_TYPE);
            final String imageUrl = imageJSONObject.getString(URL);
            if (StringUtil.isEmpty(imageAssetType) || StringUtil.isEmpty(imageUrl)) {
                continue;
            }
            rawImages.put(imageAssetType, imageUrl);
            // With a single-type predicate the loop stops as soon as the predicate accepts the
            // keys seen so far, leaving later images unread.
            if (assetType.getSize() == 1 && assetType.apply(rawImages.keySet())) {
                imagesContentValues.put(imageUrl, rawImages.get(assetType.value));
                break;
            }
        }
        // Predicates with several types always scan the whole array before this check.
        return assetType.apply(rawImages.keySet()) ? rawImages.get(assetType.value) : null;
    }
}
