/*
 * Keeps playback bookmarks in step between the local BookMark table and the server bookmarks
 * endpoint. putBookMarks writes the row locally first and then sends an HTTP PUT. The delete
 * methods send HTTP DELETE calls and clear local rows or broadcast afterwards. The load methods
 * fetch bookmarks through the xcore data-source service. Results reach the UI as local broadcasts
 * or a callback.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.HashUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;
import com.ralrevex.orionandroid.xcore.impl.http.DeleteDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.http.PutDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;

public final class BookMarkHelper {

	/**
	 * Stores bookMark info in the DB and sends it to the server.
	 *
	 * @param context
	 *            Application context
	 * @param bookMark
	 *            Class with bookMark info (mediaItemId, listingId, offset, play state)
	 * @param state
	 *            bookmark play state with play state and state
	 * @param handler
	 *            handler for the request result receiver
	 */
	public static void putBookMarks(final Context context, final BookMark.Mark bookMark, final BookMark.PlayState state, final Handler handler) {
		ContentValues values = new ContentValues();
		// The local row's _id is derived from both ids together, so a listing bookmark and a
		// media-item bookmark get different rows.
		long id = HashUtils.generateId(bookMark.mediaItemId, bookMark.listingId);
		String url = Api.getBookmarks();

		values.put("_id", id);
		values.put("offset", bookMark.offset);
		values.put("playState", bookMark.playState);
		String contentValuesMediaItemId = bookMark.mediaItemId;
		// A listing bookmark sends listingId in the JSON and drops mediaItemId. A media-item
		// bookmark puts its id in the URL and drops both ids from the JSON. If both ids are empty,
		// neither branch runs and the base URL is used.
		if (!StringUtil.isEmpty(bookMark.listingId)){
			values.put("listingId", bookMark.listingId);
			bookMark.setMediaItemId(null);
		} else if (!StringUtil.isEmpty(bookMark.mediaItemId)) {
			values.put("mediaItemId", bookMark.mediaItemId);
			bookMark.setListingId(null);
			url = Api.getBookmarks(bookMark.mediaItemId);
			bookMark.setMediaItemId(null);
		}
		// A non-null state changes only the local row, overriding playState. The JSON body still
		// carries the play state from the mark.
		if (state != null) {
			values.put("local_playState", state.getState());
			values.put("playState", state.getState());
		}

		// This runs after the branch, so the row always keeps the caller's mediaItemId even when
		// it was cleared from the mark for the JSON body.
		values.put("mediaItemId", contentValuesMediaItemId);
		values.put("lastUpdated", ServerTimeUtils.getServerTime());

		// The local write happens before the request. onError does nothing, so after a failed PUT
		// the row keeps its new values and no broadcast is sent.
		ContentUtils.putEntity(context, BookMark.class, values);
		String bookMarkJsonObject = GsonFactory.getInstance().toJson(bookMark);
		PutDataSourceRequest request = new PutDataSourceRequest(url, bookMarkJsonObject);
		request.setForceUpdateData(false);
		// The cache lasts 60000 ms, one minute.
		request.setCacheExpiration(60000L);
		DataSourceService.execute(context, request, "xcore:post:empty:result:processor", "xcore:httpdatasource", new StatusResultReceiver(handler) {
			@Override
			public void onStart(Bundle resultData) {
			}

			@Override
			public void onDone(Bundle resultData) {
				// Only a successful PUT broadcasts ACTION_ON_BOOK_MARK_UPDATED.
				final Intent intent = new Intent("com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_UPDATED");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}

			@Override
			public void onError(Exception exception) {
			}
		});
	}

	/**
	 * Makes http DELETE request to delete bookMarks of bookMarks with media
	 * items in cursor
	 *
	 * @param context
	 *            application context
	 * @param cursor
	 *            cursor with media items ids of those bookMarks, that have to
	 *            be removed .
	 */
	public static void deleteBookMarks(final Context context, final Cursor cursor) {
		// An empty cursor sends nothing and removes nothing. The cursor is moved to its end and is
		// not closed here.
		if (cursor.moveToFirst()) {
			// The first row's DELETE seeds the joined request, and each later row adds one more.
			// All of them run as a single service call.
			DataSourceRequest.JoinedRequestBuilder requestBuilder =
					new DataSourceRequest.JoinedRequestBuilder(
							new DeleteDataSourceRequest(
									Api.getBookmarks(
											CursorUtils.getString("real_id", cursor)
									)
							));
			requestBuilder.setDataSource("xcore:httpdatasource")
					.setProcessor("xcore:post:empty:result:processor");
			// Builds a quoted, comma-separated list for the SQL IN clause. Rows A, B and C give
			// 'A','B','C'.
			String mediaItemIds = "'"+CursorUtils.getString("real_id", cursor)+"'";
			while (cursor.moveToNext()) {
				String realId = CursorUtils.getString("real_id", cursor);
				requestBuilder.add(new DeleteDataSourceRequest(
						Api.getBookmarks(
								realId
						)));
				mediaItemIds+= ",'" +realId+"'";
			}

			// Copied into a final variable so the anonymous receiver can read it.
			final String removedIds = mediaItemIds;
			DeleteDataSourceRequest request = (DeleteDataSourceRequest) requestBuilder.build();
			DataSourceService.execute(context, request, "xcore:post:empty:result:processor", "xcore:httpdatasource", new StatusResultReceiver(new Handler()) {
				@Override
				public void onStart(Bundle resultData) {

				}

				@Override
				public void onDone(Bundle resultData) {
					// Local rows are removed only after the server call succeeds. Their
					// mediaItemId is matched against the real_id values sent.
					ContentUtils.removeEntities(context, BookMark.class, "mediaItemId IN(" + removedIds + ")");
				}

				@Override
				public void onError(Exception exception) {
					// A 404 is treated like success and the rows are removed. Any other error
					// keeps the rows and broadcasts ACTION_ON_BOOK_MARK_UPDATED instead.
					if (exception instanceof IOStatusException && ((IOStatusException)exception).getStatusCode() == 404) {
						ContentUtils.removeEntities(context, BookMark.class, "mediaItemId IN(" + removedIds + ")");
					} else {
						final Intent intent = new Intent("com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_UPDATED");
						LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					}
				}
			});
		}
	}


	/**
	 * Delete bookmark of media item by it mediaItemId
	 * @param context application context
	 * @param mediaItemId mediaItem id
	 */
	public static void deleteBookMark(final Context context, final String mediaItemId) {
		// No local row is touched here. Listeners learn of the deletion through the broadcast,
		// which carries the id.
		DeleteDataSourceRequest request = new DeleteDataSourceRequest(
				Api.getBookmarks(mediaItemId));
		DataSourceService.execute(context, request, "xcore:post:empty:result:processor", "xcore:httpdatasource", new StatusResultReceiver(new Handler()) {
			@Override
			public void onStart(Bundle resultData) {

			}

			@Override
			public void onDone(Bundle resultData) {
				final Intent intent = new Intent("com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_DELETE");
				intent.putExtra("extra_mediaitem_id", mediaItemId);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}

			@Override
			public void onError(Exception exception) {
				// A 404 is reported as a deletion like success. Other errors send nothing.
				if (exception instanceof IOStatusException && ((IOStatusException)exception).getStatusCode() == 404) {
					final Intent intent = new Intent("com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_DELETE");
					intent.putExtra("extra_mediaitem_id", mediaItemId);
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
			}
		});
	}

	public static void loadBookMarkForMediaItem(final Context context, String mediaItemId, final ISuccess<Long> successCallback) {
		DataSourceRequest request = new DataSourceRequest(Api.getBookmarks(mediaItemId));
		request.setCacheable(true);
		// The request is cacheable, but forceUpdateData asks for fresh data on each call.
		request.setForceUpdateData(true);
		DataSourceService.execute(context, request, "xcore:pure_bookmarks:array:processor", "xcore:httpdatasource", new StatusResultReceiver(new Handler()) {
			@Override
			public void onStart(Bundle resultData) {

			}

			@Override
			public void onDone(Bundle resultData) {
				DataSourceRequest bookMarkRequest = DataSourceRequest.fromBundle(resultData);
				// The array processor leaves the offset as the request parameter
				// key_book_mark_offset, which is parsed as a long.
				long offset = Long.valueOf(bookMarkRequest.getParam("key_book_mark_offset"));
				successCallback.success(offset);
			}

			@Override
			public void onError(Exception exception) {
				// Any error is reported as offset 0, the same value as a bookmark at the start.
				successCallback.success(0L);
			}
		});
	}

	/**
	 * Loads the bookMarks for the media group, which id received from args
	 * @param context Application Context
	 * @param mediaGroupId Id of the mediaGroup
	 * @param count Number of the items
	 * @param skipCount Number of items to be skipped
	 */
	public static void loadBookMarksForMediaGroup(final Context context, final String mediaGroupId, Integer count, Integer skipCount) {
		DataSourceRequest request = new DataSourceRequest(
				Api.getBookmarks(count, skipCount, mediaGroupId));
		request.setCacheable(true);
		// The cache lasts 180000 ms, three minutes.
		request.setCacheExpiration(180000);
		request.setForceUpdateData(false);
		// Nothing is returned and any exception is dropped. Results exist only as whatever the
		// bookmarks processor stores.
		try {
			AbstractRequestManager.execute(context, "xcore:bookmarks:array:processor", "xcore:bookmarksListingHttpdatasource", request);
		} catch (Exception ignored) {
		}

	}
}
