package app.download3;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.briridor.virtuososdk.backplane.AssetPermissionResponse;
import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IAssetPermission;
import com.briridor.virtuososdk.client.IAssetProvider;
import com.briridor.virtuososdk.client.IFile;
import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.client.IQueue;
import com.briridor.virtuososdk.client.ISegmentedAsset;
import com.briridor.virtuososdk.client.ISegmentedAssetFromParserObserver;
import com.briridor.virtuososdk.client.builders.MPDAssetBuilder;
import com.briridor.virtuososdk.client.drm.LicenseManager;
import com.briridor.virtuososdk.database.impl.provider.OutstandingDownloadEnds;
import com.briridor.virtuososdk.database.impl.provider.OutstandingDownloadsRemoved;
import com.briridor.virtuososdk.database.impl.provider.RootManifest;
import com.briridor.virtuososdk.exceptions.AssetCreationFailedException;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoAsset;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoEvent;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoFeed;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoFile;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoIdentifier;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoSegmentedFile;
import com.briridor.virtuososdk.internal.impl.AddAssetProcessor;
import com.briridor.virtuososdk.internal.interfaces.IEngVAdManager;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;
import com.briridor.virtuososdk.manager.ExpiryWorker;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.download.DownloadEngine;
import app.download.api.ConfigRegistry;
import app.download.api.DownloadSettings;
import app.download.api.EventLog;
import app.download.api.SegmentedFileCallback;
import app.download.api.VirtuosoAssetManager;
import app.backplane2.DownloadsRemovedRequest;
import app.backplane2.PermissionOnDownloadCompleteRequest;
import app.backplane2.PermissionPreDownloadRequest;
import app.util2.AppUtils;
import storage.FileDeleter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Combines DB access with APIs specific to asset manipulation.
 */
public class AssetStore implements VirtuosoAssetManager
{
    /**
     * Queue facade for this store, built in the constructor with this store and the event log;
     * both getQueue and getQueue2 return this same instance.
     */
    public final DownloadQueue queue;
    public final String authority;
    /**
     * Its content resolver serves every query and update here; setPaused gives the file deleter
     * this context's application context.
     */
    public final Context context;
    /**
     * Downloaded, expired and deferred asset views; each one queries its own assets/... path and
     * is returned by the matching getter.
     */
    public final DownloadedAssetProvider downloadedProvider;
    public final ExpiredAssetProvider expiredProvider;
    public final DeferredAssetProvider deferredProvider;
    /**
     * Returned by getAdAssetProvider; queries feed/deferred.
     */
    public final DeferredFeedProvider deferredFeedProvider;
    /**
     * Returned by getContentAssetProvider; queries managed/root.
     */
    public final ManagedRootProvider managedRootProvider;
    /**
     * Returned by getPlaybackProvider; reads and saves feed rows and reads the feed count.
     */
    public final FeedProvider feedProvider;
    /**
     * Receives the fastplay_triggered and queue_for_download events through toUri.
     */
    public final EventLog eventDispatcher;
    /**
     * Read by getCompletedAssetIds, the permission task, the queue suffix and the
     * Integer.MAX_VALUE response case, and supplies the values insertAsset passes to
     * setLastUpdateTime and setLastPlayTime.
     */
    public final IInternalBackplaneSettings settings;
    /**
     * Supplies the settings path and roaming flag used to find the download root in setPaused,
     * input to the new asset path, and A() in the permission conditions.
     */
    public final DownloadSettings capabilities;
    /**
     * Passed to AppUtils.buildAssetPath when insertAsset builds a new asset's storage path.
     */
    public final ConfigRegistry pathResolver;
    /**
     * Handed to each AddAssetProcessor that addAsset starts.
     */
    public SegmentedFileCallback processorFactory;
    public IEngVAdManager adManager;

    /**
     * Stores the collaborators and creates the queue and the six providers once; authority and
     * context are assigned first, and the inner classes read both through the enclosing instance
     * on every call rather than keeping copies.
     */
    public AssetStore(Context context, String authority, DownloadSettings capabilities, IInternalBackplaneSettings settings, ConfigRegistry resolver, EventLog dispatcher, SegmentedFileCallback callBack, IEngVAdManager adManager)
    {
        this.authority = authority;
        this.context = context;
        queue = new DownloadQueue(this, dispatcher);
        downloadedProvider = new DownloadedAssetProvider();
        expiredProvider = new ExpiredAssetProvider();
        deferredProvider = new DeferredAssetProvider();
        deferredFeedProvider = new DeferredFeedProvider();
        managedRootProvider = new ManagedRootProvider();
        feedProvider = new FeedProvider();
        eventDispatcher = dispatcher;
        this.settings = settings;
        this.capabilities = capabilities;
        this.pathResolver = resolver;
        processorFactory = callBack;
        this.adManager = adManager;
    }

    @Override
    public AdAssetProvider getAdAssetProvider() { return deferredFeedProvider; }

    public static final String contentBase(String authority)
    {
        return "content://" + authority;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void expireAsset(IAsset asset)
    {
        // A null asset is ignored and nothing is sent to the provider.
        if (asset == null)
        {
            return;
        }

        // Expiry is keyed by row id only, so the asset is reduced to getId() and handled by
        // expireAssetById.
        expireAssetById(asset.getId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteAsset(int assetId)
    {
        // Sends delete reason 0; removeAsset sends 1 to the same assets/delete URI.
        requestDelete(context, assetId, 0);
    }

    @Override
    public final Uri E()
    {
        // Root view of assets; the store's own p, a and z all query this URI, so getFreeSpaceRatio
        // sums sizes over exactly these rows.
        return Uri.parse("content://" + authority + "/assets/root");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PlaybackAssetProvider getPlaybackProvider()
    {
        return feedProvider;
    }

    @Override
    public List<IIdentifier> findAssetsByAssetId(final String assetId)
    {
        // Goes through collectIdentifiers so large results are paged; on the second page the sort
        // string becomes creationTime ASC LIMIT 250, 250.
        return collectIdentifiers(new NullAssetProvider()
        {
            @Override
            public Cursor p(String[] columns, String whereClause, String[] args, String sortOrder)
            {
                // Any selection collectIdentifiers passes is replaced by assetId=? with the given
                // id, while the paged sort string is kept.
                return context.getContentResolver().query(Uri.parse(contentBase(authority) + "/content"), columns, "assetId=?", new String[]{assetId}, sortOrder);
            }
        }, "creationTime ASC");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPaused(boolean purgePending)
    {
        // Observers of downloads/flush are told before any row or file is removed, and observers
        // of downloads/flush_complete after the last step, so listeners can bracket the wipe.
        context.getContentResolver().notifyChange(Uri.parse("content://" + authority + "/downloads/flush"), null);
        // purgePending chooses between the assets/switch_delete and assets/delete URIs below and
        // is also handed to the deleter together with the capabilities.
        FileDeleter deleter = new FileDeleter(purgePending, capabilities);
        deleter.context = context.getApplicationContext();
        deleter.authority = authority;
        Uri assetsUri = Uri.parse("content://" + deleter.authority + (purgePending ? "/assets/switch_delete" : "/assets/delete"));
        // Deletes every row the chosen URI matches, with no selection; the count is only logged.
        int removedAssets = deleter.context.getContentResolver().delete(assetsUri, null, null);
        CnCLogger logger = CnCLogger.Log;
        CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
        if (logger.r(level))
        {
            logger.D(level, "Removed assets from db: " + removedAssets);
        }
        // Root manifest rows go after the assets, then the license manager is initialized, then
        // both outstanding download tables are cleared, in that order.
        int removedRoots = deleter.context.getContentResolver().delete(RootManifest.RootManifestColumns.CONTENT_URI(deleter.authority), null, null);
        if (logger.r(level))
        {
            logger.D(level, "Removed root records from db: " + removedRoots);
        }
        LicenseManager.getLicenseManager(deleter.context).initialize(deleter.context);
        deleter.context.getContentResolver().delete(OutstandingDownloadEnds.Columns.CONTENT_URI(deleter.authority), null, null);
        deleter.context.getContentResolver().delete(OutstandingDownloadsRemoved.Columns.CONTENT_URI(deleter.authority), null, null);
        // The root directory path comes from the settings path and roaming flag; an empty path
        // skips file deletion, but the flush_complete notice is still sent.
        String rootPath = CommonUtil.b_2.F(deleter.context, capabilities.getSettingsPath(), capabilities.isRoamingAllowed());
        if (!TextUtils.isEmpty(rootPath))
        {
            File root = new File(rootPath);
            // Only an existing directory is deleted recursively; a missing path or a plain file is
            // logged and left in place.
            if (!root.exists())
            {
                logger.D(CommonUtil.CnCLogLevel.a, "File deletion failed for: " + rootPath);
            } else if (!root.isDirectory())
            {
                logger.D(CommonUtil.CnCLogLevel.a, "Not the root directory: " + rootPath);
            } else
            {
                deleter.deleteRecursively(root);
            }
        }
        context.getContentResolver().notifyChange(Uri.parse("content://" + authority + "/downloads/flush_complete"), null);
    }

    @Override
    public void removeAsset(IAsset asset)
    {
        // Same delete request as deleteAsset but with reason 1 and the id read from the asset, so
        // asset must not be null.
        requestDelete(context, asset.getId(), 1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean updateAsset(IEngVAsset asset, boolean silent)
    {
        Uri uri = silent ? ContentUris.withAppendedId(getSilentUpdateUri(), ((VirtuosoIdentifier) asset).id)
                : ContentUris.withAppendedId(Uri.parse("content://" + authority + "/internal/update"), ((VirtuosoIdentifier) asset).id);
        ContentValues cv = asset.toContentValues();
        // True only when the provider reports at least one changed row.
        return updateRows(uri, cv);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DownloadQueue getQueue2()
    {
        return queue;
    }

    @Override
    public ContentAssetProvider getContentAssetProvider()
    {
        return managedRootProvider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getTotalDiskUsage()
    {
        // Takes the currentSize total from getFreeSpaceRatio, passes it to CommonUtil.m and
        // truncates the result to long.
        double size = getFreeSpaceRatio();
        return (long) (CommonUtil.m(size));
    }

    @Override
    public void setMaxConcurrent(int maxConc)
    {
        requestDelete(context, maxConc, 2);
    }

    @Override
    public boolean updateAssetMetadata(IAsset asset)
    {
        // Writes only the listed metadata columns plus modifyTime to assets/update/<id>; other
        // columns of the row are left as they were.
        boolean result;
        ContentValues values = new ContentValues();
        Date now = new Date();
        // Whole seconds since the epoch, matching insertAsset's modifyTime and creationTime; for
        // example 12345 ms becomes 12.
        values.put("modifyTime", now.getTime() / 1000L);
        values.put("description", asset.getMetadata());
        values.put("endWindow", asset.getEndWindow());
        values.put("startWindow", asset.getStartWindow());
        values.put("eap", asset.getEap());
        values.put("ead", asset.getEad());
        // Headers are stored through CommonUtil.Z with the key headers, the same call
        // buildContentValues makes.
        values.put("customHeaders", CommonUtil.Z(asset.getHeaders(), "headers"));
        values.put("firstPlayTime", asset.getFirstPlayTime());
        values.put("assetDownloadLimit", asset.getErrorCode());
        values.put("adSupport", asset.getRetries());
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://" + authority + "/assets/update"), asset.getId());
        result = updateRows(uri, values);
        // ExpiryWorker.c runs only when a row actually changed.
        if (result)
        {
            ExpiryWorker.c(context);
        }

        return result;

    }

    /**
     * Silent update URI; updateAsset and queueWithPermission append the row id to it.
     */
    public final Uri getSilentUpdateUri()
    {
        return Uri.parse("content://" + authority + "/internal/silentupdate");
    }

    @Override
    public Cursor a(String[] projection, String selection, String[] selectionArgs)
    {
        // Same query as p with no sort order.
        return p(projection, selection, selectionArgs, null);
    }

    /**
     * Prepares a new asset, inserts it as a row at /content and writes the generated row id back
     * into the asset; a null insert result throws AssetCreationFailedException, so a normal return
     * is always true.
     */
    public final boolean insertAsset(IEngVAsset asset) throws AssetCreationFailedException
    {
        boolean result;
        ((VirtuosoIdentifier) asset).name = authority;
        // The path is built before the type check because it depends on the asset together with
        // the capabilities, path resolver and context.
        final String assetPath = AppUtils.buildAssetPath(asset, capabilities, pathResolver, context);
        // Only types 4 and 1 receive the built path. A type-4 asset also has its state set to -3
        // and L(false) applied before the insert.
        if (asset.getType() == 4)
        {
            ((IEngVSegmentedFile) asset).setPlaylistPath(assetPath);
            ((VirtuosoAsset) asset).state = -3;
            asset.setAvailable(false);
        } else if (asset.getType() == 1)
        {
            ((IEngVFile) asset).setFilePath(assetPath);
        }
        // Read once so lastStartTime, modifyTime and creationTime all hold the same second.
        long now = new Date().getTime() / 1000L;
        ((VirtuosoAsset) asset).lastStartTime = now;
        ((VirtuosoAsset) asset).maxSize = Long.MAX_VALUE;
        ((VirtuosoAsset) asset).setLastUpdateTime(settings.p0());
        ((VirtuosoAsset) asset).setLastPlayTime(settings.v());
        // Values are built only after the assignments above, so any field they read already holds
        // its new value.
        ContentValues values = buildContentValues(asset);
        values.put("modifyTime", now);
        values.put("creationTime", now);

        CnCLogger logger = CnCLogger.Log;
        CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
        if (logger.r(level))
        {
            logger.D(level, "inserting into db:  " + ((VirtuosoIdentifier) asset).uuid);
        }

        // The provider answers with the new row's URI, or null when nothing was created.
        Uri uri = context.getContentResolver().insert(Uri.parse("content://" + authority + "/content"), values);
        if (null != uri)
        {
            int assetId = Integer.parseInt(uri.getPathSegments().get(1));
            ExpiryWorker.c(context);
            ((VirtuosoIdentifier) asset).id = assetId;
            result = true;
        } else
        {
            throw new AssetCreationFailedException(((VirtuosoIdentifier) asset).uuid, "DB creation error");
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public VirtuosoSegmentedFile createSegmentedFile(String uuid, String assetUrl, String parentAssetId, boolean deletable, boolean readyForUsage) throws AssetCreationFailedException
    {
        // Creates a child segmented file of parentAssetId and inserts it; the event is dispatched
        // before insertAsset, so it is emitted even when the insert then throws.
        VirtuosoSegmentedFile file = new VirtuosoSegmentedFile(uuid, parentAssetId, 7);
        file.deletable = deletable;
        if (assetUrl != null)
        {
            file.setAssetUrl(assetUrl);
        }
        // readyForUsage is stored in paused and also decides whether a custom fastplay_triggered
        // event is dispatched.
        file.paused = readyForUsage;
        if (readyForUsage == true)
        {
            VirtuosoEvent event = new VirtuosoEvent("fastplay_triggered", file.assetId,
                    file.uuid, CommonUtil.c());
            event.custom = true;
            eventDispatcher.toUri(event);
        }
        // insertAsset fills in path, times and row id on the returned object; its exception passes
        // to the caller.
        insertAsset(file);
        return file;
    }

    /**
     * Marks the row for deletion by updating assets/delete/<id> with delete_reason, then hands the
     * deferred-subscription action, a bundle holding the authority, and the ServiceMessageReceiver
     * class to CommonUtil.a.I.
     */
    public final void requestDelete(Context context, int assetId, int deleteReason)
    {
        CnCLogger logger = CnCLogger.Log;
        CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.L;
        if (logger.r(level))
        {
            logger.D(level, "requesting delete on " + assetId);
        }

        ContentValues values = new ContentValues();
        values.put("delete_reason", deleteReason);
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://" + authority + "/assets/delete"), assetId);
        context.getContentResolver().update(uri, values, null, null);
        Bundle data = new Bundle();
        data.putString("com.briridor.virtuososdk.client.pckg", authority);
        // The action is the authority plus .virtuoso.intent.action.PROCESS_DEFERRED_SUBSCRIPTIONS,
        // so each authority has its own action string.
        CommonUtil.a.I(authority + "." + "virtuoso.intent.action.PROCESS_DEFERRED_SUBSCRIPTIONS", data, VirtuosoService.ServiceMessageReceiver.class);
    }

    @Override
    public double getFreeSpaceRatio()
    {
        // Adds the currentSize column of every root asset row, so rows of 100 and 250 give 350;
        // any exception, a null cursor included, is logged and the sum reached so far is returned.
        double total = 0;
        Cursor cursor = null;
        try
        {
            cursor = p(new String[]{"currentSize"}, null, null, null);
            if (cursor.moveToFirst())
            {
                do
                {
                    long val = cursor.getLong(0);
                    total += val;
                } while (cursor.moveToNext());
            }
            // Closed here on success; the finally block covers the exception path.
            cursor.close();
        } catch (Exception e)
        {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Caught exception while fetching total disk usage size: " + e);
        } finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }

        }
        return total;
    }

    /**
     * IEngVAsset instances supply their own values; other assets get a hand-built set of metadata
     * columns, with extra stream columns for ISegmentedAsset, and a null asset gives an empty
     * ContentValues.
     */
    public final ContentValues buildContentValues(IAsset asset)
    {

        ContentValues values;
        if (asset instanceof IEngVAsset)
        {
            values = ((IEngVAsset) asset).toContentValues();
        } else
        {
            values = new ContentValues();
            if (null != asset)
            {
                values.put("firstPlayTime", asset.getFirstPlayTime());
                values.put("description", asset.getMetadata());
                values.put("startWindow", asset.getStartWindow());
                values.put("ead", asset.getEad());
                values.put("eap", asset.getEap());
                values.put("endWindow", asset.getEndWindow());
                values.put("customHeaders", CommonUtil.Z(asset.getHeaders(), "headers"));
                values.put("assetDownloadLimit", asset.getErrorCode());
                if (asset instanceof ISegmentedAsset)
                {
                    values.put("bitrate", ((ISegmentedAsset) asset).c1());
                    values.put("audio_bitrate", ((ISegmentedAsset) asset).h1());
                    values.put("targetDuration", ((ISegmentedAsset) asset).H0());
                    values.put("hlsFragmentCount", ((ISegmentedAsset) asset).G0());
                    values.put("assetDownloadLimit", asset.getErrorCode());
                    values.put("fastplay", ((ISegmentedAsset) asset).y1());
                } else if (asset instanceof IFile)
                {

                }
            }
        }
        return values;
    }

    /**
     * Pages through requestCreator.p, passing only a sort string ending in LIMIT offset, 250, and
     * converts each row with identifierFromCursor until a query returns null or no rows.
     */
    public final List<IIdentifier> collectIdentifiers(IAssetProvider requestCreator, String sortOrder)
    {
        List<IIdentifier> items = new ArrayList<>();
        String limit;
        // With no sort order, _id ASC is used so paging has a fixed order; pages then read _id ASC
        // LIMIT 0, 250, then LIMIT 250, 250, and so on.
        if (TextUtils.isEmpty(sortOrder))
        {
            limit = "_id ASC LIMIT ";
        } else
        {
            limit = sortOrder + " LIMIT ";
        }
        Cursor assets = null;
        try
        {
            // results are read in pages of 250 rows
            int index = 0;
            assets = requestCreator.p(null, null, null, limit + index + ", " + 250);
            // A result of 600 rows takes pages of 250, 250 and 100, then a fourth, empty query
            // ends the loop.
            while (null != assets && assets.getCount() > 0)
            {
                if (assets.moveToFirst())
                {
                    do
                    {
                        // A row whose contentType is neither 1 nor 4 yields null, and that null is
                        // still added to the list.
                        IIdentifier asset = identifierFromCursor(assets);
                        items.add(asset);
                    } while (assets.moveToNext());
                }
                index += 250;
                // Each page's cursor is closed before the next page is requested, so at most one
                // is open.
                assets.close();
                assets = requestCreator.p(null, null, null, limit + index + ", " + 250);
            }
        } catch (Exception e)
        {
            // Any failure stops paging and the rows collected so far are returned.
            CnCLogger logger = CnCLogger.Log;
            CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
            if (logger.r(level))
            {
                logger.D(level, "Exception is gracefully handled.  Logging for tracking purposes.", e);
            }
        } finally
        {
            if (assets != null && !assets.isClosed())
            {
                assets.close();
            }
        }
        return items;
    }

    @Override
    public IAssetProvider getExpiredProvider()
    {
        return expiredProvider;
    }

    /**
     * Runs a plain update with no selection and reports whether at least one row changed; an
     * exception is logged and counts as zero rows, so callers get false.
     */
    public final boolean updateRows(Uri uri, ContentValues values)
    {
        boolean result;
        int recs = 0;

        try
        {
            recs = context.getContentResolver().update(uri, values, null, null);
        } catch (Exception e)
        {
            CnCLogger logger = CnCLogger.Log;
            CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
            if (logger.r(level))
            {
                logger.D(level, "Exception is gracefully handled.  Logging for tracking purposes.", e);
            }

        }

        result = (recs > 0);
        return result;

    }

    @Override
    public IAssetProvider getDeferredProvider()
    {
        return deferredProvider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IIdentifier get(final int assetId)
    {
        // Queries /content/<assetId> through collectIdentifiers and returns the first identifier,
        // or null when there is no row or the query fails.
        IIdentifier result = null;
        List<IIdentifier> assetTmp = collectIdentifiers(new NullAssetProvider()
        {
            @Override
            public Cursor p(String[] columns, String i, String[] s, String j)
            {
                // The sort argument j carries collectIdentifiers' _id ASC LIMIT clause through to
                // the query.
                return context.getContentResolver().query(ContentUris.withAppendedId(Uri.parse(contentBase(authority) + "/content"), assetId), columns, i, s, j);
            }
        }, null);
        if (assetTmp.isEmpty() == false)
        {
            result = assetTmp.get(0);
        }
        return result;
    }

    @Override
    public void purge()
    {
        // Same wipe as setPaused with purgePending false, so assets are removed through
        // assets/delete.
        setPaused(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IQueue getQueue()
    {
        return queue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void expireAssetById(int assetId)
    {
        // Empty ContentValues: the expire URI with the id appended carries the whole request.
        context.getContentResolver().update(ContentUris.withAppendedId(Uri.parse("content://" + authority + "/assets/expire"), assetId), new ContentValues(), null, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDownloadable(IEngVAsset asset)
    {
        Uri uri;
        boolean result;
        // Writes the asset's own values to internal/parserupdate/<id> and reports whether a row
        // changed.
        uri = ContentUris.withAppendedId(Uri.parse("content://" + authority + "/internal/parserupdate"), asset.getId());
        ContentValues cv = asset.toContentValues();

        result = updateRows(uri, cv);

        return result;
    }

    @Override
    public VirtuosoSegmentedFile createSegmentedFileWithSize(String uuid, String assetUrl, String parentAssetId, boolean deletable, boolean readyForUsage, int bitrate, int audioBitrate) throws AssetCreationFailedException
    {
        // Same as createSegmentedFile, except the constructor's third argument and that bitrate
        // and audio bitrate are set before insertion.
        VirtuosoSegmentedFile file = new VirtuosoSegmentedFile(uuid, parentAssetId, 8);
        file.deletable = deletable;
        if (assetUrl != null)
        {
            file.setAssetUrl(assetUrl);
        }
        file.paused = readyForUsage;
        file.bitrate = bitrate;
        file.audioBitrate = audioBitrate;
        if (readyForUsage == true)
        {
            VirtuosoEvent event = new VirtuosoEvent("fastplay_triggered", file.assetId,
                    file.uuid, CommonUtil.c());
            event.custom = true;
            eventDispatcher.toUri(event);
        }
        insertAsset(file);
        return file;
    }

    @Override
    public VirtuosoSegmentedFile createSegmentedFileWithOptions(String uuid, String assetUrl, String parentAssetId, boolean readyForDownload, boolean deletable, boolean readyForUse, int bitrate) throws AssetCreationFailedException
    {
        // Differs from the other two creators by setting ready from readyForDownload and bitrate,
        // while readyForUse drives paused and the fastplay event.
        VirtuosoSegmentedFile file = new VirtuosoSegmentedFile(uuid, parentAssetId, 6);
        file.ready = readyForDownload;
        file.deletable = deletable;
        if (assetUrl != null)
        {
            file.setAssetUrl(assetUrl);
        }
        file.paused = readyForUse;
        if (readyForUse == true)
        {
            VirtuosoEvent event = new VirtuosoEvent("fastplay_triggered", file.assetId,
                    file.uuid, CommonUtil.c());
            event.custom = true;
            eventDispatcher.toUri(event);
        }
        // bitrate is assigned after the event but before insertAsset, so it is still part of the
        // stored row.
        file.bitrate = bitrate;
        insertAsset(file);
        return file;
    }

    @Override
    public Cursor p(String[] columns, String whereClause, String[] args, String sortOrder)
    {
        // Queries the root asset URI and registers that URI on the cursor, so a caller holding it
        // is told when that URI changes.
        Uri uri = E();
        ContentResolver resolver = context.getContentResolver();
        Cursor result = resolver.query(uri, columns, whereClause, args, sortOrder);
        //make sure we notify the cursor of observer changes.
        result.setNotificationUri(resolver, uri);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> getCompletedAssetIds(boolean count)
    {
        ArrayList<String> assets = new ArrayList<String>();
        Cursor cursor = null;
        // The table is read only when settings.U() is false and one of three settings values is
        // zero or more or capabilities.A() is true; otherwise the list is empty.
        // PermissionCheckTask's networkCheck uses the same test plus the asset error code.
        boolean shouldQuery = (!settings.U() && ((settings.j0() > -1) || (settings.j() > -1) || (settings.K0() > -1) || capabilities.A()));
        if (shouldQuery)
        {
            try
            {
                cursor = context.getContentResolver().query(Uri.parse("content://" + authority + "/content"), new String[]{"assetId", "downloadPermissionResponse"}, null, null, null);
                if (cursor != null)
                {
                    int cidColumn = cursor.getColumnIndex("assetId");
                    int responseColumn = cursor.getColumnIndex("downloadPermissionResponse");
                    while (cursor.moveToNext())
                    {
                        String cid = cursor.getString(cidColumn);
                        IAssetPermission response;
                        try
                        {
                            // The stored permission is a Base64 serialized IAssetPermission; any
                            // decode or cast failure is logged and treated as no response.
                            response = (IAssetPermission) AppUtils.deserializeFromBase64((cursor.getString(responseColumn)));
                        } catch (Throwable e)
                        {
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Retrieval of Base64 serialized object failed for column: %s", responseColumn, e);
                            response = null;
                        }

                        // A readable permission keeps the row only when permitted, while rows with
                        // none are always added, duplicates included. Rows A permitted, A
                        // permitted, B unreadable give A, A, B when count is true and A, B when
                        // false.
                        if (response != null)
                        {
                            if (response.isPermitted())
                            {
                                if (count)
                                {
                                    assets.add(cid);
                                } else
                                {
                                    // contains scans the list, so deduplication cost grows with
                                    // the square of the row count.
                                    if (!assets.contains(cid))
                                    {
                                        assets.add(cid);
                                    }
                                }
                            }
                        } else
                        {
                            assets.add(cid);
                        }
                    }
                }
            } finally
            {
                if (cursor != null && !cursor.isClosed())
                {
                    cursor.close();
                }

            }
        }
        return assets;
    }

    @Override
    public void addAsset(MPDAssetBuilder.MPDAssetParams params)
    {
        // Starts one processor thread per call, chosen by params.type, each given the params, this
        // store and processorFactory.
        SegmentedFileCallback processor = processorFactory;
        int processorFlags = AddAssetProcessor.DEFAULT_VALUE;
        try
        {
            Thread addProcessor;
            // The processor is chosen by params.type; FILE falls to the default and is rejected.
            switch (params.type)
            {
                case HLS:
                    addProcessor = new AddAssetProcessor.HLSAddAssetProcessor(params, this, processor);
                    break;
                case HSS:
                    addProcessor = new AddAssetProcessor.HSSAddAssetProcessor(params, this, processor);
                    break;
                case MPDASH:
                    addProcessor = new AddAssetProcessor.MPDAddAssetProcessor(params, this, processor);
                    break;
                default:
                    throw new IllegalArgumentException("Unrecognised asset params type");
            }

            // The processor runs on its own thread, so addAsset returns before the asset exists.
            addProcessor.start();
        }
        catch (IllegalThreadStateException e)
        {
            throw new IllegalArgumentException(e.getMessage());
        }
        catch (IllegalArgumentException e1)
        {
            ISegmentedAssetFromParserObserver observer = params.parserObserver;
            if (observer != null)
            {
                observer.V(null, 6, false);
            }
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Failed to create asset: " + e1.getMessage());

        }
    }

    @Override
    public IAssetProvider getDownloadedProvider()
    {
        return downloadedProvider;
    }

    @Override
    public List<String> getPendingAssetIds(boolean count)
    {
        // Returns the assetId of every /content row, keeping duplicates when count is true and
        // only first occurrences when false; no settings or permission test applies, and a query
        // exception reaches the caller.
        ArrayList<String> assets = new ArrayList<String>();
        Cursor cursor = null;
        try
        {
            String key = "assetId";
            cursor = context.getContentResolver().query(Uri.parse("content://" + authority + "/content"), new String[]{key}, null, null, null);
            if (cursor != null)
            {
                int assetColumn = cursor.getColumnIndex(key);
                while (cursor.moveToNext())
                {
                    String id = cursor.getString(assetColumn);
                    if (count)
                    {
                        assets.add(id);
                    } else
                    {
                        if (!assets.contains(id))
                        {
                            assets.add(id);
                        }
                    }

                }
            }
        } finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }

        }
        return assets;
    }

    /**
     * All columns, with no filter or sort, from the root asset URI.
     */
    @Override public Cursor z() { return p(null, null, null, null); }


    /**
     * {@inheritDoc}
     */
    @Override
    public IIdentifier get(final String assetId)
    {
        // Looks the asset up by its string id at /content/cid/<assetId> and returns the first
        // identifier or null.
        IIdentifier result = null;
        List<IIdentifier> assetTmp = collectIdentifiers(new NullAssetProvider()
        {
            @Override
            public Cursor p(String[] columns, String i, String[] s, String j)
            {
                return context.getContentResolver().query(Uri.parse(contentBase(authority) + "/content/cid/" + assetId), columns, i, s, j);
            }
        }, null);
        if (assetTmp.isEmpty() == false)
        {
            result = assetTmp.get(0);
        }
        return result;
    }

    /**
     * Reads contentType from the cursor's current row, which must already be positioned, and
     * builds a VirtuosoFile for 1 or a VirtuosoSegmentedFile for 4; any other value is logged and
     * gives null.
     */
    public static IIdentifier identifierFromCursor(Cursor assets)
    {

        int fileType = assets.getInt(assets.getColumnIndex("contentType"));
        VirtuosoAsset asset;
        switch (fileType)
        {
            case 1:
                VirtuosoFile file = new VirtuosoFile();
                asset = file;
                file.readFromCursor(assets);
                break;

            case 4:
                asset = new VirtuosoSegmentedFile(assets);
                break;

            default:
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Unknown identifier type " + fileType);
                asset = null;
                break;
        }
        return asset;
    }

    /**
     * Exposes the assets/expiredAssets view; a queries with no sort order and z with no arguments,
     * both through p.
     */
    public final class ExpiredAssetProvider implements IAssetProvider
    {
        @Override
        public final Uri E()
        {
            return Uri.parse("content://" + authority + "/assets/expiredAssets");
        }

        @Override
        public Cursor a(String[] projection, String selection, String[] selectionArgs)
        {
            return p(projection, selection, selectionArgs, null);
        }

        @Override
        public Cursor p(String[] columns, String whereClause, String[] args, String sortOrder)
        {
            Uri uri = E();
            ContentResolver resolver = context.getContentResolver();
            Cursor results = resolver.query(uri, columns, whereClause, args, sortOrder);
            //make sure we notify the cursor of observer changes.
            results.setNotificationUri(resolver, uri);
            return results;
        }

        @Override public Cursor z() { return p(null, null, null, null); }
    }

    /**
     * Same query pattern as the expired provider, over assets/downloaded.
     */
    public final class DownloadedAssetProvider implements IAssetProvider
    {
        @Override
        public final Uri E()
        {
            return Uri.parse("content://" + authority + "/assets/downloaded");
        }

        @Override
        public Cursor a(String[] projection, String selection, String[] selectionArgs)
        {
            return p(projection, selection, selectionArgs, null);
        }

        @Override public Cursor z() { return p(null, null, null, null); }

        @Override
        public Cursor p(String[] columns, String whereClause, String[] args, String sortOrder)
        {
            Uri uri = E();
            ContentResolver resolver = context.getContentResolver();
            Cursor results = resolver.query(uri, columns, whereClause, args, sortOrder);
            //make sure we notify the cursor of observer changes.
            results.setNotificationUri(resolver, uri);
            return results;
        }

    }

    /**
     * Same query pattern over assets/deferred; returned by getDeferredProvider.
     */
    public final class DeferredAssetProvider implements IAssetProvider
    {
        @Override
        public final Uri E()
        {
            return Uri.parse("content://" + authority + "/assets/deferred");
        }

        @Override
        public Cursor a(String[] projection, String selection, String[] selectionArgs)
        {
            return p(projection, selection, selectionArgs, null);
        }

        @Override public Cursor z() { return p(null, null, null, null); }

        @Override
        public Cursor p(String[] columns, String whereClause, String[] args, String sortOrder)
        {
            Uri uri = E();
            ContentResolver resolver = context.getContentResolver();
            Cursor results = resolver.query(uri, columns, whereClause, args, sortOrder);
            //make sure we notify the cursor of observer changes.
            results.setNotificationUri(resolver, uri);
            return results;
        }
    }

    /**
     * AdAssetProvider over feed/deferred; assetStore gives holders of this provider the enclosing
     * store.
     */
    public final class DeferredFeedProvider implements AdAssetProvider
    {
        /** The store this provider belongs to (the feed queries bind to it). */
        public final AssetStore assetStore = AssetStore.this;

        @Override
        public final Uri E()
        {
            return Uri.parse("content://" + authority + "/feed/deferred");
        }

        @Override
        public Cursor a(String[] projection, String selection, String[] selectionArgs)
        {
            return p(projection, selection, selectionArgs, null);
        }

        @Override public Cursor z() { return p(null, null, null, null); }

        @Override
        public Cursor p(String[] columns, String whereClause, String[] args, String sortOrder)
        {
            Uri uri = E();
            ContentResolver resolver = context.getContentResolver();
            Cursor results = resolver.query(uri, columns, whereClause, args, sortOrder);
            //make sure we notify the cursor of observer changes.
            results.setNotificationUri(resolver, uri);
            return results;
        }

    }

    /**
     * ContentAssetProvider over managed/root, with the same query pattern and the enclosing store
     * exposed.
     */
    public final class ManagedRootProvider implements ContentAssetProvider
    {
        /** The store this provider belongs to (the feed queries bind to it). */
        public final AssetStore assetStore = AssetStore.this;

        @Override
        public final Uri E()
        {
            return Uri.parse("content://" + authority + "/managed/root");
        }

        @Override
        public Cursor a(String[] projection, String selection, String[] selectionArgs)
        {
            return p(projection, selection, selectionArgs, null);
        }

        @Override public Cursor z() { return p(null, null, null, null); }

        @Override
        public Cursor p(String[] columns, String whereClause, String[] args, String sortOrder)
        {
            Uri uri = E();
            ContentResolver resolver = context.getContentResolver();
            Cursor results = resolver.query(uri, columns, whereClause, args, sortOrder);
            //make sure we notify the cursor of observer changes.
            results.setNotificationUri(resolver, uri);
            return results;
        }

    }

    /**
     * Reads, counts and saves feeds: lists come from /feed, single feeds from /feed/cid/<id> and
     * the count from /feedCount.
     */
    public final class FeedProvider implements PlaybackAssetProvider
    {
        @Override
        public Uri E()
        {
            return Uri.parse("content://" + authority + "/feed");
        }

        public final Uri getFeedCountUri()
        {
            return Uri.parse("content://" + authority + "/feedCount");
        }

        /**
         * Returns null for a null or empty id; otherwise a feed carrying the id as uuid, filled
         * from the first matching row when there is one, so a missing feed still yields a non-null
         * object without database values.
         */
        public VirtuosoFeed getFeed(String feedId)
        {
            if (TextUtils.isEmpty(feedId))
            {
                return null;
            }
            VirtuosoFeed feed = new VirtuosoFeed();
            feed.uuid = feedId;
            Cursor result = null;
            try
            {
                result = context.getContentResolver().query(Uri.parse("content://" + authority + "/feed/cid/" + feedId), null, null, null, null);
                if (null != result)
                {
                    if (result.moveToFirst())
                    {
                        // read back in whatever we wrote to it
                        feed.readFromCursor(result);
                    }
                    result.close();
                }
            } finally
            {
                if (result != null && !result.isClosed())
                {
                    result.close();
                }
            }

            return feed;
        }

        @Override
        public Cursor a(String[] projection, String selection, String[] selectionArgs)
        {
            return p(projection, selection, selectionArgs, null);
        }

        /**
         * Reads the first column of the first feedCount row; a null cursor, an empty result or an
         * exception leaves the count at 0, so the answer is false.
         */
        public boolean hasFeeds()
        {
            boolean result = false;
            long count = 0;
            Cursor results = null;
            try
            {
                Uri uri = getFeedCountUri();
                results = context.getContentResolver().query(uri, null, null, null, null);
                if (null != results)
                {
                    if (results.moveToFirst())
                    {
                        count = results.getLong(0);
                    }
                    results.close();
                }
            } catch (Exception e)
            {
                CnCLogger logger = CnCLogger.Log;
                CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
                if (logger.r(level))
                {
                    logger.D(level, "This exception is handled gracefully.  Reporting for tracking purposes.", e);
                }
            } finally
            {
                if (results != null && !results.isClosed())
                {
                    results.close();
                }
            }
            CnCLogger logger = CnCLogger.Log;
            CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
            if (logger.r(level))
            {
                logger.D(level, "Feed count is: " + count);
            }
            result = (count > 0);
            return result;

        }

        @Override
        public Cursor p(String[] columns, String whereClause, String[] args, String sortOrder)
        {
            Uri uri = E();
            ContentResolver resolver = context.getContentResolver();

            Cursor results = resolver.query(uri, columns, whereClause, args, sortOrder);
            //make sure we notify the cursor of observer changes.
            results.setNotificationUri(resolver, uri);
            return results;
        }

        @Override public Cursor z() { return p(null, null, null, null); }

        /**
         * On insert, the new id is parsed from the second path segment of the returned URI; a null
         * URI or a bad segment is caught and reported as false.
         */
        public boolean saveFeed(VirtuosoFeed feed)
        {
            boolean success = false;
            Uri resultUri;

            // When feed.e() is true the feed is inserted and receives its new id. Otherwise the
            // existing row with id feed.id is updated.
            if (feed.isUnsaved())
            {
                try
                {
                    resultUri = context.getContentResolver().insert(E(), feed.toContentValues());
                    int id = Integer.parseInt(resultUri.getPathSegments().get(1));
                    feed.id = id;
                    success = true;
                } catch (Exception e)
                {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "feed Creation failed ", e);
                    success = false;
                }
            } else
            {
                int recs = 0;
                try
                {
                    long id = feed.id;
                    Uri uri = ContentUris.withAppendedId(E(), id);
                    recs = context.getContentResolver().update(uri, feed.toContentValues(), null, null);

                    // Anything but exactly one row is logged, yet success only needs more than
                    // zero rows, so two updated rows still return true.
                    if (recs != 1)
                    {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "feed update for(" + feed.id + ") failed " + recs);
                    }
                } catch (Exception e)
                {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "feed update failed ", e);
                    return false;
                }
                success = recs > 0;
            }
            return success;

        }

    }

    /*
     * Base provider for collectIdentifiers; callers override p with the query to run.
     */

    public class NullAssetProvider implements IAssetProvider
    {
        /**
         * p returns null, so collectIdentifiers stops at once and returns an empty list unless a
         * subclass overrides p, as the lookups above do.
         */
        @Override
        public Cursor p(String[] columns, String whereClause, String[] args, String sortOrder) { return null; }

        @Override
        public Uri E()
        {
            return null;
        }

        @Override
        public Cursor a(String[] projection, String selection, String[] selectionArgs)
        {
            return null;
        }

        @Override public Cursor z() { return null; }

    }

    /**
     * Queue operations on the same provider: state changes are updates to URIs under queue,
     * download and internal, and counts are queries over queue/queuedAssets.
     */
    public final class DownloadQueue implements app.download.api.DownloadQueue
    {
        /**
         * Kept from the constructor; the queue methods here use AssetStore.this for context,
         * settings and events instead.
         */
        public final VirtuosoAssetManager store;
        public final EventLog eventDispatcher;

        public DownloadQueue(VirtuosoAssetManager assetStore, EventLog dispatcher)
        {
            store = assetStore;
            eventDispatcher = dispatcher;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public IIdentifier getIdentifier()
        {
            // Returns the first row of download/next plus the queue suffix, ordered by
            // queuePosition, or null when the cursor is null or empty or the query throws.
            IIdentifier result = null;
            Cursor assets = null;
            try
            {
                assets = context.getContentResolver().query(getNextUri(), null, null, null, "queuePosition ASC");
                if (null != assets)
                {
                    if (assets.moveToFirst())
                    {
                        result = identifierFromCursor(assets);
                        assets.close();
                    }

                }
            } catch (Exception e)
            {
                CnCLogger logger = CnCLogger.Log;
                CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
                if (logger.r(level))
                {
                    logger.D(level, "Exception is gracefully handled.  Logging for tracking.", e);
                }
            } finally
            {
                if (assets != null && !assets.isClosed())
                {
                    assets.close();
                }
            }

            return result;
        }

        @Override
        public final Uri E()
        {
            // Base URI for the count queries and for p.
            return Uri.parse("content://" + authority + "/queue/queuedAssets");
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean containsAsset(IEngVAsset asset)
        {
            boolean results;
            Uri uri;
            // Writes the asset's values to the maxerror URI once getErrorCount() reaches
            // DownloadEngine.MAX_ERROR_COUNT, and to the error URI below that. Both URIs carry the
            // queue suffix.
            if (asset.getErrorCount() >= DownloadEngine.MAX_ERROR_COUNT)
            {
                uri = Uri.parse("content://" + authority + "/download/maxerror" + getQueueSuffix());
            } else
            {
                uri = Uri.parse("content://" + authority + "/download/error" + getQueueSuffix());
            }
            uri = ContentUris.withAppendedId(uri, asset.getId());
            // buildContentValues keeps the asset's own values when it is an IEngVAsset; the answer
            // is updateRows' result.
            ContentValues cv = buildContentValues(asset);
            results = updateRows(uri, cv);
            return results;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void enqueue(IAsset assetIn)
        {
            ContentValues cv = buildContentValues(assetIn);
            // assetIn must be an IEngVAsset, because on success the stored row is reloaded and its
            // getState(), isAvailable() and U2() values are copied back into it.
            Uri uri = ContentUris.withAppendedId(Uri.parse("content://" + authority + "/internal/parsecomplete"), assetIn.getId());

            int recs = context.getContentResolver().update(uri, cv, null, null);

            if (recs > 0)
            {
                // get(int) reloads the row, and its state, availability and queued flag overwrite
                // the caller's copy so it matches what the provider stored.
                IEngVAsset assetTemp = (IEngVAsset) AssetStore.this.get(assetIn.getId());
                ((IEngVAsset) assetIn).setState(assetTemp.getState());
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "After marking parse complete, download status : " + assetTemp.getState());
                ((IEngVAsset) assetIn).setAvailable(assetTemp.isAvailable());
                ((IEngVAsset) assetIn).setAddedToQueue(assetTemp.isAddedToQueue());

            } else
            {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Could not set parse complete on asset: " + assetIn.getId());
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void clearQueue()
        {
            try
            {
                // An update with empty values on queue/resetmad; the path suffix alone selects the
                // provider action, and failures are only logged.
                context.getContentResolver().update(getResetUri("mad"), new ContentValues(), null, null);
            } catch (Exception e)
            {
                CnCLogger logger = CnCLogger.Log;
                CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
                if (logger.r(level))
                {
                    logger.D(level, "Exception is gracefully handled.  Logging for tracking.", e);
                }
            }
        }

        /**
         * Turns a permission response code into a queue decision, writes either a queue/add update
         * or a silent permission update, and reports to the observer. Codes 0, -1, 13, 14 and 17
         * queue; Integer.MAX_VALUE queues only when settings.I0() is false; any other code does
         * not.
         */
        public final void queueWithPermission(IAsset assetIn, int queuePosition, int responseCode, IQueue.IQueuedAssetPermissionObserver observer)
        {
            boolean queued = false;
            boolean result = true;
            switch (responseCode)
            {
                case 0:
                case -1:
                case 13:
                case 14:
                case 17:
                    queued = true;
                    break;
                case Integer.MAX_VALUE:
                    queued = !settings.I0();
                    break;
                default:
                    queued = false;
            }

            ContentValues values = buildContentValues(assetIn);

            // The transition target is written to downloadPermissionCode; on the queue path a
            // value of -1 leaves all permission columns unwritten.
            int transition = ((IEngVAsset) assetIn).getTransitionTarget();
            if (queued)
            { // queue, and update the db

                values.put("queuePosition", queuePosition);

                if (transition != -1)
                {
                    values.put("downloadPermissionCode", transition);

                    if (transition != 0)
                    {
                        values.put("errorType", assetIn.getState());
                        // These three codes store errorCount 3, which getFailedCount's
                        // errorCount>2 filter counts; getCount, getCapacity and
                        // getPermissionBlockedCount count rows whose downloadPermissionCode is
                        // -62, -64 and -61.
                        if (transition == -62 || transition == -300 || transition == -64)
                            values.put("errorCount", 3);
                    }

                    values.put("downloadPermissionResponse", ((IEngVAsset) assetIn).getUrl());
                }
                // pending and queuePosition go with every queued write; with the rpq suffix the
                // URI for id 42 is queue/addrpq/42.
                values.put("pending", true);
                Uri uri = ContentUris.withAppendedId(Uri.parse("content://" + authority + "/queue/add" + getQueueSuffix()), assetIn.getId());

                int recs = context.getContentResolver().update(uri, values, null, null);

                // On success the stored state, availability and queued flag are copied back, as
                // enqueue does.
                if (recs > 0)
                {
                    IEngVAsset assetTemp = (IEngVAsset) AssetStore.this.get(assetIn.getId());
                    ((IEngVAsset) assetIn).setState(assetTemp.getState());
                    ((IEngVAsset) assetIn).setAvailable(assetTemp.isAvailable());
                    ((IEngVAsset) assetIn).setAddedToQueue(assetTemp.isAddedToQueue());
                }

                ExpiryWorker.c(context);

                // The event's last field is cellular on a mobile network and wifi otherwise.
                String networkType = AppUtils.isOnMobileNetwork(CommonUtil.applicationContext) ? "cellular" : "wifi";

                VirtuosoEvent event = new VirtuosoEvent("queue_for_download",
                        assetIn.getAssetId(), assetIn.getUuid(), networkType);

                AssetStore.this.eventDispatcher.toUri(event);

            } else
            { // don't queue, just record the permission result in the db

                // A refusal still records the transition and the getUrl value, through the silent
                // update URI, so later reads of these columns see it; anything but one changed row
                // is logged.
                values.put("downloadPermissionCode", transition);
                values.put("downloadPermissionResponse", ((IEngVAsset) assetIn).getUrl());
                Uri uri = getSilentUpdateUri();
                uri = ContentUris.withAppendedId(uri, assetIn.getId());
                int result2 = context.getContentResolver().update(uri, values, null, null);
                if (result2 != 1)
                {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Could not update asset after permissions prevented queuing: " + assetIn.getUuid());
                }
            }

            if (observer != null)
            {
                // The observer's second flag is narrower than queued: only 0, -1, and
                // Integer.MAX_VALUE with settings.I0() false count as success, so code 13 reports
                // queued true and result false.
                result = true;
                switch (responseCode)
                {
                    case 0:
                    case -1:
                        result = true;
                        break;
                    case Integer.MAX_VALUE:
                        result = !settings.I0();
                        break;
                    default:
                        result = false;
                }
                observer.Z(queued, result, assetIn, responseCode);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void enqueueWithObserver(IAsset assetIn, IQueue.IQueuedAssetPermissionObserver observer, boolean fastPlay)
        {
            // Uses position Integer.MAX_VALUE and passes fastPlay on as the permission task's
            // forceCheck flag.
            queueInternal(assetIn, Integer.MAX_VALUE, observer, fastPlay);
        }

        @Override
        public int getFailedCount()
        {
            Cursor count = null;
            try
            {
                // Rows with errorCount above 2; unlike size, a query exception here reaches the
                // caller.
                count = context.getContentResolver().query(E(), new String[]{"_id"}, "errorCount>2", null, null);
                return count != null ? count.getCount() : 0;
            } finally
            {
                if (count != null && !count.isClosed()) count.close();
            }
        }

        public void queueInternal(IAsset assetIn, int queuePosition, IQueue.IQueuedAssetPermissionObserver observer, boolean fastPlay)
        {
            // A null asset is reported as false, false, null, -1 and nothing is written.
            if (assetIn == null)
            {
                if (observer != null)
                {
                    observer.Z(false, false, assetIn, -1);
                }
                return;
            }

            // The cast requires an IEngVAsset and sits outside the try, so a wrong type throws to
            // the caller instead of reaching the observer.
            FutureTask<IAssetPermission> perm = new FutureTask<IAssetPermission>(new PermissionCheckTask((IEngVAsset) assetIn, fastPlay));
            CommonUtil.postToLooper(perm);

            // perm.get() blocks the calling thread until the permission task has run. If the task
            // or queueWithPermission throws, the stack trace is printed and the observer is told
            // (false, false, assetIn, -1).
            try
            {
                queueWithPermission(assetIn, queuePosition, perm.get().getResponseCode(), observer);
            } catch (Exception e)
            {
                e.printStackTrace();
                if (observer != null)
                {
                    observer.Z(false, false, assetIn, -1);
                }
            }
        }

        public final String getQueueSuffix()
        {
            String suffix = "";
            // Returns rpq when settings.I0() is true and an empty string otherwise, so
            // download/next becomes download/nextrpq; the same test decides the MAX_VALUE case and
            // whether the permission task makes its network requests.
            if (settings.I0())
            {
                suffix = "rpq";
            }
            return suffix;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int getCount()
        {
            Cursor count = null;

            try
            {
                // Counts queued rows whose permission code is -62, one of the codes that also sets
                // errorCount 3 when queued.
                count = context.getContentResolver().query(E(), new String[]{"_id"}, "downloadPermissionCode=-62", null, null);
                return count != null ? count.getCount() : 0;
            } finally
            {
                if (count != null && !count.isClosed()) count.close();
            }

        }

        @Override
        public final Uri getContentUri()
        {
            // Returns the literal /content/# pattern string, not a URI for one row.
            return Uri.parse("content://" + authority + "/content/#");
        }

        @Override
        public void pause()
        {
            try
            {
                // Same empty-values reset update as clearQueue, with suffix mda.
                context.getContentResolver().update(getResetUri("mda"), new ContentValues(), null, null);
            } catch (Exception e)
            {
                CnCLogger logger = CnCLogger.Log;
                CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
                if (logger.r(level))
                {
                    logger.D(level, "Exception is gracefully handled.  Logging for tracking.", e);
                }
            }
        }

        @Override
        public int getStatus()
        {
            Cursor count = null;
            try
            {
                // Counts queued rows that have fastplay set while fastPlayReady is still 0.
                count = context.getContentResolver().query(E(), new String[]{"_id"}, "(fastplay = 1 ) AND (fastPlayReady = 0)", null, null);
                return count != null ? count.getCount() : 0;
            } finally
            {
                if (count != null && !count.isClosed()) count.close();
            }
        }

        @Override
        public final Uri getFallbackUri()
        {
            // The queue/observerchange URI under the authority; nothing in this class queries it.
            return Uri.parse("content://" + authority + "/queue/observerchange");
        }

        @Override
        public Cursor p(String[] columns, String whereClause, String[] args, String sortOrder)
        {
            Uri uri = E();
            ContentResolver resolver = context.getContentResolver();
            Cursor result = resolver.query(uri, columns, whereClause, args, sortOrder);
            //make sure we notify the cursor of observer changes.
            result.setNotificationUri(resolver, uri);
            return result;
        }

        @Override
        public Cursor a(String[] projection, String selection, String[] selectionArgs)
        {
            return p(projection, selection, selectionArgs, null);
        }

        @Override
        public void resume()
        {
            try
            {
                // Same empty-values reset update as clearQueue, with suffix mac.
                context.getContentResolver().update(getResetUri("mac"), new ContentValues(), null, null);
            } catch (Exception e)
            {
                CnCLogger logger = CnCLogger.Log;
                CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
                if (logger.r(level))
                {
                    logger.D(level, "Exception is gracefully handled.  Logging for tracking.", e);
                }
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int size()
        {
            int result = 0;
            Cursor count = null;
            try
            {
                // Counts every queued row; a null cursor or an exception gives 0.
                count = context.getContentResolver().query(E(), new String[]{"_id"}, null, null, null);
                if (count != null)
                {
                    result = count.getCount();
                }
            } catch (Exception e)
            {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Database issue getting cursor in queue.size()", e);
            } finally
            {
                if (count != null && !count.isClosed()) count.close();
            }
            return result;
        }

        @Override
        public void moveAssetToFront(IAsset asset)
        {
            // Reruns the permission check and queueing with position Integer.MAX_VALUE, forceCheck
            // true and no observer.
            queueInternal(asset, Integer.MAX_VALUE, null, true);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void flush()
        {
            try
            {
                // Same empty-values reset update as clearQueue, with suffix perm.
                context.getContentResolver().update(getResetUri("perm"), new ContentValues(), null, null);
            } catch (Exception e)
            {
                CnCLogger logger = CnCLogger.Log;
                CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
                if (logger.r(level))
                {
                    logger.D(level, "Exception is gracefully handled.  Logging for tracking.", e);
                }
            }
        }

        @Override
        public int getPermissionBlockedCount()
        {
            Cursor count = null;
            try
            {
                // Rows whose permission code is -61; an exception reaches the caller.
                count = context.getContentResolver().query(E(), new String[]{"_id"}, "downloadPermissionCode=-61", null, null);
                return count != null ? count.getCount() : 0;
            } finally
            {
                if (count != null && !count.isClosed()) count.close();
            }
        }

        @Override
        public int contentstate(int id)
        {
            Cursor query = null;
            try
            {
                // Reads contentState from /content/<id>; returns -1 when no row matches or the
                // query fails.
                query = context.getContentResolver().query(ContentUris.withAppendedId(Uri.parse(contentBase(authority) + "/content"), id), new String[]{"contentState"}, null, null, null);
                if (query != null && query.moveToFirst())
                {
                    int res = query.getInt(0);
                    query.close();
                    return res;
                }
            } catch (Exception e)
            {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Problem retrieving state", e);
            } finally
            {
                if (query != null && !query.isClosed())
                {
                    query.close();
                }
            }

            return -1;
        }

        @Override
        public int getCapacity()
        {
            Cursor count = null;
            try
            {
                // Rows whose permission code is -64; an exception reaches the caller.
                count = context.getContentResolver().query(E(), new String[]{"_id"}, "downloadPermissionCode=-64", null, null);
                return count != null ? count.getCount() : 0;
            } finally
            {
                if (count != null && !count.isClosed()) count.close();
            }

        }

        /**
         * Queries internal/queue/queuedAssets rather than E(), paged by queuePosition through
         * collectIdentifiers.
         */
        @Override
        public List<IIdentifier> getIdentifiers()
        {
            // return a list of IIdentifier in the queued scheme
            List<IIdentifier> items = collectIdentifiers(new NullAssetProvider()
            {

                @Override
                public Cursor p(String[] columns, String whereClause, String[] args, String sortOrder)
                {
                    return context.getContentResolver().query(Uri.parse("content://" + authority + "/internal/queue/queuedAssets"),
                            columns, whereClause, args, sortOrder);
                }
            }, "queuePosition ASC");
            return items;
        }

        public final Uri getNextUri()
        {
            return Uri.parse("content://" + authority + "/download/next" + getQueueSuffix());
        }

        public final Uri getResetUri(String txt)
        {
            return Uri.parse("content://" + authority + "/queue/reset" + txt);
        }

        @Override public Cursor z() { return p(null, null, null, null); }

        @Override
        public boolean isQueued(IEngVAsset asset)
        {
            boolean results;
            Uri uri;
            // Writes the asset's values to download/complete plus the queue suffix and returns
            // whether a row changed.
            uri = ContentUris.withAppendedId(Uri.parse("content://" + authority + "/download/complete" + getQueueSuffix()), asset.getId());
            ContentValues cv = buildContentValues(asset);
            results = updateRows(uri, cv);
            return results;
        }

        @Override
        public boolean moveAsset(IEngVAsset asset, boolean silent)
        {
            boolean results;
            Uri uri;
            // silent picks internal/downloadersilentupdate, otherwise internal/downloaderupdate;
            // values come from the asset's own toContentValues rather than buildContentValues.
            uri = silent ? Uri.parse("content://" + authority + "/internal/downloadersilentupdate")
                    : Uri.parse("content://" + authority + "/internal/downloaderupdate");
            uri = ContentUris.withAppendedId(uri, asset.getId());
            ContentValues cv = asset.toContentValues();
            results = updateRows(uri, cv);
            return results;
        }

        /**
         * Runs on the looper inside the FutureTask built by queueInternal and returns the
         * permission whose response code queueWithPermission acts on.
         */
        public final class PermissionCheckTask implements Callable<IAssetPermission>
        {
            public final IEngVAsset asset;
            public final boolean forceCheck; // forces the backplane check even when permissions are not required

            public PermissionCheckTask(IEngVAsset a, boolean fc)
            {
                asset = a;
                forceCheck = fc;
            }

            @Override
            public IAssetPermission call() throws Exception
            {
                // Repeats getCompletedAssetIds' settings test and is also true for an asset error
                // code of 0 or more.
                boolean networkCheck = !settings.U() &&
                        ((settings.j0() > -1) || (settings.j() > -1) || (settings.K0() > -1) || capabilities.A() || asset.getErrorCode() > -1);
                IAssetPermission response;

                // Requests go out only when networkCheck holds and forceCheck or settings.I0() is
                // true; the completion, removed-downloads and pre-download requests are posted in
                // that order, all with one shared Bundle.
                if (networkCheck && (forceCheck || settings.I0()))
                {
                    Bundle fixtureData = new Bundle();

                    PermissionOnDownloadCompleteRequest completionRquest = new
                            PermissionOnDownloadCompleteRequest();
                    completionRquest.postForJson(context, fixtureData);

                    DownloadsRemovedRequest removedRequest = new DownloadsRemovedRequest();
                    removedRequest.postForJson(context, fixtureData);

                    PermissionPreDownloadRequest preRequest = new
                            PermissionPreDownloadRequest(asset.getAssetId(), asset.getUuid(), asset.getErrorCode());
                    preRequest.postForJson(context, fixtureData);
                    // The pre-download response sets the asset's permission, its transition target
                    // and, when present, its state, which queueWithPermission later writes.
                    response = preRequest.permissionResponse;
                    asset.setPermission(response);
                    asset.setTransitionTarget(response.getResponseCode());

                    if (response.hasAssetState())
                    {
                        asset.setState2(response.getAssetState());
                    }

                    // The value returned is what the asset holds after setPermission, setTransitionTarget and setState2 have been
                    // applied, not the raw pre-download response.
                    response = asset.getPermission();

                } else
                {
                    // Without requests the code is Integer.MAX_VALUE when networkCheck holds and
                    // -1 otherwise, and the transition target is left unchanged. MAX_VALUE here
                    // means forceCheck and settings.I0() were false, so it queues if I0() is still
                    // false; -1 always queues and reports success.
                    if (networkCheck)
                    {
                        response = new AssetPermissionResponse(Integer.MAX_VALUE,
                                Integer.MIN_VALUE, Integer.MIN_VALUE);
                        asset.setPermission(response);
                    } else
                    {
                        response = new AssetPermissionResponse(-1,
                                Integer.MIN_VALUE, Integer.MIN_VALUE);
                        asset.setPermission(response);
                    }
                }
                return response;
            }
        }
    }

}
