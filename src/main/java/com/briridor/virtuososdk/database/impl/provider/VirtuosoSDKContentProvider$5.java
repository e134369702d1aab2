/*
 * Runs one content-provider update as a Callable, choosing its work by the code that
 * VirtuosoSDKContentProvider.uriMatcher returns for the uri. Most branches rewrite rows of the
 * "file" table, and some also write "fragment", "event", "downloadEnd" or "downloadRemoved" rows.
 * Many branches rebuild an in-memory Queue of pending rows and work out an active position before
 * they hand both to the owner's applyQueueUpdate. The writable database is taken first and
 * released in a finally block, so early returns and thrown exceptions also release it. The Integer
 * result is usually a count of changed rows, but some branches return -1 when they refuse a
 * request, and the removal branch returns 1.
 */
package com.briridor.virtuososdk.database.impl.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.briridor.virtuososdk.backplane.DownloadEndPermissionRequest;
import com.briridor.virtuososdk.backplane.DownloadsRemovedRequest;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoEvent;
import com.briridor.virtuososdk.manager.FileManager;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Holds the arguments of one update call in final fields so that call() can do the work later. It
 * keeps no other state, so each instance serves exactly one update.
 */
final class VirtuosoSDKContentProvider$5
  implements Callable
{
  /**
   * Provider whose databaseHelper, inner Queue and QueueItem types, notification methods and
   * static helpers every branch relies on.
   */
  final VirtuosoSDKContentProvider owner;
  final Uri uri;
  /**
   * Caller's column values. Some branches write them only after sanitizeValues,
   * sanitizeStateValues or access$5100 has filtered them. Others read single keys from them, such
   * as "queuePosition", "downloadPermissionCode", "errorCount" and "delete_reason".
   */
  final ContentValues incomingValues;
  /**
   * Extra WHERE text from the caller. Branches that filter by _id or uuid join it after their own
   * placeholder with AND, inside parentheses.
   */
  final String selection;
  /**
   * Values for the placeholders in selection. Id-based branches move them one place right so that
   * the id binds first.
   */
  final String[] selectionArgs;

  VirtuosoSDKContentProvider$5(VirtuosoSDKContentProvider owner, Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    this.owner = owner;
    this.uri = uri;
    this.incomingValues = values;
    this.selection = selection;
    this.selectionArgs = selectionArgs;
  }
  
  @Override
  public final Object call()
    throws Exception
  {
    // Boxes the result as Object to satisfy the raw Callable type. Any exception from doUpdate
    // reaches whoever runs this task.
    return doUpdate();
  }
  
  /**
   * Dispatches on the uri match code and returns the value the chosen branch sets or returns.
   * Cursors opened inside each branch are closed in that branch's own finally block. The database
   * is released in the outer finally block.
   */
  private Integer doUpdate()
    throws Exception
  {
    // Taken before the try, so the outer finally calls releaseDatabase only after a database was
    // actually obtained.
    SQLiteDatabase db = this.owner.databaseHelper.getWritableDatabase();
    try
    {
      int match = VirtuosoSDKContentProvider.uriMatcher.match(this.uri);
      int update;
      switch (match)
      {
      // Plain bulk update with the caller's selection unchanged. access$5400 receives the match
      // code afterwards whatever the row count.
      case 1: 
        update = db.update("file", this.incomingValues, this.selection, this.selectionArgs);
        VirtuosoSDKContentProvider.access$5400(this.owner, match);
        break;
      case 2: 
      {
        // The uuid is the third path segment. It binds to "uuid=?", which is put ahead of the
        // caller's selection, so the caller's arguments follow it. For example, selection
        // "pending=?" with args ["1"] gives "uuid=? AND (pending=?)" with args [uuid, "1"].
        String uuid = (String)this.uri.getPathSegments().get(2);
        String[] args;
        if (this.selectionArgs != null)
        {
          args = new String[this.selectionArgs.length + 1];
          args[0] = uuid;
          for (int i = 0; i < this.selectionArgs.length; i++) {
            args[i + 1] = this.selectionArgs[i];
          }
        }
        else
        {
          args = new String[] { uuid };
        }
        update = db.update("file", this.incomingValues, new StringBuilder("uuid=?").append(!TextUtils.isEmpty(this.selection) ? " AND (" + this.selection + ")" : "").toString(), args);
        VirtuosoSDKContentProvider.access$5400(this.owner, match);
        break;
      }
      case 4: 
      {
        // Unlike the other id branches, this one takes the id from the second path segment, index
        // 1.
        String str = (String)this.uri.getPathSegments().get(1);
        update = db.update("file", this.incomingValues, idSelection(this.selection), idSelectionArgs(str, this.selectionArgs));
        Long.parseLong(str);
        VirtuosoSDKContentProvider.access$5400(this.owner, match);
        break;
      }
      case 6: 
      case 42: 
      {
        String str = (String)this.uri.getPathSegments().get(2);
        update = 0;
        // Any exception from sanitizing, updating or queue handling is logged and swallowed. If
        // the failure comes after db.update, the row count already written is still returned.
        try
        {
          ContentValues values = VirtuosoSDKContentProvider.sanitizeValues(this.incomingValues);
          update = db.update("file", values, idSelection(this.selection), idSelectionArgs(str, this.selectionArgs));
          VirtuosoSDKContentProvider.Queue queue = VirtuosoSDKContentProvider.access$4600(this.owner, db);
          // access$3800 receives the rebuilt queue and the stored active position. Its result
          // becomes the active position passed to applyQueueUpdate.
          int position = VirtuosoSDKContentProvider.access$3800(queue, VirtuosoSDKContentProvider.getActiveQueuePosition(db));
          // -1L names no single item, false marks the active item as unchanged, and 0 is the
          // removal type, the same triple the other refresh-style branches pass.
          this.owner.applyQueueUpdate(db, values, queue, -1L, position, false, 0, match);
          this.owner.notifyDownloadsChanged();
          VirtuosoSDKContentProvider.access$6500(this.owner);
        }
        catch (Exception e)
        {
          CnCLogger.Log.e("issue updating on download complete", e);
        }
        break;
      }
      case 11: 
      {
        Cursor cursor = null;
        try
        {
          // The affected rows are read before the update, because setting contentState to 1 means
          // they would no longer match this filter afterwards.
          cursor = db.query("file", new String[] { "assetId", "uuid", "currentSize", "downloadPermissionCode" }, "pending=1 AND errorType != 0 AND contentState=0", null, null, null, null);
          if (cursor != null) {
            cursor.getCount();
          }
          ContentValues values = new ContentValues();
          values.put("contentState", Integer.valueOf(1));
          // modifyTime is stored in whole seconds. For example, 12,345,678 ms becomes 12,345.
          values.put("modifyTime", Long.valueOf(new Date().getTime() / 1000L));
          update = db.update("file", values, "pending=1 AND errorType != 0 AND contentState=0", null);
          // Passes 0 to access$4900 with the database. Case 20 does the same, and cases 14 and 49
          // pass the recomputed active value.
          VirtuosoSDKContentProvider.access$4900(db, 0);
          // Owner notifications run only when at least one pending row actually changed state.
          if (update > 0)
          {
            VirtuosoSDKContentProvider.access$5000(this.owner, 1);
            VirtuosoSDKContentProvider.access$5400(this.owner, match);
          }
          if (cursor != null)
          {
            int assetIdIndex = cursor.getColumnIndex("assetId");
            int uuidIndex = cursor.getColumnIndex("uuid");
            int sizeIndex = cursor.getColumnIndex("currentSize");
            int permissionIndex = cursor.getColumnIndex("downloadPermissionCode");
            // Walks the rows captured before the update. Each one gets access$6600 with its size
            // and assetId, and a null last argument, whereas the removal branch passes the
            // registry provider there.
            while (cursor.moveToNext())
            {
              String assetId = cursor.getString(assetIdIndex);
              String uuid = cursor.getString(uuidIndex);
              VirtuosoSDKContentProvider.access$6600(this.owner, db, cursor.getLong(sizeIndex), assetId, null);
              // Only rows with a non-negative downloadPermissionCode get a "downloadEnd" row. Rows
              // at -1 or below are skipped.
              if (cursor.getInt(permissionIndex) >= 0)
              {
                ContentValues endValues = new ContentValues();
                endValues.put("assetId", assetId);
                endValues.put("uuid", uuid);
                endValues.put("reason", "DOWNLOAD REMOVED:FLUSH");
                db.insert("downloadEnd", null, endValues);
              }
            }
            // One request is sent after the loop with an empty Bundle. It is sent even when the
            // cursor held no rows, as long as the query returned a cursor.
            new DownloadEndPermissionRequest(this.owner.getContext(), this.owner.getAuthority()).executeToJson(this.owner.getContext(), new Bundle());
          }
          VirtuosoSDKContentProvider.access$6700(this.owner);
        }
        finally
        {
          if ((cursor != null) && (!cursor.isClosed())) {
            cursor.close();
          }
        }
        break;
      }
      case 12: 
      case 13: 
      case 43: 
      case 44: 
      {
        // Same write as cases 6 and 42, with three differences: there is no exception guard, the
        // stored active position is increased by one before access$3800, and no downloads-changed
        // notification follows.
        String str = (String)this.uri.getPathSegments().get(2);
        ContentValues values = VirtuosoSDKContentProvider.sanitizeValues(this.incomingValues);
        update = db.update("file", values, idSelection(this.selection), idSelectionArgs(str, this.selectionArgs));
        VirtuosoSDKContentProvider.Queue queue = VirtuosoSDKContentProvider.access$4600(this.owner, db);
        int position = VirtuosoSDKContentProvider.access$3800(queue, VirtuosoSDKContentProvider.getActiveQueuePosition(db) + 1);
        this.owner.applyQueueUpdate(db, values, queue, -1L, position, false, 0, match);
        break;
      }
      case 14: 
      case 17: 
      case 18: 
      case 45: 
      case 46: 
      case 49: 
      {
        // Rebuilds the pending queue straight from the database so that the insert, move or reset
        // below works on current positions.
        VirtuosoSDKContentProvider.Queue queue = this.owner.new Queue();
        int active;
        Cursor cursor = null;
        try
        {
          // The active position lives as text in the registry row "pendingQueueActive". A missing
          // row or an empty value counts as 0. Non-numeric text makes Integer.parseInt throw, and
          // the exception leaves doUpdate.
          cursor = db.query("registry", new String[] { "value" }, "name=?", new String[] { "pendingQueueActive" }, null, null, null);
          String activeValue = "";
          if ((cursor != null) && (cursor.moveToFirst())) {
            activeValue = cursor.getString(0);
          }
          if (cursor != null) {
            cursor.close();
          }
          active = !TextUtils.isEmpty(activeValue) ? Integer.parseInt(activeValue) : 0;
          SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
          builder.setTables("file");
          builder.setProjectionMap(VirtuosoSDKContentProvider.projectionMap);
          // Rows are read in ascending queuePosition, so queue.add receives the items in queue
          // order.
          cursor = builder.query(db, new String[] { "_id", "uuid", "queuePosition", "errorCount", "errorType", "downloadPermissionCode" }, "pending=1 AND errorType != 0 AND contentState=0", null, null, null, "queuePosition ASC");
          if (cursor != null)
          {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
              VirtuosoSDKContentProvider.QueueItem item = this.owner.new QueueItem();
              item.id = cursor.getLong(cursor.getColumnIndex("_id"));
              item.position = cursor.getLong(cursor.getColumnIndex("queuePosition"));
              item.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
              // An item counts as blocked when its errorType is 13 or its downloadPermissionCode
              // is -61.
              item.blocked = (cursor.getInt(cursor.getColumnIndex("errorType")) == 13) || (cursor.getInt(cursor.getColumnIndex("downloadPermissionCode")) == -61);
              // If errorCount cannot be read, the item keeps the QueueItem default instead of
              // failing the whole rebuild.
              try
              {
                item.errorCount = cursor.getLong(cursor.getColumnIndex("errorCount"));
              }
              catch (Exception ignored) {}
              queue.add(item);
              cursor.moveToNext();
            }
            // Closed and set to null here so that the finally block does not close it a second
            // time.
            cursor.close();
            cursor = null;
          }
        }
        finally
        {
          if ((cursor != null) && (!cursor.isClosed())) {
            cursor.close();
          }
        }
        switch (match)
        {
        case 14: 
        case 49: 
        {
          String str = (String)this.uri.getPathSegments().get(2);
          // Resets an item's error count. This is refused with -1 unless the item is queued and
          // has at least 3 errors. For example, an errorCount of 2 returns -1, while 3 goes on to
          // the reset.
          VirtuosoSDKContentProvider.QueueItem item = queue.findById(Long.parseLong(str));
          if ((item == null) || (item.errorCount < 3L)) {
            return Integer.valueOf(-1);
          }
          ContentValues values = new ContentValues();
          values.put("errorCount", Integer.valueOf(0));
          values.put("modifyTime", Long.valueOf(System.currentTimeMillis() / 1000L));
          // The row is matched by the raw path text. If no row changes, the call returns -1 before
          // any queue state is written.
          update = db.update("file", values, "_id=?", new String[] { str });
          if (update == 0) {
            return Integer.valueOf(-1);
          }
          item.errorCount = 0L;
          // For example, with active at 4, an item at 2 gives true and passes 2 to access$3800. An
          // item at 6 passes 4, unless queue.activeIndex equals the item count.
          boolean atOrBeforeActive = (item.position <= active) || (queue.activeIndex == queue.items.size());
          int newActive = VirtuosoSDKContentProvider.access$3800(queue, atOrBeforeActive ? (int)item.position : active);
          boolean changed = (atOrBeforeActive) || (newActive != active);
          // The recomputed value is written back whether or not it changed. access$5000 is called
          // with 0 only when the active slot moved or the item sits at or before it.
          VirtuosoSDKContentProvider.access$4900(db, newActive);
          if (changed) {
            VirtuosoSDKContentProvider.access$5000(this.owner, 0);
          }
          VirtuosoSDKContentProvider.access$5400(this.owner, match);
          break;
        }
        case 17: 
        case 45: 
        {
          // Adds an existing file row to the queue. The _id must exist in "file", or
          // IllegalArgumentException is thrown before anything is written.
          long id = Long.parseLong((String)this.uri.getPathSegments().get(2));
          Cursor checkCursor = null;
          try
          {
            checkCursor = db.query("file", new String[] { "_id" }, "_id=".concat(String.valueOf(id)), null, null, null, null);
            if ((checkCursor == null) || (checkCursor.getCount() == 0)) {
              throw new IllegalArgumentException("Invalid _id ".concat(String.valueOf(id)));
            }
          }
          finally
          {
            if ((checkCursor != null) && (!checkCursor.isClosed())) {
              checkCursor.close();
            }
          }
          // An _id that is already queued is refused with -1 rather than added twice.
          if (queue.findById(id) != null) {
            return Integer.valueOf(-1);
          }
          Integer requestedPosition = this.incomingValues.getAsInteger("queuePosition");
          // The requested position is clamped to the range 0 to size, and the default is the end.
          // With 5 items, 9 becomes 5, -2 becomes 0 and 3 stays 3.
          int position = queue.items.size();
          if (requestedPosition != null) {
            position = Math.min(Math.max(requestedPosition.intValue(), 0), queue.items.size());
          }
          Integer permissionCode = this.incomingValues.getAsInteger("downloadPermissionCode");
          VirtuosoSDKContentProvider.QueueItem item = this.owner.new QueueItem();
          item.id = id;
          item.position = position;
          // The blocked flag comes from the caller's downloadPermissionCode, and the value -61
          // marks the item blocked.
          item.blocked = (permissionCode.intValue() == -61);
          Integer errorCount = this.incomingValues.getAsInteger("errorCount");
          // A missing errorCount means the new item starts with 0 errors.
          item.errorCount = (errorCount == null ? 0L : errorCount.intValue());
          queue.insert(position, item);
          int newActive;
          // When the item lands at or after the active slot, and the queue's activeIndex is not
          // the last index, the active position stays. For example, active 2 and an insert at 4
          // keeps 2. Otherwise access$3800 works it out from the insert position.
          if ((position >= active) && (queue.activeIndex != queue.items.size() - 1)) {
            newActive = active;
          } else {
            newActive = VirtuosoSDKContentProvider.access$3800(queue, position);
          }
          // For example, inserting at 0 into a queue whose active is 0 marks the update as
          // changed, and so does any case where the active position lands on the new item.
          boolean changed = (newActive != active) || ((position == 0) && (active == 0) && (newActive == 0)) || (newActive == position);
          int lastIndex = queue.items.size() - 1;
          // The item that followed the insertion point must have shifted along
          if (item.position < lastIndex)
          {
            VirtuosoSDKContentProvider.QueueItem next = (VirtuosoSDKContentProvider.QueueItem)queue.items.get((int)item.position + 1);
            if (item.position != next.position) {
              // A mismatch stops the whole update with RuntimeException. This branch has written
              // nothing to the database before this point.
              throw new RuntimeException("PROBLEM INSERT AT " + item.position + " replaced " + next.id + " at pos " + next.position);
            }
          }
          // Unlike the other queue branches, this one passes the new item's id. access$6400 runs
          // only when applyQueueUpdate reports changed rows.
          update = this.owner.applyQueueUpdate(db, this.incomingValues, queue, id, newActive, changed, 0, match);
          if (update > 0) {
            VirtuosoSDKContentProvider.access$6400(this.owner);
          }
          break;
        }
        case 18: 
        case 46: 
        {
          // Moves a queued item to a new position. An _id that is not in the queue returns -1.
          VirtuosoSDKContentProvider.QueueItem item = queue.findById(Long.parseLong((String)this.uri.getPathSegments().get(2)));
          if (item == null) {
            return Integer.valueOf(-1);
          }
          Integer requestedPosition = this.incomingValues.getAsInteger("queuePosition");
          // Clamped the same way as an insert: the range is 0 to size and the default is the end.
          int position = queue.items.size();
          if (requestedPosition != null) {
            position = Math.min(Math.max(requestedPosition.intValue(), 0), queue.items.size());
          }
          // Moves that change nothing are refused. These are the same position, or the last item
          // asked to go to the end. With 5 items, an item at 4 asked for 5 returns -1.
          if ((item.position == position) || ((item.position == queue.items.size() - 1) && (position == queue.items.size()))) {
            return Integer.valueOf(-1);
          }
          // The item at the active slot is captured before the list changes, so changed can
          // compare the item at the slot before and after the move.
          VirtuosoSDKContentProvider.QueueItem activeItem = queue.getAt(active);
          queue.items.remove(item);
          // The list shrank by one on removal, so a target equal to the old size is clamped to the
          // new end. For example, 5 becomes 4 in a list that now holds 4 items.
          queue.items.add(Math.min(position, queue.items.size()), item);
          long oldPosition = item.position;
          long activePosition = active;
          // Moving from at or after active to before it gives the new position if the item is
          // healthy (under 3 errors and not blocked), and active+1 otherwise. Moving from before
          // active to at or after it gives active-1. Any other move keeps active. For example,
          // with active 3, a healthy item moved from 5 to 1 gives 1, a blocked one gives 4, and an
          // item moved from 1 to 4 gives 2.
          int newActive = VirtuosoSDKContentProvider.access$3800(queue, (oldPosition >= activePosition) && (position < active) ? ((item.errorCount < 3L) && (!item.blocked) ? position : active + 1) : (item.position < activePosition) && (position >= active) ? active - 1 : active);
          // changed is set when a different item now fills the active slot. A null active item
          // never counts as a change.
          boolean changed = (activeItem != null) && (!activeItem.isSame(queue.getAt(newActive)));
          update = this.owner.applyQueueUpdate(db, this.incomingValues, queue, -1L, newActive, changed, 0, match);
          break;
        }
        default: 
          update = 0;
          break;
        }
        // Refusals return -1 earlier, so access$6500 follows only an insert, move or reset that
        // changed rows.
        if (update > 0) {
          VirtuosoSDKContentProvider.access$6500(this.owner);
        }
        break;
      }
      case 19: 
      case 22: 
      case 47: 
      case 48: 
      {
        // Takes one file row out of the download flow. Cases 19 and 48 keep the row with a new
        // contentState, and cases 22 and 47 mark it finished with errorType 11. The row is read
        // first because the queue and notification steps depend on its state before the change.
        String idValue = (String)this.uri.getPathSegments().get(2);
        long id = Long.parseLong(idValue);
        String[] columns = { "_id", "errorType", "assetId", "queuePosition", "uuid", "contentType", "currentSize", "downloadPermissionCode" };
        Cursor cursor = null;
        try
        {
          cursor = db.query("file", columns, "_id=?", new String[] { idValue }, null, null, null);
          // With no cursor, the branch returns 0 without writing, and the finally blocks still
          // close and release.
          if (cursor == null) {
            return Integer.valueOf(0);
          }
          int errorType;
          String assetId;
          int queuePosition;
          String uuid;
          int contentType;
          long currentSize;
          int permissionCode;
          if (cursor.moveToFirst())
          {
            errorType = cursor.getInt(cursor.getColumnIndex("errorType"));
            assetId = cursor.getString(cursor.getColumnIndex("assetId"));
            queuePosition = cursor.getInt(cursor.getColumnIndex("queuePosition"));
            uuid = cursor.getString(cursor.getColumnIndex("uuid"));
            contentType = cursor.getInt(cursor.getColumnIndex("contentType"));
            currentSize = cursor.getLong(cursor.getColumnIndex("currentSize"));
            permissionCode = cursor.getInt(cursor.getColumnIndex("downloadPermissionCode"));
          }
          else
          {
            // With no such row, these defaults apply: permissionCode -1 stops any permission
            // request, and errorType 0 sends the branch down the access$6400 path further on.
            uuid = "";
            assetId = "";
            currentSize = 0L;
            queuePosition = 0;
            contentType = 0;
            errorType = 0;
            permissionCode = -1;
          }
          cursor.close();
          // Without a "delete_reason" key, FileManager.DELETION_REASON_USER is used.
          int reason = this.incomingValues.containsKey("delete_reason") ? this.incomingValues.getAsInteger("delete_reason").intValue() : FileManager.DELETION_REASON_USER;
          // The row is treated as queued unless its errorType is 11, 10 or 0. Only errorType 11
          // counts as already deleted.
          boolean inQueue = (errorType != 11) && (errorType != 10) && (errorType != 0);
          boolean deleted = errorType == 11;
          // Both registry entries come back in one query. Any row whose name is not
          // "pendingQueueActive" is taken as the provider value.
          cursor = db.query("registry", new String[] { "name", "value" }, "name=? OR name=?", new String[] { "pendingQueueActive", "provider" }, null, null, null);
          String activeValue = "";
          String provider = "";
          if (cursor != null)
          {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
              if (cursor.getString(0).equals("pendingQueueActive")) {
                activeValue = cursor.getString(1);
              } else {
                provider = cursor.getString(1);
              }
              cursor.moveToNext();
            }
          }
          else
          {
            provider = "";
          }
          if (cursor != null) {
            cursor.close();
          }
          int active;
          if (TextUtils.isEmpty(activeValue)) {
            active = 0;
          } else {
            active = Integer.parseInt(activeValue);
          }
          // Only cases 22 and 47 read the backplane table, and the cursor is set to null for the
          // other cases.
          if ((match != 22) && (match != 47))
          {
            cursor = null;
          }
          else
          {
            cursor = db.query("backplane", new String[] { "disabled", "backplaneUser", "startup_time", "last_authentication" }, null, null, null, null, null);
            if (cursor != null)
            {
              // An "asset_expire" event row is written only when the first backplane row is not
              // disabled and has a positive startup_time or last_authentication.
              if ((cursor.moveToFirst()) && (cursor.getInt(cursor.getColumnIndex("disabled")) != 1))
              {
                long lastAuthentication = cursor.getLong(cursor.getColumnIndex("last_authentication"));
                if ((cursor.getLong(cursor.getColumnIndex("startup_time")) > 0L) || (lastAuthentication > 0L))
                {
                  VirtuosoEvent event = new VirtuosoEvent("asset_expire", assetId, null, null, this.owner.getContext());
                  // Empty strings and 0/1 flags stand in for absent event data, so every column
                  // receives a value.
                  String stringData = TextUtils.isEmpty(event.stringData()) ? "" : event.stringData();
                  long numericData = event.numericData();
                  int hasNumericData = event.hasNumericData() ? 1 : 0;
                  String bearer = TextUtils.isEmpty(event.bearer()) ? "" : event.bearer();
                  int custom = event.custom() ? 1 : 0;
                  // A non-positive event timestamp falls back to the current time in milliseconds,
                  // whereas the file table's time columns use seconds.
                  long timestamp = event.timestamp() > 0L ? event.timestamp() : new Date().getTime();
                  ContentValues eventValues = new ContentValues();
                  eventValues.put("eventName", event.name());
                  eventValues.put("assetId", assetId);
                  eventValues.put("stringData", stringData);
                  eventValues.put("numericData", Long.valueOf(numericData));
                  eventValues.put("hasNumericData", Integer.valueOf(hasNumericData));
                  eventValues.put("bearer", bearer);
                  eventValues.put("custom", Integer.valueOf(custom));
                  eventValues.put("user_id", cursor.getString(cursor.getColumnIndex("backplaneUser")));
                  eventValues.put("timeStamp", Long.valueOf(timestamp));
                  eventValues.put("provider", TextUtils.isEmpty(provider) ? "" : provider);
                  // "stringData" is passed as the null column hack to SQLiteDatabase.insert.
                  db.insert("event", "stringData", eventValues);
                }
              }
              cursor.close();
              cursor = null;
            }
          }
          VirtuosoSDKContentProvider.Queue queue;
          int newActive;
          boolean changed;
          if (inQueue)
          {
            // Cases 19 and 48 pass the row's size, assetId and the registry provider to
            // access$6600.
            if ((match == 19) || (match == 48)) {
              VirtuosoSDKContentProvider.access$6600(this.owner, db, currentSize, assetId, provider);
            }
            // Cases 47 and 48 first reset every pending row with permission code -61 to -1 with
            // errorType 1. Because this happens before the rebuild, those rows come back
            // unblocked.
            if ((match == 48) || (match == 47))
            {
              ContentValues resetValues = new ContentValues();
              resetValues.put("downloadPermissionCode", Integer.valueOf(-1));
              resetValues.put("errorType", Integer.valueOf(1));
              db.update("file", resetValues, "pending=1 AND errorType != 0 AND contentState=0 AND downloadPermissionCode=-61", new String[0]);
            }
            queue = this.owner.new Queue();
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("file");
            builder.setProjectionMap(VirtuosoSDKContentProvider.projectionMap);
            // This rebuild also reads contentType, which the rebuild in the queue-edit branch does
            // not set.
            cursor = builder.query(db, new String[] { "_id", "contentType", "uuid", "queuePosition", "errorCount", "errorType", "downloadPermissionCode" }, "pending=1 AND errorType != 0 AND contentState=0", null, null, null, "queuePosition ASC");
            if (cursor != null)
            {
              cursor.moveToFirst();
              while (!cursor.isAfterLast())
              {
                VirtuosoSDKContentProvider.QueueItem item = this.owner.new QueueItem();
                item.id = cursor.getLong(cursor.getColumnIndex("_id"));
                item.position = cursor.getLong(cursor.getColumnIndex("queuePosition"));
                item.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
                item.contentType = cursor.getInt(cursor.getColumnIndex("contentType"));
                item.blocked = (cursor.getInt(cursor.getColumnIndex("errorType")) == 13) || (cursor.getInt(cursor.getColumnIndex("downloadPermissionCode")) == -61);
                try
                {
                  item.errorCount = cursor.getLong(cursor.getColumnIndex("errorCount"));
                }
                catch (Exception ignored) {}
                queue.add(item);
                cursor.moveToNext();
              }
              cursor.close();
              cursor = null;
            }
            // The target's file row has not been changed yet, so it is still in the pending result
            // and has to be dropped from the list by hand.
            VirtuosoSDKContentProvider.QueueItem removed = queue.findById(id);
            if (removed != null) {
              queue.items.remove(removed);
            }
            newActive = VirtuosoSDKContentProvider.access$3800(queue, active);
            // For example, with active 2 and the removed row at queuePosition 2, changed is true
            // even if access$3800 returns 2 again.
            changed = (active == queuePosition) || (newActive != active);
          }
          else
          {
            queue = null;
            newActive = 0;
            changed = false;
          }
          ContentValues values = new ContentValues();
          Date date = new Date();
          // Cases 22 and 47 mark the row finished: contentState 3, no longer pending, size 0,
          // errorType 11 and completeTime in seconds.
          if ((match != 19) && (match != 48))
          {
            values.put("contentState", Integer.valueOf(3));
            values.put("pending", Boolean.FALSE);
            values.put("currentSize", Integer.valueOf(0));
            values.put("errorType", Integer.valueOf(11));
            values.put("completeTime", Long.valueOf(date.getTime() / 1000L));
            // For contentType 4, child "fragment" rows matched by parentUuid get the same size,
            // errorType and pending reset.
            if (contentType == 4)
            {
              ContentValues fragmentValues = new ContentValues();
              fragmentValues.put("currentSize", Integer.valueOf(0));
              fragmentValues.put("errorType", Integer.valueOf(11));
              fragmentValues.put("pending", Boolean.FALSE);
              db.update("fragment", fragmentValues, "parentUuid =?", new String[] { uuid });
            }
          }
          else
          {
            // Cases 19 and 48 change only contentState, taken from the reason: INTERNAL gives 4,
            // REMOTE gives 2, and USER or any other value gives 1.
            values.put("contentState", Integer.valueOf(reason != FileManager.DELETION_REASON_INTERNAL ? reason == FileManager.DELETION_REASON_REMOTE ? 2 : reason == FileManager.DELETION_REASON_USER ? 1 : 1 : 4));
          }
          values.put("modifyTime", Long.valueOf(date.getTime() / 1000L));
          db.update("file", values, "_id=?", new String[] { idValue });
          if (queue != null)
          {
            // Removal type: 3 for cases 22 and 47, otherwise 2 for an INTERNAL or REMOTE reason
            // and 1 for anything else.
            int removalType = (match != 22) && (match != 47) ? (reason != FileManager.DELETION_REASON_INTERNAL) && (reason != FileManager.DELETION_REASON_REMOTE) ? 1 : 2 : 3;
            this.owner.applyQueueUpdate(db, this.incomingValues, queue, -1L, newActive, changed, removalType, match);
            // With a non-negative permission code, the end request is sent at once, for example
            // with reason "DOWNLOAD REMOVED:5". If it fails, a "downloadEnd" row keeps the
            // request's own reason.
            if (permissionCode >= 0)
            {
              DownloadEndPermissionRequest request = new DownloadEndPermissionRequest(this.owner.getContext(), this.owner.getAuthority(), assetId, uuid, "DOWNLOAD REMOVED:".concat(String.valueOf(errorType)));
              request.executeToJson(this.owner.getContext(), new Bundle());
              if (!request.requestSuccessful())
              {
                ContentValues endValues = new ContentValues();
                endValues.put("assetId", assetId);
                endValues.put("uuid", uuid);
                endValues.put("reason", request.getReason());
                db.insert("downloadEnd", null, endValues);
              }
            }
          }
          else if (errorType == 0)
          {
            VirtuosoSDKContentProvider.access$6400(this.owner);
          }
          else if (!deleted)
          {
            if (permissionCode >= 0)
            {
              ContentValues removedValues = new ContentValues();
              removedValues.put("assetId", assetId);
              removedValues.put("uuid", uuid);
              db.insert("downloadRemoved", null, removedValues);
              ContentValues resetValues = new ContentValues();
              resetValues.put("downloadPermissionCode", Integer.valueOf(-1));
              resetValues.put("errorType", Integer.valueOf(1));
              // Rows blocked at -61 are unblocked, and the queue is re-applied only if at least
              // one of them changed.
              if (db.update("file", resetValues, "pending=1 AND errorType != 0 AND contentState=0 AND downloadPermissionCode=-61", new String[0]) > 0)
              {
                VirtuosoSDKContentProvider.Queue pendingQueue = VirtuosoSDKContentProvider.access$4600(this.owner, db);
                int position = VirtuosoSDKContentProvider.access$3800(pendingQueue, VirtuosoSDKContentProvider.getActiveQueuePosition(db));
                this.owner.applyQueueUpdate(db, this.incomingValues, pendingQueue, -1L, position, false, 0, match);
              }
            }
            this.owner.notifyDownloadsChanged();
          }
          // A finished or already-deleted row also triggers access$6300 and a downloads-changed
          // notice. This can happen on top of the notice given above.
          if ((match == 22) || (match == 47) || (deleted))
          {
            VirtuosoSDKContentProvider.access$6300(this.owner);
            this.owner.notifyDownloadsChanged();
          }
          VirtuosoSDKContentProvider.access$6500(this.owner);
          VirtuosoSDKContentProvider.access$6700(this.owner);
        }
        finally
        {
          if ((cursor != null) && (!cursor.isClosed())) {
            cursor.close();
          }
        }
        // Once a cursor was obtained, the branch reports 1 whether or not a matching row existed.
        update = 1;
        break;
      }
      case 20: 
      {
        Cursor pendingCursor = null;
        Cursor cursor = null;
        try
        {
          // Both sets are captured before the blanket update below changes their contentState:
          // pending rows, and non-pending rows in contentState 0 whose errorType is not 11.
          pendingCursor = db.query("file", new String[] { "assetId", "uuid", "currentSize", "downloadPermissionCode" }, "pending=1 AND errorType != 0 AND contentState=0", null, null, null, null);
          cursor = db.query("file", new String[] { "assetId", "uuid", "downloadPermissionCode" }, "pending=0 AND errorType != 11 AND contentState=0", null, null, null, null);
          if (cursor != null) {
            cursor.getCount();
          }
          int count;
          if (pendingCursor != null) {
            count = pendingCursor.getCount();
          } else {
            count = 0;
          }
          ContentValues values = new ContentValues();
          values.put("contentState", Integer.valueOf(1));
          values.put("modifyTime", Long.valueOf(new Date().getTime() / 1000L));
          // A null WHERE clause sets contentState 1 on every row of "file", so update counts all
          // rows, not only the captured ones.
          update = db.update("file", values, null, null);
          VirtuosoSDKContentProvider.access$4900(db, 0);
          // Queue notifications follow only when pending rows existed before the update.
          if (count > 0)
          {
            VirtuosoSDKContentProvider.access$5000(this.owner, 1);
            VirtuosoSDKContentProvider.access$5400(this.owner, match);
          }
          // More rows changed than were pending, so non-pending rows were touched too. For
          // example, 3 pending rows out of 7 updated triggers notifyDownloadsChanged.
          if (count < update) {
            this.owner.notifyDownloadsChanged();
          }
          if (pendingCursor != null)
          {
            int assetIdIndex = pendingCursor.getColumnIndex("assetId");
            int uuidIndex = pendingCursor.getColumnIndex("uuid");
            int sizeIndex = pendingCursor.getColumnIndex("currentSize");
            int permissionIndex = pendingCursor.getColumnIndex("downloadPermissionCode");
            while (pendingCursor.moveToNext())
            {
              String assetId = pendingCursor.getString(assetIdIndex);
              String uuid = pendingCursor.getString(uuidIndex);
              VirtuosoSDKContentProvider.access$6600(this.owner, db, pendingCursor.getLong(sizeIndex), assetId, null);
              if (pendingCursor.getInt(permissionIndex) >= 0)
              {
                ContentValues endValues = new ContentValues();
                endValues.put("assetId", assetId);
                endValues.put("uuid", uuid);
                endValues.put("reason", "DOWNLOAD REMOVED:DELETE_ALL");
                db.insert("downloadEnd", null, endValues);
              }
            }
            new DownloadEndPermissionRequest(this.owner.getContext(), this.owner.getAuthority()).executeToJson(this.owner.getContext(), new Bundle());
          }
          if (cursor != null)
          {
            int assetIdIndex = cursor.getColumnIndex("assetId");
            int uuidIndex = cursor.getColumnIndex("uuid");
            int permissionIndex = cursor.getColumnIndex("downloadPermissionCode");
            while (cursor.moveToNext())
            {
              String assetId = cursor.getString(assetIdIndex);
              String uuid = cursor.getString(uuidIndex);
              // Only non-pending rows with a non-negative permission code are recorded in
              // "downloadRemoved" before the single removal request is sent.
              if (cursor.getInt(permissionIndex) >= 0)
              {
                ContentValues removedValues = new ContentValues();
                removedValues.put("assetId", assetId);
                removedValues.put("uuid", uuid);
                db.insert("downloadRemoved", null, removedValues);
              }
            }
            new DownloadsRemovedRequest(this.owner.getContext(), this.owner.getAuthority()).executeToJson(this.owner.getContext(), new Bundle());
          }
          VirtuosoSDKContentProvider.access$6700(this.owner);
        }
        finally
        {
          if ((pendingCursor != null) && (!pendingCursor.isClosed())) {
            pendingCursor.close();
          }
          if ((cursor != null) && (!cursor.isClosed())) {
            cursor.close();
          }
        }
        break;
      }
      case 26: 
      {
        // Work out which notifications are due from the rows about to change
        boolean hasDeleted = false;
        boolean hasQueued = false;
        boolean hasStopped = false;
        boolean hasCompleted = false;
        Cursor cursor = null;
        try
        {
          // The state is read with the caller's own selection, so the same rows are classified
          // before the update changes them.
          cursor = db.query("file", new String[] { "errorType", "pending" }, this.selection, this.selectionArgs, null, null, null);
          if (cursor != null) {
            while (cursor.moveToNext())
            {
              // For example, a non-pending row with errorType 11 sets hasDeleted, and a pending
              // row with errorType 5 sets hasQueued.
              int errorType = cursor.getInt(0);
              if (cursor.getInt(1) == 0)
              {
                if (errorType == 11) {
                  hasDeleted = true;
                }
                if (errorType == 10) {
                  hasStopped = true;
                }
              }
              else
              {
                if (errorType == 0) {
                  hasCompleted = true;
                }
                if (errorType != 0) {
                  hasQueued = true;
                }
              }
            }
          }
        }
        finally
        {
          if ((cursor != null) && (!cursor.isClosed())) {
            cursor.close();
          }
        }
        // The state-specific sanitizer is used here. The notifications flagged above fire only if
        // at least one row changed.
        update = db.update("file", VirtuosoSDKContentProvider.sanitizeStateValues(this.incomingValues), this.selection, this.selectionArgs);
        if (update > 0)
        {
          if (hasDeleted) {
            VirtuosoSDKContentProvider.access$6300(this.owner);
          }
          if (hasStopped) {
            this.owner.notifyDownloadsChanged();
          }
          if (hasCompleted) {
            VirtuosoSDKContentProvider.access$6400(this.owner);
          }
          if (hasQueued) {
            VirtuosoSDKContentProvider.access$5400(this.owner, match);
          }
          VirtuosoSDKContentProvider.access$6500(this.owner);
        }
        break;
      }
      case 27: 
      {
        String str = (String)this.uri.getPathSegments().get(2);
        Cursor cursor = null;
        int pending = 0;
        int errorType = 0;
        try
        {
          String[] columns = { "errorType", "pending" };
          String where = "_id=?";
          // The prior state of the row is read by _id. If there is no row, pending and errorType
          // stay 0, so a successful update then calls notifyDownloadsChanged.
          cursor = db.query("file", columns, where, new String[] { str }, null, null, null);
          if ((cursor != null) && (cursor.moveToFirst()))
          {
            errorType = cursor.getInt(0);
            pending = cursor.getInt(1);
          }
        }
        finally
        {
          if ((cursor != null) && (!cursor.isClosed())) {
            cursor.close();
          }
        }
        update = db.update("file", VirtuosoSDKContentProvider.sanitizeStateValues(this.incomingValues), idSelection(this.selection), idSelectionArgs(str, this.selectionArgs));
        if (update > 0)
        {
          // For a non-pending row, errorType 11 leads to access$6300 and any other errorType to
          // notifyDownloadsChanged. For a pending row, errorType 0 leads to access$6400 and
          // anything else to access$5400.
          if (pending == 0)
          {
            if (errorType == 11) {
              VirtuosoSDKContentProvider.access$6300(this.owner);
            } else {
              this.owner.notifyDownloadsChanged();
            }
          }
          else if (errorType == 0)
          {
            VirtuosoSDKContentProvider.access$6400(this.owner);
          }
          else
          {
            Long.parseLong(str);
            VirtuosoSDKContentProvider.access$5400(this.owner, match);
          }
          VirtuosoSDKContentProvider.access$6500(this.owner);
        }
        break;
      }
      case 28: 
      case 31: 
      {
        String str = (String)this.uri.getPathSegments().get(2);
        update = db.update("file", VirtuosoSDKContentProvider.sanitizeValues(this.incomingValues), idSelection(this.selection), idSelectionArgs(str, this.selectionArgs));
        // Both codes write the same sanitized values. Only case 28 follows a successful update
        // with access$5400.
        if ((update > 0) && (match != 31))
        {
          Long.parseLong(str);
          VirtuosoSDKContentProvider.access$5400(this.owner, match);
        }
        break;
      }
      case 30: 
      {
        String str = (String)this.uri.getPathSegments().get(2);
        // The values are filtered through access$5100 instead of sanitizeValues, and access$6400
        // follows a successful write.
        update = db.update("file", VirtuosoSDKContentProvider.access$5100(this.incomingValues), idSelection(this.selection), idSelectionArgs(str, this.selectionArgs));
        if (update > 0) {
          VirtuosoSDKContentProvider.access$6400(this.owner);
        }
        break;
      }
      case 50: 
      {
        ContentValues values = new ContentValues();
        values.put("downloadPermissionCode", Integer.valueOf(-1));
        values.put("errorType", Integer.valueOf(15));
        // Unblocks pending rows at permission code -61 by setting the code to -1 and errorType to
        // 15. Unlike cases 51 to 53, it leaves errorCount alone. The empty argument array matches
        // a WHERE clause with no placeholders.
        update = db.update("file", values, "pending=1 AND errorType != 0 AND contentState=0 AND downloadPermissionCode=-61", new String[0]);
        if (update > 0)
        {
          VirtuosoSDKContentProvider.Queue queue = VirtuosoSDKContentProvider.access$4600(this.owner, db);
          int position = VirtuosoSDKContentProvider.access$3800(queue, VirtuosoSDKContentProvider.getActiveQueuePosition(db));
          this.owner.applyQueueUpdate(db, this.incomingValues, queue, -1L, position, false, 0, match);
          VirtuosoSDKContentProvider.access$6500(this.owner);
        }
        break;
      }
      case 51: 
      {
        ContentValues values = new ContentValues();
        values.put("downloadPermissionCode", Integer.valueOf(-1));
        values.put("errorType", Integer.valueOf(15));
        values.put("errorCount", Integer.valueOf(0));
        // Covers codes -61, -62 and -64 together and clears errorCount. The queue is re-applied
        // only when at least one row changed.
        update = db.update("file", values, "pending=1 AND errorType != 0 AND contentState=0 AND (downloadPermissionCode=-61 OR downloadPermissionCode=-62 OR downloadPermissionCode=-64)", new String[0]);
        if (update > 0)
        {
          VirtuosoSDKContentProvider.Queue queue = VirtuosoSDKContentProvider.access$4600(this.owner, db);
          int position = VirtuosoSDKContentProvider.access$3800(queue, VirtuosoSDKContentProvider.getActiveQueuePosition(db));
          this.owner.applyQueueUpdate(db, this.incomingValues, queue, -1L, position, false, 0, match);
          VirtuosoSDKContentProvider.access$6500(this.owner);
        }
        break;
      }
      case 52: 
      {
        ContentValues values = new ContentValues();
        values.put("downloadPermissionCode", Integer.valueOf(-1));
        values.put("errorType", Integer.valueOf(15));
        values.put("errorCount", Integer.valueOf(0));
        // Same as case 51 but limited to permission code -62.
        update = db.update("file", values, "pending=1 AND errorType != 0 AND contentState=0 AND downloadPermissionCode=-62", new String[0]);
        if (update > 0)
        {
          VirtuosoSDKContentProvider.Queue queue = VirtuosoSDKContentProvider.access$4600(this.owner, db);
          int position = VirtuosoSDKContentProvider.access$3800(queue, VirtuosoSDKContentProvider.getActiveQueuePosition(db));
          this.owner.applyQueueUpdate(db, this.incomingValues, queue, -1L, position, false, 0, match);
          VirtuosoSDKContentProvider.access$6500(this.owner);
        }
        break;
      }
      case 53: 
      {
        ContentValues values = new ContentValues();
        values.put("downloadPermissionCode", Integer.valueOf(-1));
        values.put("errorType", Integer.valueOf(15));
        values.put("errorCount", Integer.valueOf(0));
        // Same as case 51 but limited to permission code -64.
        update = db.update("file", values, "pending=1 AND errorType != 0 AND contentState=0 AND downloadPermissionCode=-64", new String[0]);
        if (update > 0)
        {
          VirtuosoSDKContentProvider.Queue queue = VirtuosoSDKContentProvider.access$4600(this.owner, db);
          int position = VirtuosoSDKContentProvider.access$3800(queue, VirtuosoSDKContentProvider.getActiveQueuePosition(db));
          this.owner.applyQueueUpdate(db, this.incomingValues, queue, -1L, position, false, 0, match);
          VirtuosoSDKContentProvider.access$6500(this.owner);
        }
        break;
      }
      default: 
        // Any other match code throws. The outer finally still releases the database.
        throw new IllegalArgumentException("Unknown URI " + String.valueOf(this.uri));
      }
      return Integer.valueOf(update);
    }
    finally
    {
      // Runs on every exit from the try, including -1 returns and exceptions.
      this.owner.databaseHelper.releaseDatabase();
    }
  }
  
  /**
   * Builds a WHERE clause that puts the id filter first. Null or empty selection gives "_id=?",
   * and "a=? OR b=?" gives "_id=? AND (a=? OR b=?)". The parentheses keep a caller's OR from
   * widening the id filter.
   */
  private static String idSelection(String selection)
  {
    return "_id=?" + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
  }
  
  /**
   * Builds arguments in placeholder order, with the id first. Null gives [id], and ["1","2"] gives
   * [id,"1","2"]. The caller's array is copied into a new array.
   */
  private static String[] idSelectionArgs(String id, String[] selectionArgs)
  {
    if (selectionArgs == null) {
      return new String[] { id };
    }
    String[] args = new String[selectionArgs.length + 1];
    args[0] = id;
    System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
    return args;
  }
}
