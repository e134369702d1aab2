/*
 * Starts downloads for files the content provider marks as fast play but not yet ready, and
 * records when they become ready. notifyNewItem posts message 1, carrying the manager, to a
 * FastPlayHandler on a dedicated HandlerThread, so the pending scan runs off the caller's thread.
 * processPending queries the pending rows, hands each to the owner's requestDownload, and calls
 * the owner's NewItem when the file's id is in the asset manager's queue. Results come back
 * through downloadUpdate, where code 3 marks the row ready and sends a fastplay_enabled event. The
 * owner must be both a DownloadEngine and a DownloaderInterfaces.IDownloader, because both casts
 * are made.
 */
package app.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;

import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.database.impl.provider.File;
import com.briridor.virtuososdk.download.DownloaderInterfaces;
import com.briridor.virtuososdk.download.VirtuosoEngineStatus;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoEvent;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoFastPlayFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import async.CacheConfig;
import app.download.api.EventLog;
import app.download.api.VirtuosoAssetManager;
import app.util.text.StringHelper;

import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

public class FastPlayDownloadManager implements DownloadObserver, DownloadUpdateListener {

    public final HandlerThread thread;
    public final ContentResolver resolver;
    public final String authority;
    public final FastPlayHandler handler;
    public final VirtuosoAssetManager engine;
    public final Context context;

    /**
     * The DownloadItem this manager serves; startDownload casts it to DownloadEngine and
     * processPending to DownloaderInterfaces.IDownloader.
     */
    public DownloadItem owner;
    public EventLog eventSink;

    public FastPlayDownloadManager(DownloadItem owner) {
        this.owner = owner;
        // Context, authority, asset manager and event log all come from the CacheConfig that
        // CommonUtil.d() returns.
        CacheConfig config = CommonUtil.d();
        context = config.context;
        authority = config.authority;
        resolver = context.getContentResolver();
        engine = config.assetManager;
        eventSink = config.eventLog;

        this.thread = new HandlerThread("FastPlayManagerMessages");

        // A start failure is only logged; construction continues.
        try {
            this.thread.start();
        } catch (IllegalStateException e) {
            CnCLogger.Log.D(Level.SEVERE, "Failed to start message handler thread on downloader. Nothing will download", new Object[0]);
        }

        // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
        // handler runs each message on that thread, in order.
        this.handler = new FastPlayHandler(thread.getLooper());
    }

    public static class FastPlayHandler extends Handler {

        public FastPlayHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Only code 1 is handled, and it expects msg.obj to be the posting
            // FastPlayDownloadManager, as notifyNewItem arranges.
            switch (msg.what)
            {
                case 1:
                {
                    Object obj = msg.obj;
                    if (obj == null)
                    {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "FastPlayDownloadManager message missing obj");
                        break;
                    }
                    FastPlayDownloadManager manager = (FastPlayDownloadManager) obj;
                    // Exceptions from the scan are caught so they do not escape handleMessage on
                    // the handler thread; they are logged only when level D is on.
                    try
                    {
                        processPending(manager);
                    }
                    catch (Exception e)
                    {
                        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Caught exception ", e);
                        }
                    }
                    break;
                }
                default:
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Unrecognised message");
            }
        }
    }

    public static void processPending(FastPlayDownloadManager manager)
    {
        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Handle new item");
        }
        Cursor cursor = null;
        try
        {
            // Selects every file row with fastplay = 1 and fastPlayReady = 0; a null projection
            // asks for all columns, which the VirtuosoFastPlayFile constructor reads from the
            // cursor.
            cursor = manager.resolver.query(File.FileColumns.CONTENT_URI(manager.authority), null, "fastplay =1 AND fastPlayReady=0", null, null);
            // A null or empty cursor ends the scan; the finally block still closes a non-null
            // cursor.
            if ((cursor == null) || (!cursor.moveToFirst()))
            {
               return;
            }
            do
            {
                VirtuosoFastPlayFile file = new VirtuosoFastPlayFile(manager.context, cursor);

                if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Pending fast play cursor " + file.uuid);
                }

                // Only an accepted request is looked up: the identifiers from getQueue2 are
                // scanned for the file's id, and on the first match the owner's NewItem is called
                // once before the loop moves to the next row.
                if (manager.startDownload(file)) {
                    List<IIdentifier> id2s = manager.engine.getQueue2().getIdentifiers();
                    int id = file.id;
                    for(IIdentifier id2: id2s) {
                        if (id2.getId() != id) {
                            continue;
                        }
                        ((DownloaderInterfaces.IDownloader) manager.owner).NewItem();
                        break;
                    }
                }

            } while (cursor.moveToNext());
        }
        finally
        {
            // Runs on every exit, including an exception from the queue scan, so the cursor is
            // closed on failure too.
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }
    }

    public final boolean startDownload(VirtuosoFastPlayFile file) {
        boolean result = false;
        try {
            // The file travels under the key download_file_data, and this manager, a
            // DownloadUpdateListener, is passed alongside the bundle.
            Bundle params = new Bundle();
            params.putParcelable("download_file_data", file);
            result = ((DownloadEngine)this.owner).requestDownload(params, this);
        } catch (Exception e) {
            // Any exception, including a failed cast of owner, is logged and yields false, so
            // processPending skips the queue lookup for that file.
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, StringHelper.appendExceptionMessage(e, StringHelper.newBuilder("Issue with fastplay download for asset ")));
        }
        return result;
    }

    public void notifyNewItem()
    {
        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "FastPlayDownload newItem");
        }
        // Callable from any thread, because the work is queued on the handler's looper; each call
        // queues its own message, and each message rescans all pending rows.
        Message msg = this.handler.obtainMessage(1);
        msg.obj = this;
        this.handler.sendMessage(msg);
    }

    @Override
    public void downloadUpdate(DownloadItem download, int what, Parcelable extra)
    {
        // Codes 1, 4 and 6 to 16 are ignored; 0 inspects an engine status; 3 marks the file ready;
        // 2 and 37 read their data and return; any other code is logged as unhandled.
        switch (what)
        {
            case 4:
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
                return;
            case 0: {
                // For code 0, extra must be a Bundle whose download_update_data entry holds a
                // VirtuosoEngineStatus.
                Bundle b = (Bundle)extra;
                VirtuosoEngineStatus update = (VirtuosoEngineStatus) b.getParcelable("download_update_data");

                // On status 5, the fastplay flag (paused) is cleared once the next index reaches the limit, e.g. fastPlayIndex = 2
                // with MAX_ERROR_COUNT 3 gives 3 >= 3.
                if (update.F == 5) {
                    // Reads virtuoso_file from update.D; a null file leaves everything unchanged.
                    VirtuosoFastPlayFile f = (VirtuosoFastPlayFile) update.D.getParcelable("virtuoso_file");
                    if (f != null && f.fastPlayIndex + 1L >= DownloadEngine.MAX_ERROR_COUNT) {
                        f.paused = false;
                    }
                }
                return;
            }
            case 1:
                return;
            case 3: {
                Bundle b = (Bundle)extra;
                VirtuosoFastPlayFile info = b.getParcelable("download_update_data");
                // hidden (fastPlayReady) is set before toContentValues() builds the values, so the row update writes it.
                info.hidden = true;
                ContentValues values = info.toContentValues();
                Cursor cursor = null;
                int rows = 0;
                try {
                    // Updates only the row whose _id is info.id; an exception leaves rows at 0,
                    // which skips the event below.
                    rows = resolver.update(ContentUris.withAppendedId(File.FileColumns.CONTENT_URI(authority), info.id), values, null, null);
                } catch (Exception e) {
                    if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Exception is gracefully handled.  Logging for tracking purposes.", e);
                    }
                }

                if (rows > 0) {
                    // Taken before the query, so query time is not counted in the measured delay.
                    long l = System.currentTimeMillis();
                    try {
                        cursor = resolver.query(ContentUris.withAppendedId(File.FileColumns.CONTENT_URI(authority), info.id), new String[]{"_id", "creationTime"}, null, null, null);
                        // The event is sent only when the re-read row exists and its _id matches
                        // info.id.
                        if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) == info.id) {
                            VirtuosoEvent ev = new VirtuosoEvent("fastplay_enabled", info.assetId, info.uuid, CommonUtil.c());
                            ev.custom = true;
                            HashMap ex = new HashMap();
                            long fTem = cursor.getLong(1);
                            // creationTime is treated as seconds and the clock as milliseconds.
                            // With l = 1,000,005,500 and creationTime 1,000,000, delta = 5,500 /
                            // 1000 = 5.5, which is stored as the string 5.5 under enable_time.
                            float delta = (l - 1000L * fTem) / 1000.0F;
                            ex.put("enable_time", "" + delta);
                            ev.setExtraData(ex);
                            // The event, flagged custom and carrying the asset id, uuid and
                            // CommonUtil.c(), is handed to eventSink.toUri.
                            eventSink.toUri(ev);
                        }
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                }
                return;
            }
            case 2:
            case 37: {
                VirtuosoFastPlayFile v = ((Bundle) extra).getParcelable("download_update_data");
                return;

            }
            default:
                // Any code not listed above, such as 5, ends here and is only logged.
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, StringHelper.concatInt("unhandled download callback type ", what));
        }
    }
}
