/*
 * Applies one update request to the download provider's "file" table, choosing a branch from the
 * integer that DownloadProvider.contentMatcher returns for the request URI. Plain branches write
 * rows and send notifications. The queue branches rebuild the pending download queue, either from
 * the "file" rows or through DownloadProvider.getQueue. They then pick a continue index with
 * placeInQueue and pass it to updateQueueItem, which persists it. Removal and expiry branches also
 * write "downloadEnd", "downloadRemoved" or "event" rows and schedule the matching
 * ScheduledRequestWorker jobs. The database comes from the owner's helper, and that helper is
 * closed when call() ends, whether it returns or throws.
 */
package app.backplane;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import app.cookie.ClockSync;
import com.briridor.virtuososdk.backplane.ScheduledRequestWorker;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoEvent;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Holds the arguments of a single update. call() returns the affected row count, a fixed 1 for the
 * remove/expire group, 0 when that group cannot query its row, or -1 when a queue request finds
 * nothing to change.
 */
public class ProviderUpdateTask implements Callable<Integer> {

	public final Uri uri;
	public final ContentValues values;
	public final String selection;
	public final String[] selectionArgs;

	/**
	 * Provider handed back to every static DownloadProvider helper: database helper, queue
	 * building, registry writes and notifications.
	 */
	public final DownloadProvider owner;

	/**
	 * The arguments are stored by reference. The parse-complete branch writes a new errorType back
	 * into the caller's values.
	 */
	public ProviderUpdateTask(DownloadProvider owner, Uri uri,
			ContentValues values, String selection, String[] selectionArgs) {
		this.owner = owner;
		this.uri = uri;
		this.values = values;
		this.selection = selection;
		this.selectionArgs = selectionArgs;
	}

	@Override
	public Integer call() throws Exception {
		// Every branch uses this one writable handle. The helper is closed in the outer finally
		// after the switch, so nothing may use db once call() has ended.
		SQLiteDatabase db = DownloadProvider.getDbHelper(owner).getWritableDatabase();
		int updated;
		try {
			// Any code without a case falls to the default branch and throws
			// IllegalArgumentException, which still closes the helper.
			int match = DownloadProvider.contentMatcher.match(uri);
			switch (match) {
			// Updates every row the caller's selection matches. The notification carries id 0
			// because no single item is targeted.
			case 1: {
				updated = db.update("file", values, selection, selectionArgs);
				DownloadProvider.notifyItemChanged(owner, 0L, match);
				break;
			}
			case 2: {
				// Path segment 2 holds the uuid. A shorter path makes List.get throw before
				// anything is written.
				String uuid = uri.getPathSegments().get(2);
				// the uuid is bound as the first argument, followed by the caller's arguments
				String[] args;
				if (selectionArgs != null) {
					args = new String[selectionArgs.length + 1];
					args[0] = uuid;
					for (int i = 0; i < selectionArgs.length; i++) {
						args[i + 1] = selectionArgs[i];
					}
				} else {
					args = new String[] { uuid };
				}
				// The caller's selection is wrapped in parentheses so that an OR inside it cannot
				// escape the uuid filter. For example, selection "a=? OR b=?" with args ["1","2"]
				// becomes "uuid=? AND (a=? OR b=?)" bound to [uuid,"1","2"].
				updated = db.update("file", values, "uuid=?"
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), args);
				DownloadProvider.notifyItemChanged(owner, 0L, match);
				break;
			}
			case 4: {
				// Unlike the other item branches, this one takes the id from path segment 1. The
				// same string is parsed as a long for the notification.
				String imageId = uri.getPathSegments().get(1);
				updated = db.update("file", values, "_id=" + imageId
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection
								+ ")" : ""), selectionArgs);
				DownloadProvider.notifyItemChanged(owner, Long.parseLong(imageId), match);
				// notify if this update marked the asset ready for fast play
				if (values.containsKey("fastPlayReady") && values.getAsBoolean("fastPlayReady")) {
					DownloadProvider.notifyPath(owner, "/assets/deferred");
				}
				break;
			}
			// Codes 6 and 42 differ only in the last argument to placeInQueue, which is true for
			// 42. Any exception is logged and swallowed. If it happens before the row write, 0 is
			// returned; after it, the row count stands.
			case 6:
			case 42: {
				String id = uri.getPathSegments().get(2);
				updated = 0;
				try {
					// buildValues turns the caller's values for this id into the row values
					// actually written. The same derived values are passed to updateQueueItem
					// below.
					ContentValues v = DownloadProvider.buildValues(owner, values, id, db);
					updated = db.update("file", v, "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
					// The queue is read after the row write so that it reflects the new values.
					// The search for the continue index starts at the current queue size.
					DownloadProvider.DownloadQueue queue = DownloadProvider.getQueue(owner, db);
					int queueSize = DownloadProvider.getQueueSize(owner, db);
					int insertIndex = DownloadProvider.placeInQueue(owner, queue, queueSize, match == 42);
					DownloadProvider.updateQueueItem(owner, db, v, queue, -1L, insertIndex, false, 0, match);
					DownloadProvider.notifyDownloadsChanged(owner);
					DownloadProvider.notifyChanged(owner);
				} catch (Exception e) {
					CnCLogger.Log.error("issue updating on download complete", e);
				}
				break;
			}
			case 11: {
				// Flushes the pending queue. The cursor is opened before the update because the
				// update moves the matched rows to contentState 1, after which they no longer
				// match the filter and could not be listed.
				Cursor cursor = null;
				try {
					cursor = db.query("file",
							new String[] { "assetId", "uuid", "currentSize", "downloadPermissionCode" },
							"pending=1 AND errorType != 0 AND contentState=0", null, null, null, null);
					ContentValues v = new ContentValues();
					v.put("contentState", 1);
					v.put("modifyTime", new Date().getTime() / 1000L);
					updated = db.update("file", v, "pending=1 AND errorType != 0 AND contentState=0", null);
					// The saved queue index is reset to 0 even when no rows matched. The active
					// flag and item notification follow only when at least one row changed.
					DownloadProvider.saveQueueIndex(owner, db, 0);
					if (updated > 0) {
						DownloadProvider.setPendingQueueActive(owner, 1);
						DownloadProvider.notifyItemChanged(owner, 0L, match);
					}
					if (cursor != null) {
						int idxAssetId = cursor.getColumnIndex("assetId");
						int idxUuid = cursor.getColumnIndex("uuid");
						int idxSize = cursor.getColumnIndex("currentSize");
						int idxPcode = cursor.getColumnIndex("downloadPermissionCode");
						while (cursor.moveToNext()) {
							String assetId = cursor.getString(idxAssetId);
							String uuid = cursor.getString(idxUuid);
							DownloadProvider.recordDownloadRemoved(owner, db, cursor.getLong(idxSize), assetId, uuid, null);
							// A "downloadEnd" record is written only for rows whose permission
							// code is zero or positive. Every row still gets
							// recordDownloadRemoved.
							if (cursor.getInt(idxPcode) >= 0) {
								ContentValues vDpA = new ContentValues();
								vDpA.put("assetId", assetId);
								vDpA.put("uuid", uuid);
								vDpA.put("reason", "DOWNLOAD REMOVED:FLUSH");
								db.insert("downloadEnd", null, vDpA);
							}
						}
						// The worker is scheduled once after the loop, and also when the cursor
						// held no rows.
						ScheduledRequestWorker.scheduleDownloadEnd(owner.getContext());
					}
					DownloadProvider.notifyAll(owner);
				} finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
				break;
			}
			case 12:
			case 13:
			case 43:
			case 44:
			case 55: {
				// Re-queues one item after writing its row. Codes 43 and 44 pass true to
				// placeInQueue. Code 55 resumes an item and tries to keep its old slot.
				String id = uri.getPathSegments().get(2);
				ContentValues v = DownloadProvider.buildValues(owner, values, id, db);
				updated = db.update("file", v, "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
				// now update the queue
				DownloadProvider.DownloadQueue queue = DownloadProvider.getQueue(owner, db);
				// For every code but 55 the search starts one past the end. For example, a queue
				// size of 4 gives a start index of 5.
				int insertIndex = DownloadProvider.getQueueSize(owner, db);
				if (match != 55) {
					insertIndex++;
				} else {
					// reinsert the resumed item in its original position, not at the end
					try {
						// For example, with a queue size of 4 and an unpaused item stored at
						// position 2, the start becomes 2. A paused item, or one at position 4 or
						// later, keeps 4.
						DownloadProvider.QueueItem item = queue.get(Long.parseLong(id));
						if (item != null) {
							long position = item.position;
							if (position < insertIndex && !item.paused) {
								insertIndex = (int) position;
							}
						}
					} catch (NumberFormatException e) {
						CnCLogger.Log.warn("Could not parse item index in queue pause/resume");
					}
				}
				int index = DownloadProvider.placeInQueue(owner, queue, insertIndex, match == 44 || match == 43);
				DownloadProvider.updateQueueItem(owner, db, v, queue, -1L,
						index, false, 0, match);
				// After a resume, if the built values still carry errorType 9 (the value this code
				// treats as paused), a pause path is notified for the id. Otherwise the pending
				// queue active flag is set to 0.
				if (match == 55) {
					if (v.getAsInteger("errorType").intValue() == 9) {
						DownloadProvider.notifyPath(owner, "/dq/pause/" + id);
					} else {
						DownloadProvider.setPendingQueueActive(owner, 0);
					}
				}
				break;
			}
			case 14:
			case 17:
			case 18:
			case 45:
			case 46:
			case 49: {
				// Shared setup for retry (14, 49), move (18, 46) and insert (17, 45). The queue is
				// rebuilt here from the rows, not taken from getQueue.
				DownloadProvider.DownloadQueue queue = new DownloadProvider.DownloadQueue();
				String[] projection = new String[] { "value" };
				int activeIndex;
				Cursor cursor = null;
				try {
					// The active index comes from the registry entry "pendingQueueActive". A
					// missing row or empty value means index 0, and a non-numeric value throws
					// NumberFormatException.
					cursor = db.query("registry", projection, "name=?",
							new String[] { "pendingQueueActive" }, null, null, null);
					String activeValue = "";
					if (cursor != null && cursor.moveToFirst()) {
						activeValue = cursor.getString(0);
					}
					if (cursor != null) {
						cursor.close();
					}
					if (TextUtils.isEmpty(activeValue)) {
						activeIndex = 0;
					} else {
						cursor = null;
						activeIndex = Integer.parseInt(activeValue);
					}

					SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
					queryBuilder.setTables("file");
					queryBuilder.setProjectionMap(DownloadProvider.getProjectionMap());
					// The rows are sorted by queuePosition ascending, so queue.add appends the
					// items in queue order.
					cursor = queryBuilder.query(db,
							new String[] { "_id", "uuid", "queuePosition", "errorCount", "errorType", "downloadPermissionCode" },
							"pending=1 AND errorType != 0 AND contentState=0",
							null, null, null, "queuePosition ASC");
					if (cursor != null) {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							DownloadProvider.QueueItem item = new DownloadProvider.QueueItem();
							item.id = cursor.getLong(cursor.getColumnIndex("_id"));
							item.position = cursor.getLong(cursor.getColumnIndex("queuePosition"));
							cursor.getString(cursor.getColumnIndex("uuid"));
							int itemError = cursor.getInt(cursor.getColumnIndex("errorType"));
							// An item counts as blocked when errorType is 13 or the permission
							// code is -61, and as paused when errorType is 9.
							item.blocked = (itemError == 13 || cursor.getInt(cursor.getColumnIndex("downloadPermissionCode")) == -61);
							item.paused = (itemError == 9);
							// If errorCount cannot be read, the item's default is kept.
							try {
								item.errorCount = cursor.getLong(cursor.getColumnIndex("errorCount"));
							} catch (Exception e) { }
							queue.add(item);
							cursor.moveToNext();
						}
						cursor.close();
						cursor = null;
					}
				} finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}

				// Retry only applies to an item that is queued and has failed at least 3 times.
				// Otherwise -1 is returned and nothing is written.
				if (match == 14 || match == 49) {
					String id = uri.getPathSegments().get(2);
					DownloadProvider.QueueItem item = queue.get(Long.parseLong(id));
					if (item == null || item.errorCount < 3L) {
						return -1;
					}
					ContentValues v = new ContentValues();
					v.put("errorCount", 0);
					v.put("modifyTime", System.currentTimeMillis() / 1000L);
					updated = db.update("file", v, "_id=?", new String[] { id });
					if (updated == 0) {
						return -1;
					}
					item.errorCount = 0L;
					boolean fromItem;
					// The search starts from the item's own position, unless the item sits after
					// the active index and the queue's size differs from its item list's size. For
					// example, with active index 1, the item at 3 and differing sizes, the search
					// starts at 1.
					if (item.position > activeIndex && queue.size() != DownloadProvider.DownloadQueue.getItems(queue).size()) {
						fromItem = false;
					} else {
						fromItem = true;
					}
					int startIndex = fromItem ? (int) item.position : activeIndex;
					int insertIndex = DownloadProvider.placeInQueue(owner, queue, startIndex, match == 49);
					// moved is true when the search started from the item or landed away from the
					// active index. Only then is the pending queue active flag cleared. The new
					// index is saved in either case.
					boolean moved = fromItem || insertIndex != activeIndex;
					DownloadProvider.saveQueueIndex(owner, db, insertIndex);
					if (moved) {
						DownloadProvider.setPendingQueueActive(owner, 0);
					}
					DownloadProvider.notifyItemChanged(owner, 0L, match);
				} else if (match == 18 || match == 46) {
					DownloadProvider.QueueItem item = queue.get(Long.parseLong(uri.getPathSegments().get(2)));
					if (item == null) {
						return -1;
					}
					// The target is clamped to 0..size, and a missing queuePosition means the end.
					// For example, with 5 items a request of 9 gives 5 and a request of -2 gives
					// 0.
					Integer requested = values.getAsInteger("queuePosition");
					int target = DownloadProvider.DownloadQueue.getItems(queue).size();
					if (requested != null) {
						target = Math.min(Math.max(requested.intValue(), 0), DownloadProvider.DownloadQueue.getItems(queue).size());
					}
					long position = item.position;
					// -1 is returned when the item is already at the target, or when it is last
					// and the target is the end. For example, with 5 items, position 4 and target
					// 5 return -1.
					if (position == target || (position == DownloadProvider.DownloadQueue.getItems(queue).size() - 1
							&& target == DownloadProvider.DownloadQueue.getItems(queue).size())) {
						return -1;
					}
					// The active item is taken before the list is reordered, so that a later check
					// can tell whether the move changed which item is active.
					DownloadProvider.QueueItem previousActive = queue.getAt(activeIndex);
					DownloadProvider.DownloadQueue.getItems(queue).remove(item);
					// After the removal the list is one shorter, so min() turns a target equal to
					// the old size into an append.
					DownloadProvider.DownloadQueue.getItems(queue).add(
							Math.min(target, DownloadProvider.DownloadQueue.getItems(queue).size()), item);
					long newPosition = item.position;
					long active = activeIndex;
					// work out where the queue continues from after the move
					if (newPosition >= active && target < activeIndex) {
						if (item.isError()) {
							target = activeIndex + 1;
						}
					} else if (newPosition < active && target >= activeIndex) {
						target = activeIndex - 1;
					} else {
						target = activeIndex;
					}
					int insertIndex = DownloadProvider.placeInQueue(owner, queue, target, match == 46);
					// changed is true only when an active item existed and a different item now
					// sits at the chosen index.
					boolean changed = previousActive != null && !previousActive.isSameItem(queue.getAt(insertIndex));
					updated = DownloadProvider.updateQueueItem(owner, db, values, queue, -1L, insertIndex, changed, 0, match);
				} else if (match == 17 || match == 45) {
					// Inserts an existing row into the queue. A missing row throws
					// IllegalArgumentException, and an id already queued returns -1.
					long insertID = Long.parseLong(uri.getPathSegments().get(2));
					Cursor idCursor = null;
					try {
						idCursor = db.query("file", new String[] { "_id" }, "_id=" + insertID, null,
								null, null, null);
						if (idCursor == null || idCursor.getCount() == 0) {
							throw new IllegalArgumentException("Invalid _id " + insertID);
						}
						if (!idCursor.isClosed()) {
							idCursor.close();
						}
						if (queue.get(insertID) != null) {
							return -1;
						}
						// The target is clamped and defaults to the end, as in the move branch.
						Integer requested = values.getAsInteger("queuePosition");
						int target = DownloadProvider.DownloadQueue.getItems(queue).size();
						if (requested != null) {
							target = Math.min(Math.max(requested.intValue(), 0), DownloadProvider.DownloadQueue.getItems(queue).size());
						}
						// The new item is blocked when the permission code is -61 and paused when
						// errorType is 9. A missing errorCount counts as 0.
						Integer permissionCode = values.getAsInteger("downloadPermissionCode");
						DownloadProvider.QueueItem item = new DownloadProvider.QueueItem();
						item.id = insertID;
						item.position = target;
						item.blocked = permissionCode.intValue() == -61;
						item.paused = values.getAsInteger("errorType").intValue() == 9;
						Integer errorCount = values.getAsInteger("errorCount");
						item.errorCount = errorCount == null ? 0L : errorCount.intValue();
						queue.insert(target, item);
						int insertIndex;
						// The active index is kept when the target is at or after it and
						// queue.size() differs from the item list size minus one. Otherwise the
						// search starts at the target.
						if (target >= activeIndex && queue.size() != DownloadProvider.DownloadQueue.getItems(queue).size() - 1) {
							insertIndex = activeIndex;
						} else {
							insertIndex = DownloadProvider.placeInQueue(owner, queue, target, match == 45);
						}
						// changed is true when the index moved away from the active one, when
						// target, active index and result are all 0, or when the result equals the
						// target.
						boolean changed = insertIndex != activeIndex
								|| target == 0 && activeIndex == 0 && insertIndex == 0
								|| insertIndex == target;
						// sanity check on the positions following the inserted item
						int lastIndex = DownloadProvider.DownloadQueue.getItems(queue).size() - 1;
						// The check only runs when the item is not last. It throws
						// RuntimeException unless the next entry's stored position equals the
						// inserted item's position.
						if (item.position < lastIndex) {
							DownloadProvider.QueueItem next = DownloadProvider.DownloadQueue.getItems(queue).get((int) item.position + 1);
							if (item.position != next.position) {
								throw new RuntimeException("PROBLEM INSERT AT " + item.position
										+ " replaced " + next.id + " at pos " + next.position);
							}
						}
						updated = DownloadProvider.updateQueueItem(owner, db, values, queue, insertID, insertIndex,
								changed, 0, match);
						// Queue listeners are told only when updateQueueItem reports written rows.
						// Row changes in this group are broadcast just below with the same guard.
						if (updated > 0) {
							DownloadProvider.notifyQueueChanged(owner);
						}
					} finally {
						if (idCursor != null && !idCursor.isClosed()) {
							idCursor.close();
						}
					}
				} else {
					updated = 0;
				}
				if (updated > 0) {
					DownloadProvider.notifyChanged(owner);
				}
				break;
			}
			case 19:
			case 22:
			case 47:
			case 48: {
				// Removal (19, 48) or expiry (22, 47) of one item. Codes 47 and 48 also unblock
				// -61 items and pass true to placeInQueue.
				String id = uri.getPathSegments().get(2);
				long insertID = Long.parseLong(id);
				String[] fields = new String[] { "_id", "errorType", "assetId", "queuePosition", "uuid",
						"contentType", "currentSize", "downloadPermissionCode" };
				Cursor cPauseResume = null;
				try {
					cPauseResume = db.query("file", fields, "_id=?", new String[] { id }, null, null, null);
					if (cPauseResume == null) {
						return 0;
					}
					int pCode;
					int contentType;
					int queuePosition;
					long currSize;
					String uuid;
					int errorType;
					String contentId;
					// A missing row leaves defaults: errorType 0 keeps the item out of queue
					// handling, and pCode -1 suppresses the end and removed records.
					if (!cPauseResume.moveToFirst()) {
						uuid = "";
						contentId = "";
						pCode = -1;
						contentType = 0;
						errorType = 0;
						queuePosition = 0;
						currSize = 0L;
					} else {
						errorType = cPauseResume.getInt(cPauseResume.getColumnIndex("errorType"));
						contentId = cPauseResume.getString(cPauseResume.getColumnIndex("assetId"));
						queuePosition = cPauseResume.getInt(cPauseResume.getColumnIndex("queuePosition"));
						uuid = cPauseResume.getString(cPauseResume.getColumnIndex("uuid"));
						contentType = cPauseResume.getInt(cPauseResume.getColumnIndex("contentType"));
						currSize = cPauseResume.getLong(cPauseResume.getColumnIndex("currentSize"));
						pCode = cPauseResume.getInt(cPauseResume.getColumnIndex("downloadPermissionCode"));
					}
					cPauseResume.close();

					// delete_reason is optional and defaults to 0. It decides the contentState and
					// the reason code given to updateQueueItem.
					int deleteReason = values.containsKey("delete_reason")
							? values.getAsInteger("delete_reason").intValue() : 0;
					// Rows with errorType 0, 10 or 11 skip the queue rebuild. errorType 11 also
					// marks the item as already expired.
					boolean removeFromQueue = errorType != 11 && errorType != 10 && errorType != 0;
					boolean alreadyExpired = errorType == 11;

					// Both registry entries come from one query. A row whose name is not
					// "pendingQueueActive" can only be "provider".
					cPauseResume = db.query("registry", new String[] { "name", "value" }, "name=? OR name=?",
							new String[] { "pendingQueueActive", "provider" }, null, null, null);
					String pendingVal;
					String provider;
					if (cPauseResume != null) {
						cPauseResume.moveToFirst();
						provider = "";
						pendingVal = "";
						while (!cPauseResume.isAfterLast()) {
							if (cPauseResume.getString(0).equals("pendingQueueActive")) {
								pendingVal = cPauseResume.getString(1);
							} else {
								provider = cPauseResume.getString(1);
							}
							cPauseResume.moveToNext();
						}
					} else {
						pendingVal = "";
						provider = "";
					}
					if (cPauseResume != null) {
						cPauseResume.close();
					}
					int activeIndex;
					if (!TextUtils.isEmpty(pendingVal)) {
						activeIndex = Integer.parseInt(pendingVal);
					} else {
						activeIndex = 0;
					}

					// Only expiry codes look at the backplane table. For the other codes the
					// cursor is cleared so the finally has nothing to close.
					if (match != 22 && match != 47) {
						cPauseResume = null;
					} else {
						// record an expiry event once per asset when the backplane is in use
						cPauseResume = db.query("backplane",
								new String[] { "disabled", "backplaneUser", "startup_time", "last_authentication" },
								null, null, null, null, null);
						if (cPauseResume != null) {
							if (cPauseResume.moveToFirst()
									&& cPauseResume.getInt(cPauseResume.getColumnIndex("disabled")) != 1) {
								long lastAuthentication = cPauseResume.getLong(cPauseResume.getColumnIndex("last_authentication"));
								// An event is recorded only when the first backplane row is not
								// disabled and has a positive startup_time or last_authentication.
								// The count query keeps it to one "asset_expire" event per uuid.
								if (cPauseResume.getLong(cPauseResume.getColumnIndex("startup_time")) > 0L || lastAuthentication > 0L) {
									Cursor etC = db.rawQuery("select count(*) from event where eventName='asset_expire' and assetUuid=?; ",
											new String[] { String.valueOf(uuid) });
									etC.moveToFirst();
									int eventCount = etC.getInt(0);
									etC.close();
									if (eventCount == 0) {
										Context context = owner.getContext();
										ContentValues event = new VirtuosoEvent("asset_expire",
												contentId, uuid, null, context).toContentValues();
										event.put("provider", TextUtils.isEmpty(provider) ? "" : provider);
										event.put("user_id", cPauseResume.getString(cPauseResume.getColumnIndex("backplaneUser")));
										EventUtil.addCommonFields(event, owner.getSettings());
										db.insert("event", "stringData", event);
									}
								}
							}
							cPauseResume.close();
							cPauseResume = null;
						}
					}

					DownloadProvider.DownloadQueue q;
					int insertIndex;
					boolean block;
					if (removeFromQueue) {
						if (match == 19 || match == 48) {
							DownloadProvider.recordDownloadRemoved(owner, db, currSize, contentId, uuid, provider);
						}
						// Every -61 blocked item is unblocked before the queue is rebuilt, so the
						// rebuilt items are read with their new values.
						if (match == 48 || match == 47) {
							ContentValues c0 = new ContentValues();
							c0.put("downloadPermissionCode", -1);
							c0.put("errorType", 1);
							db.update("file", c0, "pending=1 AND errorType != 0 AND contentState=0 AND downloadPermissionCode=-61", new String[0]);
						}
						// rebuild the queue without this item
						q = new DownloadProvider.DownloadQueue();
						SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
						qb.setTables("file");
						qb.setProjectionMap(DownloadProvider.getProjectionMap());
						cPauseResume = qb.query(db,
								new String[] { "_id", "contentType", "uuid", "queuePosition", "errorCount",
										"errorType", "downloadPermissionCode" },
								"pending=1 AND errorType != 0 AND contentState=0",
								null, null, null, "queuePosition ASC");
						if (cPauseResume != null) {
							cPauseResume.moveToFirst();
							while (!cPauseResume.isAfterLast()) {
								DownloadProvider.QueueItem item = new DownloadProvider.QueueItem();
								item.id = cPauseResume.getLong(cPauseResume.getColumnIndex("_id"));
								item.position = cPauseResume.getLong(cPauseResume.getColumnIndex("queuePosition"));
								cPauseResume.getString(cPauseResume.getColumnIndex("uuid"));
								cPauseResume.getInt(cPauseResume.getColumnIndex("contentType"));
								int itemError = cPauseResume.getInt(cPauseResume.getColumnIndex("errorType"));
								item.blocked = (itemError == 13 || cPauseResume.getInt(cPauseResume.getColumnIndex("downloadPermissionCode")) == -61);
								item.paused = (itemError == 9);
								try {
									item.errorCount = cPauseResume.getLong(cPauseResume.getColumnIndex("errorCount"));
								} catch (Exception e) { }
								q.add(item);
								cPauseResume.moveToNext();
							}
							cPauseResume.close();
							cPauseResume = null;
						}
						// The target is removed only from the rebuilt list. Its row stays until
						// the write below.
						DownloadProvider.QueueItem toRemove = q.get(insertID);
						if (toRemove != null) {
							DownloadProvider.DownloadQueue.getItems(q).remove(toRemove);
						}
						insertIndex = DownloadProvider.placeInQueue(owner, q, activeIndex, match == 47 || match == 48);
						// block is true when the removed item was the active one, or when the
						// search moved away from the active index.
						block = activeIndex == queuePosition || insertIndex != activeIndex;
					} else {
						q = null;
						insertIndex = 0;
						block = false;
					}

					ContentValues v = new ContentValues();
					// The timestamp comes from ClockSync after a reload, not from the device
					// clock. It is stored in seconds.
					ClockSync ts = ClockSync.getInstance();
					ts.reload();
					Date now = new Date(ts.getCurrentTime());
					if (match == 19 || match == 48) {
						// For removal, delete_reason 2 gives contentState 4, reason 1 gives 2, and
						// anything else gives 1. A negative errorType is cleared to 0.
						v.put("contentState", deleteReason == 2 ? 4 : deleteReason == 1 ? 2 : 1);
						if (errorType < 0) {
							v.put("errorType", 0);
						}
					} else {
						// Expiry clears the pending flag and size, sets errorType 11 and stamps
						// completeTime. contentType 4 also resets the "fragment" rows whose
						// parentUuid is this uuid.
						v.put("contentState", 3);
						Boolean notPending = Boolean.FALSE;
						v.put("pending", notPending);
						v.put("currentSize", 0);
						v.put("errorType", 11);
						v.put("completeTime", now.getTime() / 1000L);
						if (contentType == 4) {
							ContentValues vf = new ContentValues();
							vf.put("currentSize", 0);
							vf.put("errorType", 11);
							vf.put("pending", notPending);
							db.update("fragment", vf, "parentUuid =?", new String[] { uuid });
						}
					}
					v.put("modifyTime", now.getTime() / 1000L);
					db.update("file", v, "_id=?", new String[] { id });

					if (q != null) {
						// The reason passed on is 3 for expiry. For removal it is 2 when
						// delete_reason is 1 or 2, and 1 otherwise. For example, code 19 with
						// delete_reason 1 gives 2.
						int reason = match != 22 && match != 47
								? deleteReason != 2 && deleteReason != 1 ? 1 : 2 : 3;
						DownloadProvider.updateQueueItem(owner, db, values, q, -1L, insertIndex, block, reason, match);
						if (pCode >= 0) {
							ContentValues vDpA = new ContentValues();
							vDpA.put("assetId", contentId);
							vDpA.put("uuid", uuid);
							vDpA.put("reason", "DOWNLOAD REMOVED:" + errorType);
							db.insert("downloadEnd", null, vDpA);
							ScheduledRequestWorker.scheduleDownloadEnd(owner.getContext());
						}
					} else if (errorType == 0) {
						DownloadProvider.notifyQueueChanged(owner);
					} else if (!alreadyExpired) {
						if (pCode >= 0) {
							ContentValues vDpA2 = new ContentValues();
							vDpA2.put("assetId", contentId);
							vDpA2.put("uuid", uuid);
							db.insert("downloadRemoved", null, vDpA2);
							ContentValues c0 = new ContentValues();
							c0.put("downloadPermissionCode", -1);
							c0.put("errorType", 1);
							if (db.update("file", c0, "pending=1 AND errorType != 0 AND contentState=0 AND downloadPermissionCode=-61", new String[0]) > 0) {
								DownloadProvider.DownloadQueue q2 = DownloadProvider.getQueue(owner, db);
								int queueSize = DownloadProvider.getQueueSize(owner, db);
								int idx = DownloadProvider.placeInQueue(owner, q2, queueSize, true);
								DownloadProvider.updateQueueItem(owner, db, values, q2, -1L, idx, false, 0, match);
							}
						}
						DownloadProvider.notifyDownloadsChanged(owner);
					}

					// Expiry codes, or a row that was already expired, also notify the backplane
					// and download listeners.
					if (match == 22 || match == 47 || alreadyExpired) {
						DownloadProvider.notifyBackplane(owner);
						DownloadProvider.notifyDownloadsChanged(owner);
					}
					DownloadProvider.notifyChanged(owner);
					DownloadProvider.notifyAll(owner);
				} finally {
					if (cPauseResume != null && !cPauseResume.isClosed()) {
						cPauseResume.close();
					}
				}
				// The branch reports 1 whether or not the row write matched, unless the first
				// query returned no cursor.
				updated = 1;
				break;
			}
			case 20: {
				// Deletes everything. Both cursors are opened before the update because it moves
				// every row to contentState 1 and they would then match nothing.
				Cursor pendingCursor = null;
				Cursor idleCursor = null;
				try {
					pendingCursor = db.query("file",
							new String[] { "assetId", "uuid", "currentSize", "downloadPermissionCode" },
							"pending=1 AND errorType != 0 AND contentState=0", null, null, null, null);
					idleCursor = db.query("file",
							new String[] { "assetId", "uuid", "downloadPermissionCode" },
							"pending=0 AND errorType = 10 AND contentState=0", null, null, null, null);
					int count = 0;
					if (pendingCursor != null) {
						count = pendingCursor.getCount();
					}

					ContentValues v = new ContentValues();
					v.put("contentState", 1);
					v.put("modifyTime", new Date().getTime() / 1000L);
					// The null where clause updates every row in the table, not only the listed
					// ones.
					updated = db.update("file", v, null, null);
					DownloadProvider.saveQueueIndex(owner, db, 0);
					if (count > 0) {
						DownloadProvider.setPendingQueueActive(owner, 1);
						DownloadProvider.notifyItemChanged(owner, 0L, match);
					}
					// More updated rows than pending ones means non-queued downloads changed too.
					// For example, 3 pending and 10 updated also notifies download listeners.
					if (count < updated) {
						DownloadProvider.notifyDownloadsChanged(owner);
					}
					if (pendingCursor != null) {
						int idxAssetId = pendingCursor.getColumnIndex("assetId");
						int idxUuid = pendingCursor.getColumnIndex("uuid");
						int idxSize = pendingCursor.getColumnIndex("currentSize");
						int idxPcode = pendingCursor.getColumnIndex("downloadPermissionCode");
						while (pendingCursor.moveToNext()) {
							String assetId = pendingCursor.getString(idxAssetId);
							String uuid = pendingCursor.getString(idxUuid);
							DownloadProvider.recordDownloadRemoved(owner, db, pendingCursor.getLong(idxSize), assetId, uuid, null);
							if (pendingCursor.getInt(idxPcode) >= 0) {
								ContentValues vDpA = new ContentValues();
								vDpA.put("assetId", assetId);
								vDpA.put("uuid", uuid);
								vDpA.put("reason", "DOWNLOAD REMOVED:DELETE_ALL");
								db.insert("downloadEnd", null, vDpA);
							}
						}
						ScheduledRequestWorker.scheduleDownloadEnd(owner.getContext());
					}
					// Idle rows are those with pending 0 and errorType 10. They get
					// "downloadRemoved" records, not "downloadEnd", and their own worker.
					if (idleCursor != null) {
						int idxAssetId = idleCursor.getColumnIndex("assetId");
						int idxUuid = idleCursor.getColumnIndex("uuid");
						int idxPcode = idleCursor.getColumnIndex("downloadPermissionCode");
						while (idleCursor.moveToNext()) {
							String assetId = idleCursor.getString(idxAssetId);
							String uuid = idleCursor.getString(idxUuid);
							if (idleCursor.getInt(idxPcode) >= 0) {
								ContentValues vDpA = new ContentValues();
								vDpA.put("assetId", assetId);
								vDpA.put("uuid", uuid);
								db.insert("downloadRemoved", null, vDpA);
							}
						}
						ScheduledRequestWorker.scheduleDownloadRemoved(owner.getContext());
					}
					DownloadProvider.notifyAll(owner);
				} finally {
					if (pendingCursor != null && !pendingCursor.isClosed()) {
						pendingCursor.close();
					}
					if (idleCursor != null && !idleCursor.isClosed()) {
						idleCursor.close();
					}
				}
				break;
			}
			case 26: {
				// The matching rows are scanned before the update to choose notifications.
				// Non-pending rows with errorType 11 trigger a backplane notice and those with 10
				// a downloads notice. Pending rows with errorType 0 trigger a queue notice, and
				// other pending rows an item notice.
				boolean expired = false;
				boolean downloadsChanged = false;
				boolean queueChanged = false;
				boolean itemChanged = false;
				Cursor cursor = null;
				try {
					cursor = db.query("file", new String[] { "errorType", "pending" }, selection,
							selectionArgs, null, null, null);
					if (cursor != null) {
						while (cursor.moveToNext()) {
							int errorType = cursor.getInt(0);
							if (cursor.getInt(1) == 0) {
								expired |= errorType == 11;
								downloadsChanged |= errorType == 10;
							} else {
								queueChanged |= errorType == 0;
								itemChanged |= errorType != 0;
							}
						}
					}
				} finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
				// The notices chosen above are sent only when the update changed at least one row.
				updated = db.update("file", DownloadProvider.buildPendingValues(owner, values), selection, selectionArgs);
				if (updated > 0) {
					if (expired) {
						DownloadProvider.notifyBackplane(owner);
					}
					if (downloadsChanged) {
						DownloadProvider.notifyDownloadsChanged(owner);
					}
					if (queueChanged) {
						DownloadProvider.notifyQueueChanged(owner);
					}
					if (itemChanged) {
						DownloadProvider.notifyItemChanged(owner, 0L, match);
					}
					DownloadProvider.notifyChanged(owner);
				}
				break;
			}
			case 27: {
				// Single-row version of code 26. A missing row keeps errorType 0 and pending 0,
				// which selects the downloads notice.
				String id = uri.getPathSegments().get(2);
				int errorType = 0;
				int pending = 0;
				Cursor cursor = null;
				try {
					cursor = db.query("file", new String[] { "errorType", "pending" },
							"_id=" + id, null, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						errorType = cursor.getInt(0);
						pending = cursor.getInt(1);
					}
				} finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
				updated = db.update("file", DownloadProvider.buildPendingValues(owner, values),
						"_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
				if (updated > 0) {
					if (pending == 0) {
						if (errorType == 11) {
							DownloadProvider.notifyBackplane(owner);
						} else {
							DownloadProvider.notifyDownloadsChanged(owner);
						}
					} else if (errorType == 0) {
						DownloadProvider.notifyQueueChanged(owner);
					} else {
						DownloadProvider.notifyItemChanged(owner, Long.parseLong(id), match);
					}
					DownloadProvider.notifyChanged(owner);
				}
				break;
			}
			case 28:
			case 31: {
				// Code 31 writes the same row values as 28 but sends no item notification.
				String id = uri.getPathSegments().get(2);
				ContentValues v = DownloadProvider.buildFileValues(owner, values, id, db);
				updated = db.update("file", v, "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
				if (updated > 0 && match != 31) {
					DownloadProvider.notifyItemChanged(owner, Long.parseLong(id), match);
				}
				break;
			}
			case 30: {
				String id = uri.getPathSegments().get(2);
				// Only the queue-related values from buildQueueValues are written, and queue
				// listeners are told when a row changed.
				ContentValues v = DownloadProvider.buildQueueValues(owner, values);
				updated = db.update("file", v, "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
				if (updated > 0) {
					DownloadProvider.notifyQueueChanged(owner);
				}
				break;
			}
			case 50: {
				// Unblocks every pending -61 item by setting permission code -1 and errorType 15.
				// The queue is re-placed from its end only if some row changed.
				ContentValues v = new ContentValues();
				v.put("downloadPermissionCode", -1);
				v.put("errorType", 15);
				updated = db.update("file", v,
						"pending=1 AND errorType != 0 AND contentState=0 AND downloadPermissionCode=-61",
						new String[0]);
				if (updated > 0) {
					DownloadProvider.DownloadQueue queue = DownloadProvider.getQueue(owner, db);
					int queueSize = DownloadProvider.getQueueSize(owner, db);
					int insertIndex = DownloadProvider.placeInQueue(owner, queue, queueSize, true);
					DownloadProvider.updateQueueItem(owner, db, values, queue, -1L, insertIndex, false, 0, match);
					DownloadProvider.notifyChanged(owner);
				}
				break;
			}
			case 51: {
				// Like code 50, but it also covers -62 and -64 items and resets their errorCount.
				ContentValues v = new ContentValues();
				v.put("downloadPermissionCode", -1);
				v.put("errorType", 15);
				v.put("errorCount", 0);
				updated = db.update("file", v,
						"pending=1 AND errorType != 0 AND contentState=0 AND (downloadPermissionCode=-61 OR downloadPermissionCode=-62 OR downloadPermissionCode=-64)",
						new String[0]);
				if (updated > 0) {
					DownloadProvider.DownloadQueue queue = DownloadProvider.getQueue(owner, db);
					int queueSize = DownloadProvider.getQueueSize(owner, db);
					int insertIndex = DownloadProvider.placeInQueue(owner, queue, queueSize, true);
					DownloadProvider.updateQueueItem(owner, db, values, queue, -1L, insertIndex, false, 0, match);
					DownloadProvider.notifyChanged(owner);
				}
				break;
			}
			case 52: {
				// Same as code 51, restricted to permission code -62.
				ContentValues v = new ContentValues();
				v.put("downloadPermissionCode", -1);
				v.put("errorType", 15);
				v.put("errorCount", 0);
				updated = db.update("file", v,
						"pending=1 AND errorType != 0 AND contentState=0 AND downloadPermissionCode=-62",
						new String[0]);
				if (updated > 0) {
					DownloadProvider.DownloadQueue queue = DownloadProvider.getQueue(owner, db);
					int queueSize = DownloadProvider.getQueueSize(owner, db);
					int insertIndex = DownloadProvider.placeInQueue(owner, queue, queueSize, true);
					DownloadProvider.updateQueueItem(owner, db, values, queue, -1L, insertIndex, false, 0, match);
					DownloadProvider.notifyChanged(owner);
				}
				break;
			}
			case 54: {
				// Same as code 51, restricted to permission code -64.
				ContentValues v = new ContentValues();
				v.put("downloadPermissionCode", -1);
				v.put("errorType", 15);
				v.put("errorCount", 0);
				updated = db.update("file", v,
						"pending=1 AND errorType != 0 AND contentState=0 AND downloadPermissionCode=-64",
						new String[0]);
				if (updated > 0) {
					DownloadProvider.DownloadQueue queue = DownloadProvider.getQueue(owner, db);
					int queueSize = DownloadProvider.getQueueSize(owner, db);
					int insertIndex = DownloadProvider.placeInQueue(owner, queue, queueSize, true);
					DownloadProvider.updateQueueItem(owner, db, values, queue, -1L, insertIndex, false, 0, match);
					DownloadProvider.notifyChanged(owner);
				}
				break;
			}
			case 59: {
				String imageId = uri.getPathSegments().get(2);
				Cursor cursor = null;
				try {
					cursor = db.query("file", new String[] { "errorType" }, "_id=?",
							new String[] { imageId }, null, null, null);
					// A missing row reads as -2. A requested errorType 1 is stored as 2 when the
					// current value is -1. For example, a current -1 with a requested 1 is written
					// as 2, and this change is also put into the caller's values.
					int currentError = cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : -2;
					if (values.getAsInteger("errorType").intValue() == 1) {
						values.put("errorType", currentError == -1 ? 2 : 1);
					}
					updated = db.update("file", DownloadProvider.buildParseCompleteValues(owner, values, imageId, db),
							"_id=" + imageId + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
					if (updated > 0) {
						DownloadProvider.notifyItemChanged(owner, Long.parseLong(imageId), match);
					}
				} catch (Exception ioe) {
					CnCLogger.Log.warn("Error occurred while updating parse complete on asset " + imageId);
					updated = 0;
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				break;
			}
			case 60:
			case 61: {
				// Code 61 writes the same buildValues result as 60 but sends no item notification.
				String id = uri.getPathSegments().get(2);
				updated = db.update("file", DownloadProvider.buildValues(owner, values, id, db),
						"_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
				if (updated > 0 && match != 61) {
					DownloadProvider.notifyItemChanged(owner, Long.parseLong(id), match);
				}
				break;
			}
			case 62: {
				String id = uri.getPathSegments().get(2);
				// Writes the buildParseCompleteValues result without the errorType adjustment that
				// code 59 applies.
				updated = db.update("file", DownloadProvider.buildParseCompleteValues(owner, values, id, db),
						"_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
				if (updated > 0) {
					DownloadProvider.notifyItemChanged(owner, Long.parseLong(id), match);
				}
				break;
			}
			default: {
				throw new IllegalArgumentException("Unknown URI " + uri);
			}
			}
		} finally {
			// Runs after every branch, including early returns and exceptions, so the helper is
			// closed once per call.
			DownloadProvider.getDbHelper(owner).close();
		}
		return updated;
	}
}
