/*
 * Finds content rows that need removing, runs a DeletionThread over them and handles each
 * per-object result by updating the provider, removing licenses and broadcasting. remove2 queries
 * getDeletionObjects and starts a thread through startDeletion. While an unforced thread is
 * recorded, further requests only set rerunRequested, and deleteComplete2 clears the thread and,
 * if a rerun was asked for, calls remove2 again. deletionLock guards this state. DeletionObserver
 * turns provider change notifications into remove2 calls, and onDeletionResult acts on each result
 * code, retrying failures.
 */
package app.content;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.briridor.virtuososdk.client.drm.LicenseManager;
import com.briridor.virtuososdk.database.impl.provider.File;
import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import com.briridor.virtuososdk.database.impl.provider.RootManifest;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoEvent;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.ArrayList;

import junit.framework.Assert;

import app.download.api.EventLog;

/**
 * Class to handle content deletions.  Performs a deletion on a background thread
 * and follows request lines according to the current state of the deletion process.
 * <p>
 * Once a request has begun no further deletion requests are initiated until this one completes.
 * Once complete if another request has been queued it will be instigated.
 *
 */
public class DeletionManager implements DeletionListener {

    public final Context context;
    public final String authority;
    public final EventLog eventSink;

    public DeletionObserver observer;
    /**
     * Set when a deletion is requested while a thread is recorded; read and cleared under
     * deletionLock so that the pending request becomes exactly one more pass once the current
     * thread completes.
     */
    public boolean rerunRequested = false;

    /**
     * The running unforced thread, or null when none runs; forced threads are never stored here.
     */
    public DeletionThread deletionThread;
    /**
     * Guards deletionThread and rerunRequested in remove2, deleteComplete2 and startDeletion.
     */
    public final Object deletionLock;

    public DeletionManager(Context context, String pckgName, EventLog eventSink) {
        this.context = context;
        authority = pckgName;
        this.eventSink = eventSink;

        deletionLock = new Object();

        observer = new DeletionObserver();
    }

    /**
     * Queries the content provider for the files that are waiting to be deleted.
     * @return the deletion objects for those files
     */
    public final DeletionObject[] getDeletionObjects() {
        final CnCLogger logger = CnCLogger.Log;
        final CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.L;
        final ArrayList<DeletionObject> doList = new ArrayList<DeletionObject>();
        Cursor c = null;
        try {
            // Selects rows with removed=0 that have errorType 11 or a non-zero contentState, plus
            // rows with removed=1 whose contentState is 1, 2 or 4; no sort order is given, so rows
            // come in the order the provider returns.
            c = context.getContentResolver().query(
                    Uri.parse("content://" + authority + "/content"),
                    new String[]{"_id",
                            "uuid",
                            "filePath",
                            "errorType",
                            "contentState",
                            "assetId"},
                    "( removed=0 AND ( errorType=11 OR contentState!=0 )) OR (removed=1 AND ( contentState=2 OR contentState=1 OR contentState=4))",
                    null,
                    null);
            if (c != null) {
                // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop never
                // runs and an empty array is returned.
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    final DeletionObject obj = new DeletionObject();
                    // Column indexes follow the projection: 0 _id, 1 uuid, 2 filePath, 3
                    // errorType, 4 contentState, 5 assetId.
                    obj.path = c.getString(2);
                    obj.id = c.getInt(0);
                    int state = c.getInt(4);
                    // origin records which contentState selected the row: 2 becomes 1, 4 becomes 2
                    // and anything else 0; onDeletionResult later reports these as "remote",
                    // "internal" and "user".
                    if(state == 2)
                        obj.origin = 1;
                    else if(state == 4)
                        obj.origin = 2;
                    else
                        obj.origin = 0;
                    obj.broadcast = true;
                    obj.uuid = c.getString(1);
                    final int errorCode = c.getInt(3);
                    obj.contentState = c.getInt(4);
                    obj.assetId = c.getString(5);
                    doList.add(obj);
                    if (logger.r(level)) {
                        logger.D(level, "Found and created deletion object for file at " + obj.path);
                    }
                    c.moveToNext();
                }
            }

        } finally {
            // Close the Cursor
            if (c != null && !c.isClosed())
                c.close();
        }
        return doList.toArray(new DeletionObject[doList.size()]);
    }

    /**
     * Passing null as the Handler means onChange runs on whichever thread delivers the
     * notification, not on a looper thread.
     */
    public class DeletionObserver extends ContentObserver {
        public DeletionObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            final CnCLogger logger = CnCLogger.Log;
            final CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.L;
            if (logger.r(level)) {
                logger.D(level, "deletion observer received on Change.");
            }
            remove2();
        }

        @Override
        public void onChange(boolean selfChange) {
            // Forwards the older overload so that both kinds of notification end in remove2.
            this.onChange(selfChange, null);
        }
    }

    /**
     * Alerts the delete queue there is something to delete
     */
    public void remove2() {
        final CnCLogger logger = CnCLogger.Log;
        final CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.L;
        if (logger.r(level)) {
            logger.D(level, "Starting remove().");
        }

        synchronized (deletionLock) {
            if (logger.r(level)) {
                logger.D(level, "Passed mDeletionLock in remove().");
            }
            // A recorded thread or an already pending rerun only marks the request, so several
            // calls collapse into one later pass; e.g. three changes during a running thread lead
            // to one rerun, not three.
            if (deletionThread != null || rerunRequested == true) {
                if (logger.r(level)) {
                    logger.D(level, "Already have a file deletion thread or mRerun is true.  Setting mRerun to true and returning.");
                }
                rerunRequested = true;
                return;
            } else {
                if (logger.r(level)) {
                    logger.D(level, "Calling remove(DeletionObjects[], force).");
                }
                // The provider query runs while deletionLock is held, so other callers wait for
                // it; startDeletion takes the same lock again, which Java's reentrant monitors
                // allow.
                startDeletion(getDeletionObjects(), false);
            }
        }
        if (logger.r(level)) {
            logger.D(level, "Exited mDeletionLock in remove()");
        }
    }

    @Override
    public void deleteComplete2() {
        final CnCLogger logger = CnCLogger.Log;
        final CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.L;
        if (logger.r(level)) {
            logger.D(level, "Starting deleteComplete().");
        }
        synchronized (deletionLock) {
            if (logger.r(level)) {
                logger.D(level, "Passed mDeletionLock in deleteComplete().");
            }
            // Cleared first so that the remove2 call below sees no running thread and starts a new
            // one.
            deletionThread = null;
            if (rerunRequested == true) {
                if (logger.r(level)) {
                    logger.D(level, "mRerun is set.  Resetting mRerun to false and calling remove()");
                }
                // Reset before calling remove2, because remove2 would otherwise see the flag set
                // and only set it again instead of starting a thread.
                rerunRequested = false;
                remove2();
            }
        }
        if (logger.r(level)) {
            logger.D(level, "finished deleteComplete().");
        }
    }

    /**
     * Listener for forced threads: results still reach onDeletionResult, but its empty
     * deleteComplete2 leaves deletionThread and rerunRequested untouched, matching the fact that
     * forced threads are never recorded.
     */
    public DeletionListener deletionCallback = new DeletionListener() {

        @Override
        public void deleteComplete2() {
        }

        @Override
        public void onDeletionResult(int result, DeletionObject object) {
            DeletionManager.this.onDeletionResult(result, object);
        }
    };

    @Override
    public void onDeletionResult(int result, DeletionObject object) {
        final CnCLogger logger = CnCLogger.Log;
        final CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
        if (logger.r(level)) {
            logger.D(level, "Deletion completed with " + result);
        }
        if (object != null) {
            ///////////////////////////
            //process deletion result//
            ///////////////////////////
            final LicenseManager licenseManager = new LicenseManager();
            boolean success = false;
            // Codes 1, 2, 3 and 5 are handled as a finished removal whose outcome depends on
            // contentState; 0 and unknown codes are only logged, and 4 retries.
            switch (result) {
                case 3:
                    logger.D(CommonUtil.CnCLogLevel.a, "No path provided for " + object.id);
                    // the result is still processed below
                case 1:
                case 2:
                case 5:
                    // contentState 0 needs no database change and counts as success; the junit
                    // assertion throws AssertionFailedError unless removalPending was set to
                    // false.
                    if (object.contentState == 0) {
                        Assert.assertFalse("CONTENT STATE OKAY - but wanting to set removed??",object.removalPending);
                        success = true;
                    } else if ((object.contentState == 1) || (object.contentState == 2) || (object.contentState == 4)) {
                        // States 1, 2 and 4 delete the provider rows, and only when that reports
                        // success are the licenses removed and an asset_delete event sent.
                        success = deleteFromDb(object.id, object.uuid);
                        if (success) {
                            // clean up licenses
                            if (logger.r(level)) {
                                logger.D(level, "deletion okay registering event");
                            }
                            // One LicenseManager removes licenses twice, keyed first by uuid and
                            // then by assetId, by changing its assetId in between.
                            licenseManager.assetId = object.uuid;
                            licenseManager.removeLicenses(context, false);
                            licenseManager.assetId = object.assetId;
                            licenseManager.removeLicenses(context, false);

                            //alert any external observers that we deleted something
                            final VirtuosoEvent ve = new VirtuosoEvent("asset_delete", object.assetId, object.uuid, null);
                            // origin 1 (from contentState 2) is reported as remote, 2 (from
                            // contentState 4) as internal, anything else as user.
                            if(object.origin == 1)
                                ve.L0("remote");
                            else if(object.origin == 2)
                                ve.L0("internal");
                            else
                                ve.L0("user");
                            eventSink.toUri(ve);
                        } else {
                            success = false;
                        }
                    } else if (object.contentState == 3) {
                        // State 3 keeps the rows and only sets removed=1. Licenses are removed
                        // even if that update failed, and the return below sends ASSET_EXPIRED
                        // instead of the ASSET_DELETED broadcast.
                        success = markRemoved(object.id);
                        licenseManager.assetId = object.uuid;
                        licenseManager.removeLicenses(context, false);
                        licenseManager.assetId = object.assetId;
                        licenseManager.removeLicenses(context, false);

                        // broadcast asset expired
                        if (object.broadcast) {
                            final Bundle b = new Bundle();
                            b.putString("com.briridor.virtuososdk.client.pckg", authority);
                            b.putInt("_id", object.id);
                            CommonUtil.a.Z(
                                    authority + "." + "virtuoso.intent.action.ASSET_EXPIRED",
                                    b, context,
                                    VirtuosoContentBox.ClientMessageReceiver.class,
                                    VirtuosoService.ServiceMessageReceiver.class);
                        }
                        return;
                    } else {
                        // Any other contentState is logged as invalid but still treated as
                        // success, so the deletion broadcast below is still sent.
                        success = true;
                        logger.D(CommonUtil.CnCLogLevel.b, "Invalid contentstate of " + object.contentState + " for " + object.id);
                    }
                    // A failed provider delete suppresses the broadcast; broadcast is true for
                    // every object built by getDeletionObjects.
                    if (success && object.broadcast) {
                        final Bundle b = new Bundle();
                        b.putString("com.briridor.virtuososdk.client.pckg", authority);
                        b.putInt("_id", object.id);
                        b.putString("assetId", object.assetId);
                        b.putString("uuid", object.uuid);
                        CommonUtil.a.Z(
                                authority + "." + "virtuoso.intent.action.ASSET_DELETED",
                                b,
                                context,
                                VirtuosoService.ServiceMessageReceiver.class,
                                VirtuosoContentBox.ClientMessageReceiver.class);
                    }
                    break;
                case 0:
                    logger.D(CommonUtil.CnCLogLevel.a, "Invalid deletion request for " + object.id + " at " + object.path);
                    break;
                case 4:
                    logger.D(CommonUtil.CnCLogLevel.a, "deletion failed for " + object.id + " requesting new delete");
                    // A failed object in contentState 0 is retried alone on a forced thread, which
                    // starts even while another runs. Any other state triggers a fresh query
                    // through remove2, which only sets rerunRequested if a thread is recorded.
                    if (object.contentState == 0) {
                        startDeletion(new DeletionObject[]{object}, true);
                    } else {
                        remove2();
                    }
                    break;
                default:
                    logger.D(CommonUtil.CnCLogLevel.a, "Unhandled deletion response code " + result);
                    break;
            }
        } else {
            logger.D(CommonUtil.CnCLogLevel.b, "Cannot complete deletion for a null object");
        }
    }

    /**
     * Inner class, so instances belong to a DeletionManager; getDeletionObjects overwrites every
     * default except removalPending, which stays true.
     */
    public class DeletionObject {
        public int id = -1;
        public String path = null;
        public String uuid = null;
        public boolean broadcast = false;
        public int origin = 0;
        public int contentState = 0;
        public boolean removalPending = true;
        public String assetId = null;
    }

    /**
     * Mark this file as removed within the database.
     *
     * @param id Id representing the file entity to mark removed.
     * @return True on success, false otherwise.
     */
    private boolean markRemoved(int id) {
        final CnCLogger logger = CnCLogger.Log;
        final CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
        boolean retVal = true;
        try {
            final ContentResolver cr = context.getContentResolver();
            if (logger.r(level)) {
                logger.D(level, "attempting set removed flag on " + id);
            }
            final ContentValues cv = new ContentValues();
            cv.put("removed", 1);
            final Uri uri = ContentUris.withAppendedId(Uri.parse("content://" + authority + "/internal/silentupdate"), id);
            // The row count is only logged, so zero matched rows still returns true; only an
            // exception makes the result false.
            int rows = cr.update(uri, cv, null, null);
            if (logger.r(level)) {
                logger.D(level, "set removed on " + rows);
            }
        } catch (Exception e) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "markRemoved(): issue ", e);
            retVal = false;
        }
        return retVal;
    }

    /**
     * Remove any record of this from this database after content has been removed.
     *
     * @param id
     * @param uuid
     * @return True if any segment or file record was deleted, false otherwise.
     */
    private boolean deleteFromDb(int id, String uuid) {
        final CnCLogger logger = CnCLogger.Log;
        final CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
        boolean retVal = true;
        try {
            final ContentResolver cr = context.getContentResolver();

            if (logger.r(level)) {
                logger.D(level, "attempting to delete segments for " + uuid);
            }
            //delete all the segments
            String[] whereArgs = new String[]{uuid};
            // Segments are matched by parentUuid and root manifest rows by uuid, both with the
            // uuid as a bound argument; the file row below is matched by its integer id.
            int rows = cr.delete(FileSegment.SegmentColumns.CONTENT_URI(authority), "parentUuid=?", whereArgs);
            if (logger.r(level)) {
                logger.D(level, "deleted " + rows + " segments from the db.");

                //delete from root manifest
                logger.D(level, "attempting to delete from root manifest " + uuid);
            }
            int rootRows = cr.delete(RootManifest.RootManifestColumns.CONTENT_URI(authority), "uuid=?", whereArgs);
            if (logger.r(level)) {
                logger.D(level, "deleted " + rootRows + " records from root");

                logger.D(level, "attempting to delete " + uuid);
            }
            int fileRows = cr.delete(File.FileColumns.CONTENT_URI(authority), "_id=" + id, null);
            if (logger.r(level)) {
                logger.D(level, "deleted " + fileRows + " from db.");
            }
            // Root manifest rows do not count toward success, e.g. 0 segments and 0 file rows give
            // false even if rootRows is 1, while 3 segments and 0 file rows give true.
            if (rows + fileRows <= 0) retVal = false;
        } catch (Exception e) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "deleteFromDb(): delete issue ", e);
            retVal = false;
        }
        return retVal;
    }

    /**
     * Starts a thread that deletes the given objects. Unless forced, only one such thread
     * runs at a time and a request made meanwhile only sets the rerun flag.
     *
     * @param toDelete
     * @param force
     */
    public final void startDeletion(DeletionObject[] toDelete, boolean force) {
        synchronized (deletionLock) {
            // force skips the running-thread check, and both branches clear rerunRequested, so a
            // pending rerun is dropped when a forced thread starts.
            if (deletionThread == null || force) {
                rerunRequested = false;
                final CnCLogger logger = CnCLogger.Log;
                final CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.L;
                if (logger.r(level)) {
                    logger.D(level, "Removing files objects from disk: ");
                }
                // Forced threads report to deletionCallback instead of this manager, so their
                // completion does not clear deletionThread while an unforced thread may still run.
                final DeletionThread dt = new DeletionThread(((force == true) ? deletionCallback : this));
                dt.deletionObjects = toDelete;
                if (!force) {
                    deletionThread = dt;
                }
                // Started while deletionLock is held, so a completion callback that needs the lock
                // waits until this method returns.
                dt.start();
            } else {
                // Reached only when an unforced request arrives while a thread is recorded.
                rerunRequested = true;
            }
        }
    }
}
