/*
 * Runs subscription work in the background through WorkManager: seeding subscriptions when none
 * exist, syncing existing ones, and scanning every feed to move newly created assets into the
 * download queue. The static trigger methods send an empty content-resolver update to a routing
 * URI. The enqueue methods schedule this same worker class with a tag that doWork later dispatches
 * on. Queue processing walks the feed table in creation order and calls processFeed2 for each
 * feed. That method trims the deferred, downloaded and pending lists against the feed's item
 * limit, then queues whatever still fits, sharing the subscriptionsProvider field across feeds
 * until the scan ends.
 */
package com.briridor.virtuososdk.subscriptions;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IBackgroundProcessingManager;
import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.client.subscriptions.ISubscriptionsProvider;
import com.briridor.virtuososdk.database.impl.provider.Feed;
import com.briridor.virtuososdk.manager.VirtuosoBaseWorker;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.download3.AssetStore;
import app.download3.AutoCreatedFeedQuery;
import app.download3.PendingFeedQuery;
import app.download3.ReadyFeedQuery;
import routing.RoutingResources;

import java.util.List;

/**
 * Worker that seeds and syncs subscriptions and queues new feed assets
 */
public class SubscriptionsWorker extends VirtuosoBaseWorker {

    /**
     * Used to resolve deferred items before they are queued; processFeed2 fetches it on first need
     * and processQueue resets it to null when the scan ends, so a non-null provider is looked up
     * once per scan and reused across feeds.
     */
    public ISubscriptionsProvider subscriptionsProvider = null;

    /**
     * Source of the subscriptions provider; processQueue, seedSubscriptions and syncSubscriptions
     * each return early when it is null.
     */
    public IBackgroundProcessingManager backgroundProcessingManager = null;

    /**
     * Creates an instance of the worker to run.
     *
     * @param context   - the current execution context.
     * @param workerParams - parameters to configure work
     */
    public SubscriptionsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);

        // Looked up once per worker instance; a null result is tolerated because the scanning,
        // seeding and syncing entry points check it before use.
        backgroundProcessingManager = CommonUtil.getBackgroundProcessingManager(this.context);
    }

    /**
     * Request equal subcribers seeded with available items
     * @param context The execution context of the application
     */
    public static void triggerSeed(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            Uri uri = RoutingResources.SUBSCRIPTIONS_SEED_URI(context);
            // The update carries empty values and no selection, so only the URI distinguishes this
            // request from the queue and sync triggers; any failure is logged rather than thrown
            // to the caller.
            resolver.update(uri, values, null, null);
        } catch (Exception e) {
            CnCLogger.Log.error("Issue scheduling subs seed");
        }
    }

    /**
     * request work for subscriptions seeding
     */
    public static void enqueueSeedWork() {
        WorkManager workManager = WorkManager.getInstance();
        // Seeding waits for both an unmetered network and charging; the tag added below is what
        // doWork checks to choose seedSubscriptions.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .setRequiresCharging(true)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(SubscriptionsWorker.class)
                .setConstraints(constraints)
                .addTag("seed")
                .build();
        // Each call enqueues a separate one-time request; nothing here replaces or deduplicates an
        // earlier pending request with the same tag.
        workManager.enqueue(workRequest);
    }

    /**
     * Request a scan of the subscriptions queue
     * @param context The execution context of the application
     */
    public static void triggerQueue(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            Uri uri = RoutingResources.SUBSCRIPTIONS_SCAN_URI(context);
            resolver.update(uri, values, null, null);
        } catch (Exception e) {
            CnCLogger.Log.error("Issue scheduling subs seed");
        }
    }

    /**
     * request work for subscriptions queue processing
     */
    public static void enqueueQueueWork() {
        WorkManager workManager = WorkManager.getInstance();
        // Queue processing only requires charging and sets no network constraint, unlike the seed
        // and sync requests.
        Constraints constraints = new Constraints.Builder()
                .setRequiresCharging(true)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(SubscriptionsWorker.class)
                .setConstraints(constraints)
                .addTag("queue")
                .build();
        workManager.enqueue(workRequest);
    }

    /**
     * Request a subscriptions sync
     * @param context The execution context of the application
     */
    public static void triggerSubs(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            Uri uri = RoutingResources.SUBSCRIPTIONS_SYNC_URI(context);
            resolver.update(uri, values, null, null);
        } catch (Exception e) {
            CnCLogger.Log.error("Issue scheduling subs seed");
        }
    }

    /**
     * request work for subscriptions sync
     */
    public static void enqueueSubsWork() {
        // Sync uses the same unmetered-plus-charging constraints as seeding and is told apart only
        // by its subs tag.
        WorkManager workManager = WorkManager.getInstance();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .setRequiresCharging(true)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(SubscriptionsWorker.class)
                .setConstraints(constraints)
                .addTag("subs")
                .build();
        workManager.enqueue(workRequest);
    }


    /**
     * Given a feed, will process and queue items
     * @param feedUUId the feed to process
     * @param maxItems the maximum number of items the feed may hold
     * @param deleteItemsAfterDownload whether downloaded items may be deleted
     * @param deleteItemsBeforeDownload whether items may be deleted before new ones are downloaded
     * @param isSequential whether the feed downloads sequentially
     */
    public final void processFeed2(String feedUUId, int maxItems,
                             boolean deleteItemsAfterDownload,
                             boolean deleteItemsBeforeDownload,
                             boolean isSequential) {
        if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
            CnCLogger.Log.debug(("processFeed(" + feedUUId + ")- maxItems:" + maxItems
                    + ", autoDelete: " + deleteItemsAfterDownload + ", deleteItemsBeforeDownload: " + deleteItemsBeforeDownload
                    + ", isSequential: " + isSequential));
        }

        //Trim down the pending items in the deferred queue (new items)
        AssetStore.AdAssetProvider adAssets = (AssetStore.AdAssetProvider) queues.getAdAssetProvider();
        // Deferred items come from the ad asset provider's auto-created query for this feed,
        // sorted oldest first, so index 0 is the oldest entry and the last index the newest.
        List<IIdentifier> deferredList = adAssets.collectIdentifiers(new AutoCreatedFeedQuery(adAssets, feedUUId), "creationTime ASC");
        int deferredCount = deferredList.size();
        if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
            CnCLogger.Log.debug("For feedUuuid: " + feedUUId + ", deferredCount = " + deferredCount);
        }
        if (deferredCount > maxItems) {
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                CnCLogger.Log.debug("Received a larger number of new assets than max for the feed.");
            }
            while (deferredList.size() > maxItems) {
                // Sequential feeds drop the newest entries from this pass, while other feeds drop
                // the oldest; for example, maxItems 3 with 5 deferred removes the two newest
                // (sequential) or the two oldest (otherwise).
                IAsset removed = (IAsset) deferredList.remove((isSequential ? deferredList.size() - 1 : 0));
                if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                    CnCLogger.Log.debug("removed from deferred listing item: " + removed.getAssetId());
                }
                // Entries removed from a sequential feed are not deleted here, only left out of
                // this run's list; other feeds delete what they drop.
                if (!isSequential) {
                    if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                        CnCLogger.Log.debug("Not a sequntial feed. deleting old item: " + removed.getAssetId());
                    }
                    deleteAsset(removed);
                }
            }
        }

        //read the downloaded list
        AssetStore.FeedAssetProvider feedAssets = (AssetStore.FeedAssetProvider) queues.getFeedAssetProvider();
        List<IIdentifier> downloadedList = feedAssets.collectIdentifiers(new ReadyFeedQuery(feedAssets, feedUUId), "creationTime ASC");
        if (deleteItemsAfterDownload) {
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                CnCLogger.Log.debug("For feedUuuid" + feedUUId + " deleteItemsAfterDownload: can delete downloaded size = " + downloadedList.size());
            }
            // With auto delete allowed, the oldest downloaded items are deleted until at most
            // maxItems remain; for example, 7 downloaded with maxItems 5 deletes the first two.
            while (downloadedList.size() > maxItems) {
                deleteAsset(downloadedList.remove(0));
            }
        } else {
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                CnCLogger.Log.debug("For feedUuuid" + feedUUId + " deleteItemsAfterDownload: cannot auto delete");
            }
        }

        //read the pending (queued) list
        feedAssets = (AssetStore.FeedAssetProvider) queues.getFeedAssetProvider();
        // The pending list is read only after the deletions above, so its count reflects them.
        List<IIdentifier> pendingList = feedAssets.collectIdentifiers(new PendingFeedQuery(feedAssets, feedUUId), "creationTime ASC");

        //read the downloaded list
        feedAssets = (AssetStore.FeedAssetProvider) queues.getFeedAssetProvider();
        // The downloaded list is re-read from the store rather than reusing the trimmed copy, so
        // it reflects whatever the deletions actually removed.
        downloadedList = feedAssets.collectIdentifiers(new ReadyFeedQuery(feedAssets, feedUUId), "creationTime ASC");

        //trim the list down as necessary Delete items that we can to make room for new ones to b3 added
        if (deferredList.size() > 0) {
            // Trimming only runs when something is waiting to be queued; total counts every item
            // the feed would hold if all deferred items were added.
            int total = deferredList.size() + downloadedList.size() + pendingList.size();
            // Existing items are only deleted when the feed allows auto delete; the other branches
            // can only shrink the deferred list.
            if (deleteItemsAfterDownload && total > maxItems) {
                //if we have an oldest downloaded item delete it
                if (deleteItemsBeforeDownload) {

                    int pendingCount = pendingList.size();
                    // The oldest downloaded items go first, and pendingCount is captured because
                    // this loop leaves the pending list alone. For example, max 4 with 2 deferred,
                    // 3 downloaded and 1 pending (total 6) deletes two downloaded items, bringing
                    // total to 4.
                    while (downloadedList.size() > 0 && total > maxItems) {
                        IAsset removed = (IAsset) downloadedList.remove(0);
                        if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                            CnCLogger.Log.debug(("For feedUuuid" + feedUUId + " pre deleting downloaded asset: " + removed.getAssetId()));
                        }
                        deleteAsset(removed);
                        total = deferredList.size() + downloadedList.size() + pendingCount;
                    }
                    int downloadedCount = downloadedList.size();
                    // Next, only for non-sequential feeds, the oldest pending items are deleted
                    // while the feed is still over the limit; sequential feeds never lose pending
                    // items here.
                    while (!isSequential && pendingList.size() > 0 && total > maxItems) {
                        IAsset removed = (IAsset) pendingList.remove(0);
                        if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                            CnCLogger.Log.debug("For feedUuuid" + feedUUId + " pre deleting queued asset: " + removed.getAssetId());
                        deleteAsset(removed);
                        total = deferredList.size() + downloadedCount + pendingList.size();
                    }
                    // If deletions could not bring total within maxItems, clearing the deferred
                    // list means nothing is queued for this feed on this run; total is not
                    // recomputed, so the warning below still fires.
                    if (total > maxItems) {
                        //could not make enough room, so nothing more can be added yet
                        if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                            CnCLogger.Log.debug(("For feedUuuid" + feedUUId + " pre deleted what we can. can not add more yet"));
                        }
                        deferredList.clear();
                    }
                } else {
                    //Delete older pending items
                    int downloadedCount = downloadedList.size();
                    // Without pre-delete, downloaded items are left alone, and only a
                    // non-sequential feed has its oldest pending items deleted.
                    while (!isSequential && pendingList.size() > 0 && total > maxItems) {
                        IAsset removed = (IAsset) pendingList.remove(0);
                        if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                            CnCLogger.Log.debug(("For feedUuuid" + feedUUId + " pre deleting queued asset: " + removed.getAssetId()));
                        }
                        deleteAsset(removed);
                        total = deferredList.size() + downloadedCount + pendingList.size();
                    }

                    // Still over the limit: the deferred list is first cut to at most
                    // downloadedCount entries, then cut further until pending plus deferred fits
                    // maxItems; sequential feeds drop their newest entries without deleting them,
                    // while other feeds delete their oldest.
                    if (total > maxItems) {
                        //If random order, or sequntial we can just get rid of the blokes in the deferredList who are too old etc
                        while (deferredList.size() > downloadedCount) {
                            //if we are sequential we just bin the newest ones. that should also be the smallest list
                            //so we would only want to remove the last index else its index 0 for the old guys
                            IAsset removed = (IAsset) deferredList.remove((isSequential ? deferredList.size() - 1 : 0));
                            if (!isSequential) {
                                    if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                                        CnCLogger.Log.debug("Not a sequntial feed. 2 deleting older item : " + removed.getAssetId());
                                    }
                                deleteAsset(removed);
                            }
                        }

                        deferredList.size();
                        pendingList.size();
                        // For a sequential feed with maxItems 4, 3 pending, 2 downloaded and 5
                        // deferred, the previous loop cuts deferred to 2 and this loop cuts it to
                        // 1, because 3 + 2 = 5 exceeds 4; total becomes 6.
                        while (deferredList.size() > 0 && (pendingList.size() + deferredList.size()) > maxItems) {
                            IAsset removed = (IAsset) deferredList.remove((isSequential ? deferredList.size() - 1 : 0));
                            if (!isSequential) {
                                    if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                                        CnCLogger.Log.debug("Not a sequntial feed. 3 deleting older item : " + removed.getAssetId());
                                    }
                                deleteAsset(removed);
                            }
                        }
                        // Downloaded items are counted again here, so total can still exceed
                        // maxItems and trigger the warning below.
                        total = pendingList.size() + downloadedCount + deferredList.size();
                    }
                }
            } else if (total > maxItems && downloadedList.size() + pendingList.size() < maxItems) {
                // keep only as many deferred items as still fit
                int allowed = maxItems - (downloadedList.size() + pendingList.size());
                // Auto delete is off but there is still room, so deferred keeps only allowed
                // entries; for example, maxItems 5 with 2 downloaded, 1 pending and 4 deferred
                // gives allowed 2, so two entries are dropped.
                while (deferredList.size() > allowed) {
                    //if we are sequential we just bin the newest ones, else the oldest ones
                    IAsset removed = (IAsset) deferredList.remove((isSequential ? deferredList.size() - 1 : 0));
                    if (!isSequential){
                            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                                CnCLogger.Log.debug("Not a sequntial feed. 4 deleting older item : " + removed.getAssetId());
                            }
                        deleteAsset(removed);
                    }
                }
                total = downloadedList.size() + pendingList.size() + deferredList.size();
            } else if (total > maxItems) {
                if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                    CnCLogger.Log.debug("CANNOT KEEP ANY ITEMS");
                deferredList.clear();
                total = downloadedList.size() + pendingList.size() + deferredList.size();
            } else {
                // Keeping all items within a deferredList list because maxItems threshold is not exceeded
                if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                    CnCLogger.Log.debug("Keeping all items in deferred list");
                total = downloadedList.size() + pendingList.size() + deferredList.size();
            }

            // The warning only logs; whatever remains in deferredList is still queued below.
            if (total > maxItems) {
                CnCLogger.Log.warn("Feed " + feedUUId + " has more items than max! - " + total);
            }
        }

        //add deferred items to the queue
        if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
            CnCLogger.Log.debug("Attempting to add items to queue for Feed " + feedUUId + " downloaded: " + downloadedList.size() + " queued: " + pendingList.size() + " deferred: " + deferredList.size());

        // Every remaining deferred item is queued in list order, oldest first, because removals
        // only ever take from either end.
        for (IIdentifier iter : deferredList) {
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                CnCLogger.Log.debug("For feedUuuid: " + feedUUId + ", adding item:" + ((IAsset) iter).getAssetId());
            try {
                // The provider is fetched on first use and kept in the field for later items and
                // feeds. If the lookup yields null, resolve throws a NullPointerException that the
                // catch absorbs, so the original item is queued and the lookup is retried for the
                // next item.
                if(subscriptionsProvider == null) {
                    subscriptionsProvider = backgroundProcessingManager.getSubscriptionsProvider();
                }
                // The identifier returned by resolve replaces the original and is what gets
                // queued, cast to IAsset like every deferred entry.
                iter = subscriptionsProvider.resolve(iter);
            }catch(Exception ex){
                CnCLogger.Log.warn("Caught an exception calling into subscription service",ex);
                // process original item and ignore any property changes
            }
            queues.getQueue().add((IAsset) iter);
        }
    }

    /**
     * Job to be run on the background thread
     * Job completion logic will be managed by the service
     */
    @Override
    public Result doWork() {
        Result result;
        try {
            // Tags are checked in a fixed order, seed then subs then queue, so a request carrying
            // more than one of them runs only the first match.
            if(this.getTags().contains("seed")) {
                seedSubscriptions();
                result = Result.success();
            } else if(this.getTags().contains("subs")) {
                syncSubscriptions();
                result = Result.success();
            } else if(this.getTags().contains("queue")) {
                processQueue();
                result = Result.success();
            } else {
                // A request carrying none of the three tags fails without doing any work.
                result = Result.failure();
            }

        } catch(Exception ex) {
            CnCLogger.Log.warn("Error in worker for subscriptions: " + ex.getMessage(), ex);
            // Exceptions escaping the chosen task are logged and turned into a failure result
            // instead of propagating out of doWork.
            result = Result.failure();
        }

        return result;
    }

    /**
     * Removes the asset with the specified id from the download queue
     *
     * @param asset     the asset to be deleted
     * @return          a boolean indicating success of the deletion
     */
    public final boolean deleteAsset(IIdentifier asset) {
            boolean deleted = true;
        try {
            // The result is true unless this call on queues, made with the asset's id, throws, in
            // which case it is false; the callers in processFeed2 ignore the returned value.
            queues.setMaxConcurrent(asset.getId());
        } catch (Exception e) {
            deleted = false;
        }
        return deleted;
    }

    /**
     * Process the queue for each feed
     */
    public final void processQueue() {
        // Without a background processing manager no feed is scanned, and because this return
        // happens before the try, the cached provider is not reset either.
        if (backgroundProcessingManager == null) {
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                CnCLogger.Log.debug("No background processing manager, not processing subscriptions queue");
            }
            return;
        }
        if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
            CnCLogger.Log.debug("Scanning unqueued root list");
        }
        ContentResolver cr = context.getContentResolver();
        Cursor c = null;
        try {
            // Compile the params for a query on the feeds list
            c = cr.query(Feed.FeedColumns.CONTENT_URI(authority), null, null, null, "creationTime ASC");

            // If there are feeds then begin processing each one
            if (null != c && c.getCount() > 0) {
                // The getCount check guarantees a first row, so the do-while runs once per feed
                // row, oldest feed first.
                c.moveToFirst();
                do {
                    String feedId = c.getString(c.getColumnIndex("feedUuid"));

                    int maxItems = c.getInt(c.getColumnIndex("maxItems"));
                    if (maxItems == -1) {
                        //Set to local default max
                        maxItems = downloader.getDefaultMaxItems();
                    }
                    if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                        CnCLogger.Log.debug("Max items set to: " + maxItems);
                    }

                    int deleteItems = c.getInt(c.getColumnIndex("deleteItems"));
                    boolean canDelete = downloader.getDeleteItemsDefault();
                    // deleteItems has three states: 0 forces false, 1 forces true, and any other
                    // value, such as -1, keeps the downloader default.
                    if (deleteItems == 0) {
                        canDelete = false;
                    } else if (deleteItems == 1) {
                        canDelete = true;
                    } //if deleteItems == -1, leave as was

                    int preDelete = c.getInt(c.getColumnIndex("deleteItemsAfter"));
                    int sequential = c.getInt(c.getColumnIndex("downloadSequentially"));
                    if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                        CnCLogger.Log.debug("Delete items set to: " + deleteItems + ", sequential: " + sequential + ", canDelete: " + canDelete + ", predelete: " + preDelete);
                    }
                    // A deleteItemsAfter value of 0 becomes deleteItemsBeforeDownload true, and
                    // any other value false; sequential is true only for exactly 1. For example,
                    // row values 1, 0, 0 give canDelete true, pre-delete true and a non-sequential
                    // feed.
                    processFeed2(feedId, maxItems, canDelete, preDelete == 0, sequential == 1);

                    if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                        CnCLogger.Log.debug("processed pending items in feed ID: " + feedId);
                    }

                    AssetStore.AdAssetProvider adAssets = (AssetStore.AdAssetProvider) queues.getAdAssetProvider();
                    List<IIdentifier> pendingList = adAssets.collectIdentifiers(new AutoCreatedFeedQuery(adAssets, feedId), "creationTime ASC");
                    // After processing, the auto-created items are queried again, and the feed's
                    // pending flag is set to whether any are still found.
                    RoutingResources.updatePendingItems(context, authority, feedId, !pendingList.isEmpty());

                } while (c.moveToNext());
            }

        } catch (Exception ex) {
            // An exception on one feed ends the whole scan, so the remaining feeds are not
            // processed until the next queue run.
            CnCLogger.Log.warn("Issue during subscriptions queue scan, caught", ex);
        } finally {
            if(c != null) {
                c.close();
            }
            // Clearing the cached provider means the next scan fetches it again from the
            // background processing manager.
            subscriptionsProvider = null;
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                CnCLogger.Log.debug( "Finished scanning unqueued root list");
            }
        }
    }

    /**
     * seed ordered subscriptions
     */
    public final void seedSubscriptions() {
        // Seeding only happens when the store holds no subscriptions, and a registration state
        // other than 1 then returns before the manager or provider is consulted.
        if (SubscriptionsManager.getSubscriptionCount(store) <= 0) {
            //quick register check. only send if issue
            if (1 != settings.getRegistrationState()) {
                if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                    CnCLogger.Log.debug("App is not registered, not seeding subscriptions");
                }
                return;
            }
            // no subscriptions yet- if applicable seed them
            if (null == backgroundProcessingManager) {
                if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                    CnCLogger.Log.debug("No background processing manager, not seeding subscriptions");
                }
                return;
            }
            ISubscriptionsProvider provider = backgroundProcessingManager.getSubscriptionsProvider();
            if (null == provider) {
                if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                    CnCLogger.Log.debug( "No subscriptions provider, not seeding subscriptions");
                }
            } else {
                try {
                    // Exceptions from seeding are swallowed here, so doWork still reports success
                    // for the seed tag.
                    new SubscriptionsManager(context, authority, settings, store, queues, provider).seed();
                } catch (Exception ignored) { }
            }
        }
    }


    /**
     * sync any live subscriptions
     */
    public final void syncSubscriptions() {
        //quick register check. only send if issue
        if (1 != settings.getRegistrationState()) {
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                CnCLogger.Log.debug("App is not registered, not processing subscriptions sync");
            }
            return;
        }
        // Unlike seeding, sync ignores the subscription count; it needs a registration state of 1,
        // a manager and a provider, and returns quietly if any is missing.
        if (null == backgroundProcessingManager) {
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                CnCLogger.Log.debug( "No background processing manager, not processing subscriptions sync");
            }
            return;
        }
        ISubscriptionsProvider provider = backgroundProcessingManager.getSubscriptionsProvider();
        if (null == provider) {
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                CnCLogger.Log.debug( "No subscriptions provider, not processing subscriptions sync");
            }
            return;
        }
        try {
            // Sync errors are swallowed, so doWork reports success for the subs tag even when sync
            // throws.
            new SubscriptionsManager(context, authority, settings, store, queues, provider).sync();
        } catch (Exception ignored) {
        }
    }
}
