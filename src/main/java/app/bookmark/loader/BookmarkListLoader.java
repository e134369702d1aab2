/*
 * Keeps subscribers supplied with a model built from the subclass's items, after each item has
 * been paired with its stored bookmark progress. Three paths lead to the same merge-and-build
 * step: executeChecked, a change notification on either watched URI, and a result or error from
 * the shared progressRequest task delivered to statusObserver. Subclasses define how items are
 * fetched, keyed, updated with progress and turned into a model. statusObserver stays attached to
 * progressRequest only while at least one subscriber is registered.
 */
package app.bookmark.loader;

import android.net.Uri;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkRequestBundle;
import app.observer.UriObservable;
import app.query.util.StringUtils;
import app.task.CancellableTask;
import app.task.Subscriber;
import di.inject.DependencyResolver;
import itemrepository.CastEventSource;

import by.eltafen.android.xcore.exception.BackOfficeChangedException;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class BookmarkListLoader<Model, Item> extends UriObservable<Model> {

    public final static Uri completedUri =
            Uri.withAppendedPath(BookMark.URI, "completed");
    public final static Uri watchedUri =
            Uri.withAppendedPath(BookMark.URI, "watched");

    /**
     * Obtained once per loader at construction; the synchronous loadProgress call and the
     * subscription in subscribe both use this same task.
     */
    public final CancellableTask<List<Bookmark>> progressRequest =
            DependencyResolver.get(CastEventSource.class, null, null, 6).get().fetchItemsByFlag(false);

    public abstract BookmarkRequestBundle progressKey(Item item);

    public abstract Item withProgress(Item item, Bookmark bookmark);

    public abstract List<Item> getItems();

    public abstract Model loadModel() throws BackOfficeChangedException;

    public abstract Model buildModel(List<Item> modifiedItems);

    /**
     * Runs progressRequest synchronously. Any exception gives an empty list, so mergeProgress then
     * gives every keyed item the zeroed fallback bookmark.
     */
    public List<Bookmark> loadProgress(List<Item> items) {
        try {
            return progressRequest.execute();
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    @Override
    public List<Uri> getUris() {
        return Arrays.asList(completedUri, watchedUri);
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        List<Item> items = getItems();
        List<Bookmark> progressItems = loadProgress(items);
        List<Item> modifiedItems = mergeProgress(items, progressItems);
        Model model = buildModel(modifiedItems);
        sendResultToSubscribers(model);
    }

    @Override
    public Model executeChecked() throws Exception {
        // Subscribers receive the plain loadModel result first; the progress-merged model is only
        // the return value.
        sendResultToSubscribers(loadModel());
        List<Item> items = getItems();
        List<Bookmark> progressItems = loadProgress(items);
        List<Item> modifiedItems = mergeProgress(items, progressItems);
        return buildModel(modifiedItems);
    }

    /**
     * Returns one item per source item, in source order. Example: an item keyed (type 2, id "a")
     * checked against progress [(2,"b"), (2,"a"), (2,"a")] gets the first (2,"a") entry. One keyed
     * (2,"c") gets the fallback bookmark. A null item, or one whose key is null, is passed to
     * withProgress with a null bookmark.
     */
    public final List<Item> mergeProgress(Iterable<Item> sourceList, List<Bookmark> progressList) {
        List<Item> outList = new ArrayList<>();
        List<Bookmark> progressCopy = new ArrayList<>(progressList);
        for (Item item : sourceList) {
            BookmarkRequestBundle bundle = item != null ? progressKey(item) : null;
            Bookmark bookmark = null;
            if (bundle != null) {
                for (Bookmark bkm : progressCopy) {
                    if (bundle.bookmarkType == bkm.type
                            && StringUtils.equalsNullSafe(bundle.itemId, bkm.itemId)) {
                        bookmark = bkm; // first match
                        break;
                    }
                }

                if (bookmark == null) {
                    // no stored progress: fall back to an empty bookmark
                    bookmark = new Bookmark(bundle.itemId, 0, 0, false, 0, false, "unknown", -1);
                }
            }

            Item resItem = withProgress(item, bookmark);
            outList.add(resItem);
        }
        return outList;
    }

    @Override
    public void subscribe(Subscriber<Model> subscriber) {
        // The first subscriber attaches statusObserver before super.subscribe runs, so the list is
        // checked while it is still empty.
        if (getSubscribers().isEmpty()) {
            progressRequest.subscribe(statusObserver);
        }
        super.subscribe(subscriber);
    }

    @Override
    public void unsubscribe(Subscriber<Model> subscriber) {
        // Removal happens first, so the emptiness check tells whether this was the last
        // subscriber.
        super.unsubscribe(subscriber);
        if (getSubscribers().isEmpty()) {
            progressRequest.unsubscribe(statusObserver);
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Detaches unconditionally, even if no subscriber had been registered.
        progressRequest.unsubscribe(statusObserver);
    }

    /**
     * A single observer instance, so the same object is passed to subscribe and unsubscribe on
     * progressRequest.
     */
    public final StatusObserver statusObserver = new StatusObserver();

    public class StatusObserver implements Subscriber {

        @SuppressWarnings("unchecked")
        @Override
        public void onResult(Object progressResult) {
            // Subscriber is used raw, so the result arrives as Object and is cast back to the
            // task's List<Bookmark> type.
            List<Bookmark> progress = (List<Bookmark>) progressResult;
            List<Item> items = getItems();
            List<Item> modifiedItems = mergeProgress(items, progress);
            Model listingsModel = buildModel(modifiedItems);
            sendResultToSubscribers(listingsModel);
        }

        @Override
        public void onError(Throwable e) {
            // On a progress failure the list is still rebuilt, with every keyed item given the
            // fallback bookmark.
            List<Item> items = getItems();
            List<Item> modifiedItems = mergeProgress(items, Collections.<Bookmark>emptyList());
            Model listingsModel = buildModel(modifiedItems);
            sendResultToSubscribers(listingsModel);
        }
    }
}
