/*
 * Recomputes a result with the inherited execute() whenever the bookmark view-state content URI
 * changes, and pushes it to subscribers. It also keeps the ProfileManager listener from the
 * subclass's getBookmark() registered only while anyone is subscribed. The listener is added when
 * the first subscriber arrives and removed when the last one leaves or on unsubscribeAll. A null
 * listener means nothing is registered with ProfileManager.
 */
package app.async;

import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;

import java.util.ArrayList;
import java.util.List;

import lazy.LazyValue;
import app.observer.UriObservable;
import app.profiles2.ProfileManager;
import app.task.Subscriber;
import di.inject.DependencyResolver;

public abstract class BookmarkObservable<T> extends UriObservable<T> {

    /**
     * Resolved lazily, so the ProfileManager is only fetched once a non-null listener has to be
     * added or removed.
     */
    public final LazyValue<ProfileManager> bookmarkStore = DependencyResolver.inject(ProfileManager.class, null, null, 6);

    public abstract ProfileManager.ProfileListener getBookmark();

    @Override
    public List<Uri> getUris() {
        List<Uri> uris = new ArrayList<>();
        uris.add(VPViewStateBookmark.getURI());
        return uris;
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        try {
            // Unlike ExecuteTask, failures here reach no subscriber, so subscribers keep whatever
            // result they last received.
            sendResultToSubscribers(execute());
        } catch (Exception e) {
            // a failed refresh is ignored
        }
    }


    @Override
    public void subscribe(Subscriber<T> subscriber) {
        // the first subscriber registers the listener
        if (getSubscribers().isEmpty()) {
            ProfileManager.ProfileListener bookmarkStatusListener = getBookmark();
            if (bookmarkStatusListener != null) {
                this.bookmarkStore.getValue().addListener(bookmarkStatusListener);
            }
        }
        // The emptiness check above must run before super.subscribe adds this subscriber, or the
        // first subscriber would never be seen as the first.
        super.subscribe(subscriber);
    }

    @Override
    public void unsubscribe(Subscriber<T> subscriber) {
        // Removing first lets the emptiness check below see the list without this subscriber.
        super.unsubscribe(subscriber);
        // the last subscriber removes the listener
        if (getSubscribers().isEmpty()) {
            ProfileManager.ProfileListener bookmarkStatusListener = getBookmark();
            if (bookmarkStatusListener != null) {
                this.bookmarkStore.getValue().removeListener(bookmarkStatusListener);
            }
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        ProfileManager.ProfileListener bookmarkStatusListener = getBookmark();
        if (bookmarkStatusListener != null) {
            this.bookmarkStore.getValue().removeListener(bookmarkStatusListener);
        }
    }
}
