/*
 * Builds the downloads section model from the offline asset list, attaches watchlist bookmarks,
 * and caches the result in section. Full rebuilds go through loadSectionModel and
 * buildSectionModel. fetchById and loadAssetState instead patch the cached section for one asset,
 * and fall back to a full rebuild when the patch cannot apply. executeChecked sends a first model
 * at once, then re-reads bookmarks by CRID through pendingQuery. Subscribers attach listObserver
 * to that query, so its result rebuilds the model from the items already in section.
 */
package app.offline3;

import android.content.Context;
import android.net.Uri;

import com.ralrevex.orionandroid.offline.model.IDownloadsSectionModel;
import com.briridor.virtuososdk.client.IIdentifier;

import app.bookmarks.model.Bookmark;
import app.offline2.ListItem;
import app.offline2.DownloadItem;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.watchlist.request.WatchlistEntrySource;
import kotlin.Lazy;
import offline.OfflineAssetManager;
import offline.OfflineManager;
import offline2.OfflineAssetHelper;
import time.ClockService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadsSectionLoader extends AbstractDownloadRepository {
    public final Lazy<AccountCapabilities> accountCapabilities = lh0.b_2.B(AccountCapabilities.class, null, null, 6);
    public final Lazy<WatchlistEntrySource> watchlistSource = lh0.b_2.B(WatchlistEntrySource.class, null, null, 6);
    public final String firstGroupTitle;
    public final String secondGroupTitle;
    public final ListObserver listObserver;
    /**
     * Query started by the last executeChecked. It is kept so that subscribe and unsubscribe can
     * attach or detach listObserver.
     */
    public CancellableTask<List<Bookmark>> pendingQuery;
    /**
     * Latest model from buildSectionModel. The patch methods edit its items list in place.
     */
    public DownloadsSectionModel section;

    public DownloadsSectionLoader(Context context, OfflineManager assetProvider, String secondGroup, String firstGroup, ClockService serverTime) {
        super(context, assetProvider, serverTime);
        this.firstGroupTitle = firstGroup;
        this.secondGroupTitle = secondGroup;
        this.listObserver = new ListObserver();
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        this.sendResultToSubscribers(this.loadSectionModel());
    }

    @Override
    public Object fetchById(String assetId) {
        // Markers from the previous patch are cleared first, so the returned section carries only
        // this call's change.
        if (this.section != null) {
            this.section.deletedItemId = null;
            this.section.updatePercentageAsset = null;
            int i = this.section.indexOfId(assetId);
            if (i != -1) {
                ListItem item = this.section.items.get(i);
                int type = item.getType();
                // The item is removed from the cached list itself. Group titles are rebuilt before
                // checking whether another item of the same type remains.
                this.section.items.remove(i);
                this.section.rebuildGroupTitles();
                // If the removed item was the last of its type, a full rebuild replaces the patch.
                if (this.section.indexOfType(type) == -1) {
                    return this.loadSectionModel();
                }
                this.section.deletedItemId = assetId;
            } else {
                return this.loadSectionModel();
            }
        } else {
            return this.loadSectionModel();
        }
        return this.section;
    }

    @Override
    public Object loadAsset(IIdentifier asset) {
        return this.loadSectionModel();
    }

    @Override
    public Object loadAssetState(IIdentifier asset) {
        if (this.section != null) {
            this.section.deletedItemId = null;
            this.section.updatePercentageAsset = null;
            // A null result from toQueuedAsset, or an ID not found in the section, falls back to a
            // full rebuild.
            DownloadItem item = OfflineAssetHelper.toQueuedAsset(asset, this.assetProvider, this.serverTime);
            if (item == null) {
                return this.loadSectionModel();
            } else {
                int i = this.section.indexOfId(item.getId());
                if (i != -1) {
                    ListItem existing = this.section.items.get(i);
                    if (existing instanceof DownloadItem) {
                        // The old item's bookmark is copied onto the fresh item, so the patch
                        // keeps it without fetching bookmarks again.
                        item.setBookmark(((DownloadItem) existing).getBookmark());
                    }

                    this.section.items.set(i, item);
                    this.section.updatePercentageAsset = item;
                } else {
                    return this.loadSectionModel();
                }
            }
        } else {
            return this.loadSectionModel();
        }
        return this.section;
    }

    @Override
    public Object loadItem(IIdentifier identifier) {
        return this.loadSectionModel();
    }

    @Override
    public Object loadAll() {
        return this.loadSectionModel();
    }

    @Override
    public Object executeChecked() throws Exception {
        // Without a purchase, nothing is loaded and the result is null.
        if (!SessionState.getInstance().isPurchased()) {
            return null;
        } else {
            // A model is sent before the bookmark query so subscribers get the list at once. This
            // call also sets section, which collectEpisodes reads next.
            this.sendResultToSubscribers(this.loadSectionModel());
            List<DownloadItem> items = this.collectEpisodes();

            Collection bookmarks;
            try {
                // pendingQuery is assigned before execute runs, so a subscriber arriving meanwhile
                // can attach listObserver to it. Any failure falls back to no bookmarks.
                bookmarks = (this.pendingQuery = this.watchlistSource.getValue().fetchEntriesByCrid(items)).execute();
            } catch (Exception e) {
                bookmarks = Collections.emptyList();
            }

            return this.buildSectionModel(items, bookmarks);
        }
    }

    public final IDownloadsSectionModel loadSectionModel() {
        // Here bookmarks are looked up by item ID. A failed lookup still yields a model, just
        // without new bookmarks.
        List<DownloadItem> items = ((OfflineAssetManager) this.assetProvider).getAllAssets();

        Collection<Bookmark> bookmarks;
        try {
            bookmarks = (Collection) this.watchlistSource.getValue().fetchEntriesById(items).execute();
        } catch (Exception e) {
            bookmarks = Collections.emptyList();
        }

        return this.buildSectionModel(items, bookmarks);
    }

    /**
     * Returns the DownloadItem entries of the cached section and drops other ListItem kinds. It is
     * empty until a section has been built.
     */
    public final List<DownloadItem> collectEpisodes() {
        Collection items;
        if (this.section == null) {
            items = Collections.emptyList();
        } else {
            items = this.section.items;
        }

        ArrayList<DownloadItem> result = new ArrayList();

        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof DownloadItem) {
                result.add((DownloadItem) item);
            }
        }

        return result;
    }

    public final IDownloadsSectionModel buildSectionModel(Iterable<DownloadItem> items, Collection<Bookmark> bookmarks) {
        // Bookmarks are keyed by itemId, so a later bookmark with the same itemId replaces an
        // earlier one. ConcurrentHashMap rejects null, so neither itemId nor the lookup ID may be
        // null.
        Map<String, Bookmark> bookmarkById = new ConcurrentHashMap();
        if (bookmarks != null && !bookmarks.isEmpty()) {
            Iterator bookmarkIterator = bookmarks.iterator();

            while (bookmarkIterator.hasNext()) {
                Bookmark bookmark = (Bookmark) bookmarkIterator.next();
                bookmarkById.put(bookmark.itemId, bookmark);
            }
        }

        ArrayList<DownloadItem> itemsWithBookmarks = new ArrayList();
        Iterator itemIterator = items.iterator();

        while (itemIterator.hasNext()) {
            DownloadItem item = (DownloadItem) itemIterator.next();
            // Replay items are matched by their listing CRID only while content capabilities
            // report isConnected. All other items are matched by their own ID.
            String id = this.accountCapabilities.getValue().getContentCapabilities().isConnected() && item.isReplay() ? item.getListingCridImiId() : item.getId();
            Bookmark bookmark = bookmarkById.get(id);
            // An item without a match keeps any bookmark it already had, because setBookmark is
            // called only on a match.
            if (bookmark != null) {
                item.setBookmark(bookmark);
            }

            itemsWithBookmarks.add(item);
        }

        // The passed item objects are reused, so the new section shares them with the caller's
        // list.
        this.section = new DownloadsSectionModel(itemsWithBookmarks, this.firstGroupTitle, this.secondGroupTitle);
        return this.section;
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        // listObserver is attached only for the first subscriber and detached when the last one
        // leaves.
        if (this.getSubscribers().isEmpty() && this.pendingQuery != null) {
            this.pendingQuery.subscribe(this.listObserver);
        }

        super.subscribe(subscriber);
    }

    @Override
    public void unsubscribe(Subscriber subscriber) {
        super.unsubscribe(subscriber);
        if (this.getSubscribers().isEmpty() && this.pendingQuery != null) {
            this.pendingQuery.unsubscribe(this.listObserver);
        }

    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        if (this.pendingQuery != null) {
            this.pendingQuery.unsubscribe(this.listObserver);
        }

    }

    public class ListObserver implements Subscriber {
        public ListObserver() {
        }

        @Override
        public void onResult(Object response) {
            // The query result is cast to List, so it must hold Bookmark objects. The model is
            // rebuilt from the cached section's items.
            IDownloadsSectionModel model = DownloadsSectionLoader.this.buildSectionModel(DownloadsSectionLoader.this.collectEpisodes(), (List) response);
            DownloadsSectionLoader.this.sendResultToSubscribers(model);
        }

        @Override
        public void onError(Throwable error) {
            // On error the model is rebuilt with no new bookmarks, and items keep any bookmarks
            // set earlier.
            IDownloadsSectionModel model = DownloadsSectionLoader.this.buildSectionModel(DownloadsSectionLoader.this.collectEpisodes(), Collections.emptyList());
            DownloadsSectionLoader.this.sendResultToSubscribers(model);
        }
    }
}
