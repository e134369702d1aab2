/*
 * Reads and loads entitlement records. The load methods send GET or POST requests to the
 * entitlement endpoints through the request manager, whose processors handle the response into
 * EntitledInfo data. getEntitledInfo then reads the stored row, and loadEntitlements returns the
 * processor result. The test methods only inspect the "permissions", "entitled" and
 * "notEntitledReason" fields of a record.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.xcore.impl.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.model.EntitledInfo;

import java.util.List;

public final class EntitledInfoHelper {
	
	/**
	 * The placeholder takes the already quoted list from prepareIds. For example, "a","b" gives
	 * {"byId":["a","b"]}.
	 */
	public static final String ENTITLEMENTS_POST_BODY = "{\"byId\":[%s]}";
	
	public static boolean testPermission(final String searchingPermission, final ContentValues values) {
		boolean result = false;
		if (values != null) {
			final String commaSeparatedPermissions = values.getAsString("permissions");
			if (!StringUtil.isEmpty(searchingPermission) && !StringUtil.isEmpty(commaSeparatedPermissions)) {
				// This is a substring test on the whole text, not a match per item. Searching
				// "PLAY" is true for "PLAYBACK,REC".
				if (commaSeparatedPermissions.contains(searchingPermission)) {
					result = true;
				}
			}
		}
		return result;
	}
	public static ContentValues getEntitledInfo(final Context context, final String id) {
		ContentValues entitledForMediaItem = null;
		if (!StringUtil.isEmpty(id)){
			DataSourceRequest request = new DataSourceRequest(Api.getListingsEntitlements(id));
			request.setCacheable(true);
			request.setForceUpdateData(false);
			request.setCacheExpiration(10000);
			try {
				// A failed request is ignored. The stored row is still read, so the result can be
				// an older row or null.
				AbstractRequestManager.execute(context, "xcore:processor:entitledinfoprocessor", "xcore:httpdatasource", request);
			} catch (Exception e) {
			}
			entitledForMediaItem = ContentUtils.getEntity(context, EntitledInfo.class, "id = ?", id);
		}
		return entitledForMediaItem;
	}
	
	public static void loadEntitlementsListing(final Context context, final List<ContentValues> items, final String entitlementKey) {
		String ids = prepareIds(items, entitlementKey);
		loadEntitlements(context, Api.getListingsEntitlements(null), ids);
	}

	public static void loadEntitlementsGroups(final Context context, final List<ContentValues> items, final String entitlementKey) {
		String ids = prepareIds(items, entitlementKey);
		loadEntitlements(context, Api.getMediaItemEntitlements(null), ids);
	}

	public static void loadMediaGroupEntitlements(final Context context, final String mediaGroupId) {
		final DataSourceRequest request = new DataSourceRequest(Api.getMediaGroupEntitlements(mediaGroupId));
		request.setCacheable(true);
		// The cache lasts 5000 ms.
		request.setCacheExpiration(5000);
		request.setForceUpdateData(false);
		try {
			AbstractRequestManager.execute(context, "processor:EntitledInfoArrayProcessor", "xcore:httpdatasource", request);
		} catch (final Exception ignore) {
		}
	}

	protected static String prepareIds(List<ContentValues> items, String entitlementKey) {
		String ids = "";
		if (items != null && entitlementKey != null) {
			// Values are joined with "," between quotes and then wrapped. Items a and b give
			// "a","b". A null list or key, or no values, gives an empty string, which
			// loadEntitlements treats as nothing to load.
			ids = StringUtil.joinAll("\",\"", items, entitlementKey);
			if (!StringUtil.isEmpty(ids)) {
				ids = "\"" + ids + "\"";
			}
		}
		return ids;
	}
	
	public static void loadEntitlementsListing(final Context context, final String listingsIdsAsString) {
		loadEntitlements(context, Api.getListingsEntitlements(null), listingsIdsAsString);
	}
	
	public static ContentValues[] loadEntitlements(final Context context, final String url, final String ids) {
		ContentValues result[] = null;
		// Empty ids send no request and return null.
		if (!StringUtil.isEmpty(ids)) {
			PostDataSourceRequest request = new PostDataSourceRequest(url, String.format(ENTITLEMENTS_POST_BODY, ids));
			request.setCacheExpiration(60000L);
			request.setCacheable(true);
			request.setForceUpdateData(true);
			try {
				Object resultObject = AbstractRequestManager.execute(context, "processor:EntitledInfoArrayProcessor", "xcore:httpdatasource", request);
				// The result stays null if the processor returns anything other than a
				// ContentValues array.
				if (resultObject instanceof ContentValues[]) {
					result = (ContentValues[]) resultObject;
				}

			} catch (final Exception ignore) {
				// On any failure the stored rows for these ids are deleted. The ids are already
				// quoted, so they fit the IN clause.
				context.getContentResolver().delete(ModelContract.getUri(EntitledInfo.class), "id IN (" + ids + ")", null);

			}
		}
		return result;
	}
	
	/**
	 * The field "entitled" must hold a number whenever the record exists and the reason matches,
	 * because Integer.parseInt throws on null or non-numeric text.
	 */
	public static boolean testEntitledError(final ContentValues entitled, final String reason) {
		return (entitled != null && 
				StringUtil.isEquals(reason, entitled.getAsString("notEntitledReason")) &&
				Integer.parseInt(entitled.getAsString("entitled")) == 0);
	}
	
	public static boolean isEntitled(final ContentValues entitle) {
		boolean result = false;
		if (entitle != null) {
			Integer entitledValue = entitle.getAsInteger("entitled");
			// Only the value 1 counts. A missing field or any other number gives false.
			result = entitledValue != null && entitledValue.equals(1);
		}
		return result;
	}
}
