/*
 * Runs queued ad media downloads on a dedicated handler thread and removes adverts and cached
 * media that are no longer needed. requestRefresh posts message 1 only when the running flag flips
 * from false to true. The handler then calls drainDownloadQueue, which keeps querying the download
 * queue and hands the first row to startDownload until the queue is empty or a start fails, then
 * runs cleanExpiredAds and clears the flag. The download engine reports back through
 * downloadUpdate, which writes each file's state into its ad video cache record via
 * updateFileRecord. Every query and update goes through one content resolver, with URIs built from
 * the application authority.
 */
package ad.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.briridor.virtuososdk.ads.vast.VirtuosoAdMediaFile;
import com.briridor.virtuososdk.database.impl.provider.AdCreativeSlot;
import com.briridor.virtuososdk.database.impl.provider.AdVideoCache;
import com.briridor.virtuososdk.database.impl.provider.Advert;
import com.briridor.virtuososdk.download.VirtuosoEngineStatus;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.download.DownloadEngine;
import app.download.DownloadItem;
import app.download.DownloadUpdateListener;

import androidx.collection.ArrayMap;

import app.util.text.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

/**
 * Ad media download component. It runs the downloads of queued ad media on its own handler thread,
 * keeps the ad video cache records up to date and removes adverts and cached media files which are
 * no longer required.
 */
@SuppressWarnings("IllegalCatch")
public class AdDownloadManager implements DownloadUpdateListener
{
    /**
     * Columns read from file rows in cleanExpiredAds; their indexes are looked up by name, so the
     * order here does not matter.
     */
    public static final String[] QUEUE_PROJECTION = {
            "_id",
            "contentState",
            "errorType",
    };

    /**
     * Receives every download request; startDownload casts it to DownloadEngine, so the object
     * passed in must be one.
     */
    public DownloadItem host;
    /**
     * Its looper serves messageHandler, so every drain and cleanup runs in order on this one
     * thread rather than on the caller's thread.
     */
    public final HandlerThread messageThread;
    public final AdDownloadManager.MessageHandler messageHandler;
    public ContentResolver resolver;
    public String authority;
    public Context context;
    /**
     * True from a successful requestRefresh until the handler has finished a drain, so at most one
     * drain message is queued at a time.
     */
    public AtomicBoolean running;
    
    /**
     * Constructor
     * In the constructor we need to create the message handler and obtain a content resolver
     * for use in extracting multiple items to be fetched.
     * @param host the download engine which runs the ad media downloads.
     */
    public AdDownloadManager(DownloadItem host)
    {
        this.host = host;
        messageThread = new HandlerThread("DownloaderMessages");
        try {
            messageThread.start();
        } catch(IllegalStateException e) {
            CnCLogger.Log.logWithLevel(Level.SEVERE, "Failed to start message handler thread on downloader. Nothing will download");
        }
        // The handler is bound to the looper of the thread started above, which is why the thread
        // is started first.
        messageHandler = new AdDownloadManager.MessageHandler(messageThread.getLooper());
        // The shared application context supplies both the resolver and the authority that every
        // content URI in this class is built from.
        context = CommonUtil.applicationContext;
        resolver = context.getContentResolver();
        authority = CommonUtil.getApplicationKey(context);
        // Starts false so that the first requestRefresh posts a drain.
        running = new AtomicBoolean(false);
    }
    
    /**
     * Static entry point to ensure no leaking
     */
    public static class MessageHandler extends Handler
    {

        public MessageHandler(Looper mLooper) {
            super(mLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler is static and holds no manager, so each message must carry one in obj;
            // message 1 drains the queue and clears the running flag, and message 2 only runs the
            // cleanup.
            switch(msg.what) {
                case 1:
                    AdDownloadManager manager = (AdDownloadManager) msg.obj;
                    if(null == manager) {
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, "Fetcher message missing obj");
                        return;
                    }
                    // Exceptions are swallowed here so the flag below is still reset; if it stayed
                    // true, requestRefresh would never post again.
                    try {
                        drainDownloadQueue(manager);
                    } catch (Exception ex) {
                        if(CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                        {
                            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Caught exception in refresh Ad media", ex);
                        }
                    }
                    
                    // Clears the flag after the drain; finding it already false means something
                    // else cleared it while the drain ran.
                    if(!manager.running.getAndSet(false)) {
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, "Stopping ad fetcher which is already marked not running");
                    }
                    break;
                    
                case 2:
                    AdDownloadManager manager2 = (AdDownloadManager) msg.obj;
                    if(null == manager2) {
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, "Fetcher message missing obj");
                        return;
                    }
                    try{
                        // Leaves the running flag alone; it runs on the same thread as case 1, so
                        // it never overlaps a drain.
                        manager2.cleanExpiredAds();
                    }catch(Exception ex){
                        if( CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)){
                            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Caught exception in ad cleanup check", ex);
                        }
                    }
                    break;

                default:
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, "Unrecognised message");
                    break;
            }
        }

    }

    /**
     * Post a message to the handler if one is not currently posted to start an ad fetch up.
     * @return true if the message was posted, otherwise false
     */
    public synchronized boolean requestRefresh()
    {
        // The atomic check-and-set decides whether to post. For example, two calls before the
        // handler finishes: the first flips false to true and posts, and the second sees true,
        // posts nothing and returns false.
        boolean result = running.compareAndSet(false,true);
        if(result)
        {
            // what 1 routes to drainDownloadQueue, and obj carries this manager for the static
            // handler.
            Message message = messageHandler.obtainMessage(1);
            message.obj = this;
            messageHandler.sendMessage(message);
        }
        return result;
    }

    public static void drainDownloadQueue(AdDownloadManager o)
    {
        // Each pass runs a fresh query and uses only its first row, so that row must leave the
        // queue, or startDownload must return false, for the loop to end; otherwise the same row
        // is handed over again.
        boolean continueDownload = true;
        while(continueDownload)
        {
            Cursor cursor = null;
            try
            {
                cursor = o.resolver.query(AdVideoCache.Columns.MEDIA_DOWNLOAD_QUEUE_URI(o.authority), AdVideoCache.PROJECTION, null, null, null);
                //begin a new download.
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
                {
                    if (!o.startDownload(cursor))
                    {
                        if(CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                        {
                            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Fetch video content failed on cancellation or missing data. Cancelling loop.");
                        }
                        continueDownload = false;
                    }
                } else {
                    if(CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                    {
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "No ad media downloads outstanding");
                    }
                    continueDownload = false;
                }
            } catch (Exception e)
            {
                String message = "Completing refreshAdMediaCache with exception: " + e.getMessage();
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, message);
                // Any failure in a pass ends the loop instead of retrying.
                continueDownload = false;
            }
            finally
            {
                // A new cursor is opened on every pass, so each one is closed before the next
                // query.
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }

        //clean up at this point.
        o.cleanExpiredAds();
    }
    
    
    /**
     * Removes the adverts of assets which no longer keep them and deletes the cached ad media files
     * which are not referenced by any ad creative slot.
     */
    public final void cleanExpiredAds() {
        Cursor adCursor = null;
        Cursor fileCursor = null;
        try {
            adCursor = resolver.query(
                    Advert.Columns.CONTENT_URI(authority), Advert.PROJECTION, null, null, null);
            if(adCursor != null && adCursor.getCount() > 0) {
                // Maps asset id to its advert ids. For example, adverts 5 and 6 on asset 3 and
                // advert 7 on asset 4 give {3:[5,6], 4:[7]}.
                ArrayMap<Integer,ArrayList<Integer>> assetList = new ArrayMap<Integer,ArrayList<Integer>>();
                int assetid;
                int advid;
                int idIndex = adCursor.getColumnIndex("_id");
                int fileidIndex = adCursor.getColumnIndex("assetid");
                
                boolean moreItems = adCursor.moveToFirst();
                
                while(moreItems)
                {
                    advid = adCursor.getInt(idIndex);
                    assetid = adCursor.getInt(fileidIndex);
                    // The first advert of an asset creates its list; putting an existing list back
                    // again changes nothing.
                    ArrayList<Integer> items = assetList.get(assetid);
                    if (items == null) {
                        items = new ArrayList<Integer>();
                    }
                    items.add(advid);
                    assetList.put(assetid, items);
                    
                    moreItems = adCursor.moveToNext();
                }
                
                //
                // At this point we have a map keyed by asset ID that have adverts mapped to the asset ID. if
                // we find that the entry remains following our clean then we should remove all of these adverts.
                //
                fileCursor = resolver.query(
                        com.briridor.virtuososdk.database.impl.provider.File.FileColumns.CONTENT_URI(authority), 
                        QUEUE_PROJECTION, "adSupport>0", null, null);
                //
                // assets whose file is in state 0 without error type 11 or 14 keep their adverts,
                // so they are taken out of the collection
                //
                boolean moreRecords = fileCursor != null ? fileCursor.moveToFirst() : false;
                // The indexes default to 0 and are looked up only when the cursor has a row to
                // read.
                int fileIdIndex = 0;
                int fileStateIndex = 0;
                int fileErrIndex = 0;
                if(moreRecords)
                {
                    //assign these based on the projection
                    fileIdIndex = fileCursor.getColumnIndex("_id");
                    fileStateIndex = fileCursor.getColumnIndex("contentState");
                    fileErrIndex = fileCursor.getColumnIndex("errorType");
                }

                while(moreRecords)
                {
                    assetid = fileCursor.getInt(fileIdIndex); 
                    // File rows whose asset has no adverts are skipped.
                    if(assetList.containsKey(assetid)) {
                        int errType = fileCursor.getInt(fileErrIndex);
                        int state = fileCursor.getInt(fileStateIndex);
                        // An asset keeps its adverts only when its file is in state 0 with an
                        // error type other than 11 or 14. Continuing the example: asset 3 at state
                        // 0 with error 0 is dropped from the map, asset 4 with error 11 stays, and
                        // advert 7 is deleted below.
                        if(state == 0
                                && errType != 11
                                && errType != 14) {
                            assetList.remove(assetid);
                        }
                    }
                    moreRecords = fileCursor.moveToNext();
                }
                //
                // now that we have reached this point we can remove the advert details that are left within the collection
                // these adverts will be removed from the database.
                
                if(assetList.size() > 0) {
                    Collection<ArrayList<Integer>> removal  = assetList.values();
                    Iterator<ArrayList<Integer>> iter = removal.iterator();
                    while(iter.hasNext())
                        for(Integer advertid : iter.next())
                        {
                            Uri removeUri = ContentUris.withAppendedId(Advert.Columns.CONTENT_URI(authority),advertid);
                            int deleteCount = resolver.delete(removeUri, null, null);
                            // A delete by id is expected to remove exactly one row; any other
                            // count is logged and the loop carries on.
                            if(deleteCount != 1){
                                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Deleted " + deleteCount + " rows in ad expiry checks");
                            }
                        }
                    }
            }
        } finally {
            // The cursors are closed even when a query throws; the exception then leaves the
            // method, so the media phase below does not run.
            if(null != fileCursor && !fileCursor.isClosed()) {
                fileCursor.close();
            }
            if(null != adCursor && !adCursor.isClosed()) {
                adCursor.close();
            }
        }

        //Cached media is only kept while an entry in the ad slot table links to it.
        HashSet<Integer> slotEntries = new HashSet<>();
        adCursor = null;
        Cursor cacheCursor = null;
        try {
            adCursor = resolver.query(AdCreativeSlot.Columns.CONTENT_URI(authority), new String[]{"mfid"}, null, null, null);
            if(adCursor != null && adCursor.moveToFirst())
            {
                do
                {
                    // Column 0 because the projection holds only mfid.
                    int mfid = adCursor.getInt(0);//single projection
                    slotEntries.add(mfid);
                }while(adCursor.moveToNext());
            }
            
            int idcolumn = 0;
            int pathcolumn = 0;
            cacheCursor = resolver.query(AdVideoCache.Columns.CONTENT_URI(authority),AdVideoCache.PROJECTION, null, null,null);
            boolean valid = cacheCursor != null && cacheCursor.moveToFirst();
            if(valid) {
                idcolumn = cacheCursor.getColumnIndex("_id");
                pathcolumn = cacheCursor.getColumnIndex("filePath");
            }
            while(valid)
            {
                int id = cacheCursor.getInt(idcolumn);
                // Cache rows whose id no slot refers to are removed. For example, slots referring
                // to {10, 12} and cache rows 10, 11 and 12 remove only row 11.
                if(!slotEntries.contains(id))
                {
                    String path = cacheCursor.getString(pathcolumn);
                    // The file goes first, and the row is deleted even if that fails, since
                    // deleteFile only logs failures.
                    deleteFile(path);
                    Uri removeUri = ContentUris.withAppendedId(AdVideoCache.Columns.CONTENT_URI(authority),id);
                    resolver.delete(removeUri, null, null);
                }
                valid = cacheCursor.moveToNext();
            }

        } finally{
            if(null != cacheCursor && !cacheCursor.isClosed()) {
                cacheCursor.close();
            }
            if(null != adCursor && !adCursor.isClosed()) {
                adCursor.close();
            }
        }

    }
    
    /**
     * Hands the ad media file at the current cursor position to the download engine.
     * @param fileDetailsCursor the ad entry to download
     * @return false if the download could not be started, otherwise true.
     */
    public final boolean startDownload(Cursor fileDetailsCursor)
    {
        // Builds the media file from the cursor's current row, so the caller must have positioned
        // the cursor on a row.
        VirtuosoAdMediaFile file = new VirtuosoAdMediaFile(fileDetailsCursor);
        Bundle args = new Bundle();
        args.putParcelable("download_file_data", file);
        // Registers this manager as the listener, so the engine's callbacks for this download
        // arrive at downloadUpdate.
        return ((DownloadEngine)host).requestDownload(args, this);
    }

    
    public final void deleteFile(String fName) {
    
        // A null or empty path does nothing.
        if(TextUtils.isEmpty(fName))return;
        File f = new File(fName);
        // These checks only log; the deletion is still attempted after them.
        if(!f.canWrite())
        {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "File deletion failed for: " + fName + " not writable");
        }
        if("/".equalsIgnoreCase(fName)){
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "File deletion failed for: " + fName + " cannot delete root");
        }
        // A directory is emptied first because File.delete does not remove a directory that still
        // has entries.
        if(f.isDirectory()){
            deleteRecursively(f);
        }
    
        // Deletion failure is logged as an error, and success only at debug level.
        if (!f.delete())
        {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "File deletion failed for: " + fName);
        }else  if(CnCLogger.Log
                .shouldLog(CommonUtil.CnCLogLevel.DEBUG))
        {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "File deletion succeeded for: " + fName);
        }
    }

    public final void deleteRecursively(File f) {
        // listFiles returns null for a path that is not a directory or cannot be listed, and that
        // ends the walk.
        File[] allContents = f.listFiles();
        if (allContents == null) return;
        for (int index = 0; index < allContents.length; ++index) {
            String path = allContents[index].getPath();
            // Depth first: a subdirectory's contents go before the subdirectory itself, so its own
            // delete can succeed.
            if (allContents[index].isDirectory()) {
                deleteRecursively(allContents[index]);
            }
            if (!allContents[index].delete()) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "File deletion failed for: " + path);
            }
            else  if(CnCLogger.Log
                    .shouldLog(CommonUtil.CnCLogLevel.VERBOSE))
            {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.VERBOSE, "File deletion succeeded for: " + path);
            }
        }
    }

    // Writes the current download state of the file into its ad video cache record
    public final void updateFileRecord(VirtuosoAdMediaFile f, boolean finished) {
        // A finished file is no longer pending and gets its completion time in whole seconds, for
        // example 90500 ms becomes 90.
        if(finished) {
            f.pending = false;
            f.completeTime = (new Date().getTime()) / 1000;
        }
        ContentResolver db = resolver;
        // Addressed by the file's id; every listed column is overwritten from the object, and
        // modifyTime is always set to the current time in seconds.
        Uri fID = ContentUris.withAppendedId(AdVideoCache.Columns.CONTENT_URI(authority), f.id);
        ContentValues values = new ContentValues();
        values.put("errorType", f.errorType);
        values.put("currentSize", f.getCurrentSize());
        values.put("expectedSize", f.expectedSize);
        values.put("contentLength", f.contentLength);
        values.put("filePath", f.filePath);
        values.put("mimeType", f.mimeType);
        values.put("errorCount", f.errorCount);
        values.put("pending", f.pending);
        values.put("completeTime", f.completeTime);
        values.put("httpStatusCode" , f.httpStatusCode);
        values.put("modifyTime", System.currentTimeMillis() / 1000);
        // The updated-row count is not checked, so an id with no record changes nothing without
        // any sign.
        db.update(fID, values, null, null);
        
    }
    
    /**
     * Updates the ad video cache records from the callbacks of the download engine.
     */
    @Override
    public void downloadUpdate(DownloadItem id, int updateType,
            Parcelable updateData) {
        // Type 0 carries engine status, types 2 and 37 save progress, and type 3 saves completion;
        // the other listed types are ignored, and unknown ones are logged.
        switch(updateType){
        case 0:
            VirtuosoEngineStatus engineStatus = ((Bundle)updateData).getParcelable("download_update_data");
            // Status 5 with a file in its extras adds one to the file's error count and saves it.
            // Once the count reaches DownloadEngine.MAX_ERROR_COUNT the file is no longer pending;
            // for example, with a limit of 3, a file at 2 errors reaches 3 here.
            if(engineStatus.statusCode == 5) {
                VirtuosoAdMediaFile failedFile = engineStatus.extras.getParcelable("virtuoso_file");
                if(failedFile != null) {
                    long errorCount = failedFile.errorCount + 1;
                    failedFile.setErrorCount(errorCount);
                    // stop retrying the file once the error limit is reached
                    if(errorCount >= DownloadEngine.MAX_ERROR_COUNT) {
                        failedFile.pending = false;
                    }
                    updateFileRecord(failedFile, false);
                }
            }
            break;

        case 1:
            break;
            
        // Falls through so type 37 saves the record exactly as type 2 does.
        case 37:
           //passthrough into the next block to update the record.
            
        case 2:
            VirtuosoAdMediaFile vFile = ((Bundle)updateData).getParcelable("download_update_data");
            // Failures while saving are logged, so the exception does not reach the engine's
            // callback.
            try{
                updateFileRecord(vFile, false);
            }catch(Exception e){
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, StringHelper.appendExceptionMessage(e, new StringBuilder("Handled exception in saving ad progress update, ")));
            }
            break;

        case 3: 
            VirtuosoAdMediaFile va = ((Bundle)updateData).getParcelable("download_update_data");
            //verify the db record exists before updating it.
            Cursor task1 = null;
            try
            {
                // Reads the record by id first, so the finished update is written only when a
                // cache row for that id still exists.
                Uri uri = ContentUris.withAppendedId(AdVideoCache.Columns.CONTENT_URI(authority), va.id);
        
                task1 = resolver.query(
                        uri, AdVideoCache.PROJECTION, null, null, null);
        
                if (task1 != null && task1.moveToFirst())
                {
                    VirtuosoAdMediaFile videoContent = new VirtuosoAdMediaFile(task1);
        
                    // The file from the update is saved as finished, not the row just read.
                    updateFileRecord(va, true);
                }
            } catch (Exception ex)
            {
                // Any failure in this step is logged as a warning with an empty message.
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, "");
            }
            finally
            {
                if (task1 != null && !task1.isClosed())
                {
                    task1.close();
                }
            }
    
            break;

        case 4:
            break;

        // These types are known and ignored on purpose, unlike the default branch, which logs
        // them.
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
            break;

        default:
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, StringHelper.concatInt("unhandled download callback type ", updateType));
            break;
        }
    
    }

    

}
