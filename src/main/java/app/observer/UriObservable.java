/*
 * Base for observables that watch content URIs through the app's ContentResolver and react in
 * onUriChanged. Registration follows the subscribers: the first subscriber triggers startObserving
 * and registers one shared observer for every URI from getUris. When the subscriber set becomes
 * empty, stopObserving runs and the observer is unregistered. Change callbacks first pass through
 * shouldNotify, which accepts every change by default.
 */
package app.observer;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Looper;

import app.permission.PermissionChecker;
import app.task.Scheduler;
import app.task.Subscriber;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import di.inject.DependencyResolver;

import functional.c_2;

import java.util.Iterator;
import java.util.List;

public abstract class UriObservable<T> extends ThrowingTask<T> {
    public final c_2<PermissionChecker> lazyDependency =
            DependencyResolver.inject(PermissionChecker.class, null, null, 6);
    public final ContentResolver contentResolver;
    public final ContentObserver contentObserver;

    public abstract List<Uri> getUris();

    public abstract void onUriChanged(boolean selfChange, Uri uri);

    public void startObserving() {
    }

    public boolean shouldNotify(boolean selfChange, Uri uri) {
        return true;
    }

    public void stopObserving() {
    }

    public UriObservable() {
        ContentResolver resolver = CursorUtils.getAppContext().getContentResolver();
        this.contentResolver = resolver;

        // Make sure the constructing thread has a looper.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        // The observer is built with a null handler, so ContentResolver delivers onChange on a
        // binder thread rather than through a handler.
        this.contentObserver = new UriContentObserver();
    }

    public final void stopObservingIfUnused() {
        // Runs after each unsubscribe, but stops and unregisters only once no subscribers remain.
        if (getSubscribers().isEmpty()) {
            stopObserving();
            ContentObserver observer = contentObserver;
            if (observer != null) {
                contentResolver.unregisterContentObserver(observer);
            }
        }
    }

    @Override
    public void subscribe(Subscriber<T> subscriber) {
        List<Uri> uris = getUris();
        // Registration happens only for the first subscriber and only when there are URIs. With an
        // empty URI list, startObserving is skipped, but stopObserving still runs when the
        // subscribers drop to zero.
        if (getSubscribers().isEmpty() && CommonExtensionsKt.isNotEmpty(uris)) {
            startObserving();
            Iterator iterator = uris.iterator();
            while (iterator.hasNext()) {
                Uri uri = (Uri) iterator.next();
                // Passing true also reports changes to descendant URIs.
                contentResolver.registerContentObserver(uri, true, contentObserver);
            }
        }
        super.subscribe(subscriber);
    }

    @Override
    public void unsubscribe(Subscriber<T> subscriber) {
        super.unsubscribe(subscriber);
        stopObservingIfUnused();
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        stopObservingIfUnused();
    }

    public final class UriContentObserver extends ContentObserver {
        public UriContentObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (shouldNotify(selfChange, uri)) {
                // Changes reported on the main thread are handled on a background executor.
                if (Looper.getMainLooper().equals(Looper.myLooper())) {
                    Scheduler.Executors2.cachedPool.execute(
                            new ChangeRunnable(selfChange, uri));
                } else {
                    // Off the main thread, the change is handled synchronously on the calling
                    // thread.
                    onUriChanged(selfChange, uri);
                }
            }
        }

        public class ChangeRunnable implements Runnable {
            public final boolean selfChange;
            public final Uri changedUri;

            public ChangeRunnable(boolean selfChange, Uri uri) {
                this.selfChange = selfChange;
                this.changedUri = uri;
            }

            @Override
            public void run() {
                onUriChanged(selfChange, changedUri);
            }
        }
    }
}
