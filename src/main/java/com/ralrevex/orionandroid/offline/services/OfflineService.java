/*
 * Runs offline work off the main thread. Each start command is wrapped in a Message carrying the
 * start id and the intent, then queued to an OfflineHandler on a private HandlerThread created in
 * onCreate. The static helpers only build intents with an action string and extras and start the
 * service, so requests are handled one at a time in arrival order. The nested receiver reconciles
 * pending bookmark rows against the local bookmark table when a request finishes.
 */
package com.ralrevex.orionandroid.offline.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit.BookmarkCreator;
import com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit.BookmarkParams;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;
import com.ralrevex.orionandroid.xcore.impl.model.BookMarkOv;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class OfflineService extends Service {
	private volatile Looper looper;
	OrionPlayer orionPlayer;
	volatile OfflineHandler handler;

	public static void checkOfflineBookMark(Context context) {
		Intent intent = new Intent(context, OfflineService.class);
		intent.setAction("OfflineService.action.ACTION_CHECK_OV_BOOK_MARK");
		context.startService(intent);
	}

	public static void syncOfflineEntitlements(Context context, String id) {
		Intent intent = new Intent(context, OfflineService.class);
		intent.setAction("OfflineService.action.ACTION_SYNC_ENTITLEMENT");
		intent.putExtra("EXTRA_ID", id);
		context.startService(intent);
	}

	/**
	 * Same action as the overload above, but without EXTRA_ID.
	 */
	public static void syncOfflineEntitlements(Context context) {
		Intent intent = new Intent(context, OfflineService.class);
		intent.setAction("OfflineService.action.ACTION_SYNC_ENTITLEMENT");
		context.startService(intent);
	}

	public static void syncAssetInformation(Context context, String langCQ5, String langOESP) {
		Intent intent = new Intent(context, OfflineService.class);
		intent.setAction("OfflineService.action.ACTION_SYNC_ASSET_INFO");
		intent.putExtra("EXTRA_CQ5_LANG", langCQ5);
		intent.putExtra("EXTRA_OESP_LANG", langOESP);
		context.startService(intent);

	}


	@Override
	public void onCreate() {
		super.onCreate();

		// One background thread per service instance; messages are handled in the order
		// onStartCommand queues them.
		HandlerThread thread = new HandlerThread("OfflineService");
		thread.start();

		looper = thread.getLooper();
		orionPlayer = OrionPlayerFactory.getOrionPlayer();
		handler = new OfflineHandler(this, looper);
	}

	@Override
	public void onDestroy() {
		// Ends the HandlerThread's loop so the thread can finish; messages still queued are
		// dropped.
		looper.quit();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		Message msg = this.handler.obtainMessage();
		// The start id and the intent, which may be null after a sticky restart, travel to the
		// handler inside the message.
		msg.arg1 = startId;
		msg.obj = intent;
		this.handler.sendMessage(msg);
		return START_STICKY;
	}

	static class OfflineBookMarkResultReceiver extends StatusResultReceiver {
		final OfflineService offlineService;
		/**
		 * Holds a private copy, so later changes to the caller's collection do not affect onDone;
		 * null or empty input leaves it empty.
		 */
		private final Collection<ContentValues> pendingValues = new ArrayList<>();

		OfflineBookMarkResultReceiver(OfflineService offlineService, Handler handler, Collection<ContentValues> pendingValues) {
			super(handler);
			this.offlineService = offlineService;

			if (pendingValues != null && !pendingValues.isEmpty()) {
				this.pendingValues.addAll(pendingValues);
			}
		}

		/**
		 * Keys each local bookmark row by mediaItemId and skips empty ids; when an id repeats, the
		 * later cursor row wins. The cursor is closed whether or not it had rows.
		 */
		private static void fillBookmarkMap(Map<String, ContentValues> offlineBookmarks) {
			CursorModel offlineBookmarkCursor = ContentProvider
					.core()
					.table(BookMark.TABLE)
					.projection("offset", "mediaItemId", "lastUpdated")
					.cursor();
			if (!CursorUtils.isEmpty(offlineBookmarkCursor) && offlineBookmarkCursor.moveToFirst()) {
				do {
					String mediaItemId = offlineBookmarkCursor.getAsString("mediaItemId");
					if (!TextUtils.isEmpty(mediaItemId)) {
						offlineBookmarks.put(mediaItemId, CursorUtils.cursorRowToContentValues(offlineBookmarkCursor));
					}
				} while (offlineBookmarkCursor.moveToNext());
			}
			CursorUtils.close(offlineBookmarkCursor);
		}

		@Override
		public void onStart(Bundle resultData) {
		}

		@Override
		public void onDone(Bundle resultData) {
			Map<String, ContentValues> offlineBookmarks = new HashMap<>();
			fillBookmarkMap(offlineBookmarks);

			// The newer lastUpdated wins. For example, a pending 500 against a local 300 creates a
			// stopped bookmark at the pending offset. With no local row the local time counts as
			// 0, so any positive time wins. An equal or older time deletes that item's BookMarkOv
			// row instead.
			for (ContentValues cv : this.pendingValues) {
				String mediaItemId = cv.getAsString("mediaItemId");
				if (!TextUtils.isEmpty(mediaItemId)) {
					ContentValues offlineBookMark = offlineBookmarks.get(mediaItemId);
					long offlineLastUpdated = offlineBookMark == null ? 0 : longOrZero(offlineBookMark.getAsLong("lastUpdated"));
					long ovLastUpdated = longOrZero(cv.getAsLong("lastUpdated"));
					if (ovLastUpdated > offlineLastUpdated) {

						Long durationMls = cv.getAsLong("duration");
						Long offsetMls = cv.getAsLong("offset");

						// A missing duration or offset becomes 0.
						BookmarkParams params = BookmarkParams.builder()
								.setPlayingState(BookMark.PlayState.STOPPED)
								.setDuration(durationMls == null ? 0 : durationMls)
								.setCurrentPosition(offsetMls == null ? 0 : offsetMls)
								.setMediaItemId(mediaItemId)
								.build();
						BookmarkCreator.newInstance().create(params);
					} else {
						ContentProvider.core().table(BookMarkOv.TABLE).where("mediaItemId = ?").whereArgs(mediaItemId).delete();
					}
				}
			}
		}

		private static long longOrZero(Long longObject) {
			return longObject == null ? 0 : longObject;
		}

		@Override
		public void onError(Exception e) {
		}
	}
}
