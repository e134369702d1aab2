/*
 * Describes content providers, combining fields parsed from JSON with values that
 * onBeforeListUpdate copies from the request: its URI, the item's list index and the
 * INCLUDE_IN_PROVIDERS_GRID parameter. The same method may rewrite the provider type to COD.
 * generateId hashes the server id, title, provider type and grid flag, so the two values
 * onBeforeListUpdate can set or change also decide the id.
 */
package com.ralrevex.orionandroid.dbentities.provider;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.listupdate.ListUpdateListener;
import app.query.util.StringUtils;
import app.query.util.HashUtils;
import app.theme2.CursorUtils;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.annotations.db;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.channel.transformer.ImageTransformer;
import com.ralrevex.orionandroid.dbentities.mediaitem.transformer.BrandingProviderIdTransformer;
import com.ralrevex.orionandroid.dbentities.provider.transformer.VodSupportedStreamingProtocolsTransformer;
import com.ralrevex.orionandroid.model.provider.ProviderType;

import java.util.List;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class Provider implements BaseColumns, ListUpdateListener, DbEntity {

	/**
	 * Local row key, distinct from REAL_ID below, which holds the server's id string.
	 */
	@dbLong
	public static final String ID = "_id";

	@dbString
	public static final String TITLE = "title";

	@dbString
	public static final String PROVIDER_TYPE = "providerType";

	@dbBoolean
	public static final String IS_PREMIUM = "isPremium";

	@dbBoolean
	public static final String IS_OUT_OF_COUNTRY_ENABLE = "outOfCountry3GStreamingEnabled";

	@dbString
	public static final String PARENT_ID = "parentId";

	@dbString
	public static final String DESCRIPTION = "description";
	
	/**
	 * Reads the same id key as REAL_ID, but passes it through BrandingProviderIdTransformer before
	 * storing it as a string.
	 */
	@db(@Config(transformer = BrandingProviderIdTransformer.class, dbType = Config.DBType.STRING, key = "id"))
	public static final String BRANDING_PROVIDER_ID = "brandingProviderId";

	@db(@Config(transformer = ImageTransformer.class, dbType = Config.DBType.STRING, key = "images"))
	public static final String PROVIDER_LOGO = "PROVIDER_LOGO";
	
	@db(@Config(transformer = ImageTransformer.class, dbType = Config.DBType.STRING, key = "images"))
	public static final String PROVIDER_BACKGROUND = "PROVIDER_BACKGROUND";	

	@dbString
	public static final String URI = "uri";

	@dbInteger
	public static final String POSITION = "POSITION";

	/**
	 * Not read from JSON; every row of one request receives the same request parameter value.
	 */
	@dbString
	public static final String INCLUDE_IN_PROVIDERS_GRID = "INCLUDE_IN_PROVIDERS_GRID";

	@dbString
	@SerializedName("id")
	public static final String REAL_ID = "id";

	/**
	 * Stored as a boolean derived by VodSupportedStreamingProtocolsTransformer from the
	 * supportedExternalStreamingProtocols key.
	 */
	@db(@Config(transformer = VodSupportedStreamingProtocolsTransformer.class,
			dbType = Config.DBType.BOOL,
            key = "supportedExternalStreamingProtocols"))
	public static final String IS_CHROME_CAST_SUPPORTED_FOR_VOD = "IS_CHROME_CAST_SUPPORTED_FOR_VOD";

	public final static String TABLE = EntityOperations.tableName(Provider.class);
	public static final Uri TABLE_URI = CursorUtils.getUri(Provider.class.getCanonicalName());

	@Override
	public long generateId(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
		return HashUtils.computeHashOf(contentValues, REAL_ID, TITLE, PROVIDER_TYPE, INCLUDE_IN_PROVIDERS_GRID);
	}

	@Override
	public void onBeforeListUpdate(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, int i, ContentValues contentValues) {
		// Read once and reused both for the stored column and for the grid test below.
		String includeInProvidersGrid = dataSourceRequest.getParam(INCLUDE_IN_PROVIDERS_GRID);
		contentValues.put(URI, dataSourceRequest.getUri());
		contentValues.put(POSITION, i);
		contentValues.put(INCLUDE_IN_PROVIDERS_GRID, includeInProvidersGrid);
		// Rows without a provider type are left as parsed and the bundle list is never read.
		if (contentValues.containsKey(PROVIDER_TYPE)) {
			List<String> array = dataSourceRequest.bundle.getStringArrayList("VISIBLE_ON_GRID_EXTRA_VOD_PROVIDER_TYPES");
			// Because && binds tighter than ||, the type becomes COD when it equals Provider
			// ignoring case, or when the grid flag is exactly 1 and the type is in the bundle
			// list. For example type provider becomes COD, type X with flag 1 and list [X] becomes
			// COD, and type X with flag 0 stays X; the list is not consulted when the first test
			// succeeds.
			if (StringUtils.equalsIgnoreCaseNullSafe(ProviderType.Provider.name(), contentValues.getAsString(PROVIDER_TYPE)) ||
					StringUtils.equalsNullSafe("1", includeInProvidersGrid) && array.contains(contentValues.getAsString(PROVIDER_TYPE))) {
				contentValues.put(PROVIDER_TYPE, ProviderType.COD.name());
			}
		}
	}
	
}
