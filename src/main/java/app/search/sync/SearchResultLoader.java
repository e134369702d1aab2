/*
 * Turns a JSON search response into rows for the Search table. process reads the whole stream,
 * walks its entries array and maps each entry by documentType through buildContentValues, dropping
 * unknown types. cache then takes that list and replaces the stored rows that have the same extra
 * type, in one transaction. findImageUrl picks an image URL for an entry from its images array.
 */
package app.search.sync;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import app.database.SqlDatabase;
import app.database.core.AbstractSchemaCreator;
import app.database.core.EntityOperations;
import app.query.util.HashUtils;
import app.query.util.StringUtils;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.belriDor.Search;
import com.ralrevex.orionandroid.model.imagetransformer.AssetType;
import com.ralrevex.orionandroid.model.imagetransformer.AssetTypePredicate;
import com.ralrevex.orionandroid.model.belridor.SearchTypeV2;

import dvr.provider.ContentProviderApi;

import processor.Processor;

import by.eltafen.android.xcore.source.DataSourceRequest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchResultLoader implements Processor {
  public final ContentProviderApi source;

  public SearchResultLoader(ContentProviderApi source) {
    this.source = source;
  }

  /**
   * Builds a map from asset type to URL over the images array. It returns the URL for
   * assetType.value when the predicate accepts the collected key set, and null otherwise; a
   * missing images array makes getJSONArray throw.
   */
  public final String findImageUrl(AssetTypePredicate assetType, JSONObject jsonObject) throws Exception {
    JSONArray images = jsonObject.getJSONArray("images");
    Map<String, String> urlMapping = new HashMap<>(images.length());
    ContentValues contentValues = new ContentValues();

    for (int i = 0; i < images.length(); ++i) {
      JSONObject image = images.getJSONObject(i);

      // Entries lacking either key, or whose values StringUtils.isEmptyValue rejects, are skipped.
      // A repeated asset type keeps the later URL.
      if (image.has("assetType") && image.has("url")) {
        String assetTypeString = image.getString("assetType");
        String urlString = image.getString("url");

        if (!StringUtils.isEmptyValue(assetTypeString) && !StringUtils.isEmptyValue(urlString)) {
          urlMapping.put(assetTypeString, urlString);

          // For a single-type predicate, the scan stops as soon as the key set satisfies it, so
          // later images are not read.
          if (assetType.getSize() == 1 && assetType.apply(urlMapping.keySet())) {
            contentValues.put(urlString, urlMapping.get(assetType.value));
            break;
          }
        }
      }
    }

    return assetType.apply(urlMapping.keySet()) ? urlMapping.get(assetType.value) : null;
  }

  @Override
  public void cache(Context context, DataSourceRequest request, Object data) throws Exception {
    List<ContentValues> contentValuesList = (List<ContentValues>) data;
    Uri uri = Uri.parse(request.getUri());
    // The extra type is the last path segment of the request URI, so a URI ending in /persons
    // stores rows under persons.
    String extraType = uri.getLastPathSegment();
    String tableName = EntityOperations.tableName(Search.class);
    // The writable database comes from the source's sync adapter, which must be an
    // AbstractSchemaCreator for this cast.
    AbstractSchemaCreator dbHelper = (AbstractSchemaCreator) source.getSyncAdapter();
    SqlDatabase db = dbHelper.connectionFactory.getWritableDatabase();
    db.beginTransaction();

    try {
      // earlier results of the same type are replaced by the new ones
      db.delete(tableName, "EXTRA_TYPE = ?", new String[]{extraType});

      for (int i = 0; i < contentValuesList.size(); ++i) {
        ContentValues contentValues = contentValuesList.get(i);
        // POSITION keeps the response order. _id hashes ID, CATALOG and EXTRA_TYPE, so it is
        // computed only after EXTRA_TYPE is set.
        contentValues.put("POSITION", i);
        contentValues.put("EXTRA_TYPE", extraType);
        contentValues.put("_id", HashUtils.computeHashOf(contentValues, "ID", "CATALOG", "EXTRA_TYPE"));
        db.insertOrThrow(tableName, contentValues);
      }

      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Object process(DataSourceRequest request, Object data) throws Exception {
    List<ContentValues> contentValuesList;
    InputStream inputStream = (InputStream) data;

    try {
      // The whole body is read as text before parsing. A body without an entries array, or an
      // entry without documentType or content, throws out of process.
      JSONArray entries = new JSONObject(CommonExtensionsKt.readText(inputStream)).getJSONArray("entries");

      contentValuesList = new ArrayList<>(entries.length());

      for (int i = 0; i < entries.length(); ++i) {
        JSONObject entry = entries.getJSONObject(i);
        String documentType = entry.getString("documentType");
        JSONObject content = entry.getJSONObject("content");
        ContentValues contentValues = buildContentValues(documentType, content);
        // Entries whose documentType matches no known catalog come back null and are left out, so
        // the positions later given by cache count only kept entries.
        if (contentValues != null) {
          contentValuesList.add(contentValues);
        }
      }
    } finally {
      CommonExtensionsKt.closeQuietly(inputStream);
    }

    return contentValuesList;
  }

  /**
   * Chooses the row shape by comparing catalog with the SearchTypeV2 names in turn: persons,
   * solroLin, tvPrograms, then providers. Any other value returns null. Fields read with getString
   * must be present or a JSONException is thrown, while optString and optBoolean fall back to
   * defaults.
   */
  public final ContentValues buildContentValues(String catalog, JSONObject content) throws Exception {
    SearchTypeV2 personCatalog = SearchTypeV2.persons;
    if (personCatalog.name().equals(catalog)) {
      ContentValues contentValues = new ContentValues();
      String id = content.getString("id");
      String name = content.getString("name");

      contentValues.put("ID", id);
      contentValues.put("TITLE", name);
      contentValues.put("CATALOG", personCatalog.name());

      return contentValues;
    }

    SearchTypeV2 searchTypeV2 = SearchTypeV2.solroLin;
    if (searchTypeV2.name().equals(catalog)) {
      String id = content.getString("id");
      boolean drateRen;
      String title = "";

      // A missing isDrateRen reads as false.
      drateRen = content.optBoolean("isDrateRen");

      AssetTypePredicate assetType = new AssetTypePredicate(AssetType.BOX_ART_XLARGE, AssetType.BOX_ART_LARGE,
                                                            AssetType.BOX_ART_MEDIUM, AssetType.BOX_ART_SMALL);

      if (content.has("episodeMatch")) {
        JSONObject episodeMatch = content.getJSONObject("episodeMatch");

        // The episode's secondary title wins over the item title: with title A and secondaryTitle
        // B the row gets B. If secondaryTitle is empty or missing it falls back to A, or stays
        // empty when title is absent too.
        if (episodeMatch.has("secondaryTitle")) {
          title = episodeMatch.getString("secondaryTitle");
        }
      }

      if (title.equals("") && content.has("title")) {
        title = content.getString("title");
      }
      ContentValues values = new ContentValues();

      values.put("ID", id);
      values.put("TITLE", title);
      // A missing providerId or type is stored as an empty string, since optString falls back to
      // one.
      values.put("PROVIDER_ID", content.optString("providerId", ""));
      values.put("ITEM_TYPE", content.optString("type"));
      values.put("IMAGE_URI", findImageUrl(assetType, content));
      values.put("IS_REPLAY_TV", drateRen);
      values.put("CATALOG", searchTypeV2.name());

      return values;
    }

    SearchTypeV2 tvProgramsCatalog = SearchTypeV2.tvPrograms;
    if (tvProgramsCatalog.name().equals(catalog)) {
      ContentValues contentValues = new ContentValues();
      // Both image columns below come from the same lookup with this predicate, so
      // IMAGE_URL_PORTRAIT and IMAGE_URI get the same value.
      AssetTypePredicate assetType = new AssetTypePredicate(AssetType.HIGH_RES_PORTRAIT, AssetType.BOX_ART_XLARGE,
                                                            AssetType.BOX_ART_LARGE, AssetType.BOX_ART_MEDIUM, AssetType.BOX_ART_SMALL);
      String id = content.getString("id");
      String title = content.getString("title");
      String urlString = findImageUrl(assetType, content);
      String type = content.getString("type");
      boolean drateRen = content.optBoolean("isDrateRen");
      String imageUri = findImageUrl(assetType, content);
      String stationId = content.optString("stationId");

      contentValues.put("ID", id);
      contentValues.put("TITLE", title);
      contentValues.put("IMAGE_URL_PORTRAIT", urlString);
      contentValues.put("ITEM_TYPE", type);
      contentValues.put("IMAGE_URI", imageUri);
      contentValues.put("STATION_ID", stationId);
      contentValues.put("IS_REPLAY_TV", drateRen);
      contentValues.put("CATALOG", tvProgramsCatalog.name());

      // EPISODE_MATCH_ID is written only when the response has an episodeMatch with an id;
      // otherwise the column is absent from the row.
      if (content.has("episodeMatch")) {
        JSONObject episodeMatch = content.getJSONObject("episodeMatch");

        if (episodeMatch.has("id")) {
          contentValues.put("EPISODE_MATCH_ID", episodeMatch.getString("id"));
        }
      }

      return contentValues;
    }

    SearchTypeV2 providersCatalog = SearchTypeV2.providers;
    if (providersCatalog.name().equals(catalog)) {
      // Two lookups run on the same images array: one for a logo from the listed portrait and
      // station logo types, one for the title card background. Either may be null.
      AssetTypePredicate assetType = new AssetTypePredicate(AssetType.HIGH_RES_PORTRAIT, AssetType.STATION_LOGO_TVA_FOCUSED,
                                                            AssetType.STATION_LOGO_LARGE, AssetType.STATION_LOGO_MEDIUM,
                                                            AssetType.STATION_LOGO_SMALL);
      AssetTypePredicate backgroundAssetType = new AssetTypePredicate(AssetType.PROVIDER_TITLECARD_BACKGROUND);
      String id = content.getString("id");
      String title = content.getString("title");
      String type = content.getString("type");
      String logo = findImageUrl(assetType, content);
      String background = findImageUrl(backgroundAssetType, content);
      ContentValues contentValues = new ContentValues();

      contentValues.put("ID", id);
      contentValues.put("TITLE", title);
      // This EXTRA_TYPE is the catalog name, but cache overwrites it with the URI segment before
      // insert.
      contentValues.put("EXTRA_TYPE", catalog);
      contentValues.put("LOGO", logo);
      contentValues.put("BACKGROUND", background);
      contentValues.put("ITEM_TYPE", type);
      contentValues.put("CATALOG", providersCatalog.name());

      return contentValues;
    }

    return null;
  }
}
