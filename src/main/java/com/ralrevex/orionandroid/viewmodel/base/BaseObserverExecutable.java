/*
 * Base for executables that re-run when content-provider URIs change. One shared observer is
 * registered for every URI from getObservableUris when the first subscriber arrives, and it is
 * unregistered once no subscribers remain. Change callbacks reach handleUpdate off the main
 * thread: those arriving on the main looper are posted to the cached thread pool, and others run
 * inline.
 */
package com.ralrevex.orionandroid.viewmodel.base;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.executors.IUpdate;
import collections.CollectionUtils;

import java.util.List;

public abstract class BaseObserverExecutable<T> extends BaseExecutable<T> {

    /**
     * The resolver is taken from ContextHolder at construction, so a context must be held before
     * any subclass is created.
     */
    private final ContentResolver contentResolver = ContextHolder.get().getContentResolver();
    private final ContentObserver contentObserver;

    public BaseObserverExecutable() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        contentObserver = new ContentChangeObserver();
    }

    @Override
    public void subscribe(@NonNull IUpdate<T> subscriber) {
        List<Uri> uris = getObservableUris();
        // Registration happens only while the list is still empty, before the subscriber is added,
        // so later subscribers don't register again; passing true also reports changes to
        // descendant URIs.
        if (getSubscribers().isEmpty() && CollectionUtils.isNotEmpty(uris)) {
            for (Uri uri : uris) {
                contentResolver.registerContentObserver(uri, true, contentObserver);
            }
        }

        super.subscribe(subscriber);
    }

    @Override
    public void unsubscribe(@NonNull IUpdate<T> subscriber) {
        // Removing the subscriber first lets unregisterObserver see the list after this subscriber
        // is gone.
        super.unsubscribe(subscriber);
        unregisterObserver();
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        unregisterObserver();
    }

    private void unregisterObserver() {
        if (getSubscribers().isEmpty() && contentObserver != null) {
            contentResolver.unregisterContentObserver(contentObserver);
        }
    }

    protected abstract List<Uri> getObservableUris();

    @WorkerThread
    protected abstract void handleUpdate(boolean selfChange, Uri uri);

    final class ContentChangeObserver extends ContentObserver {

        ContentChangeObserver() {
            // With no Handler, onChange runs on whichever thread delivers the change, hence the
            // looper check below.
            super(null);
        }

        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (Looper.getMainLooper().equals(Looper.myLooper())) {
                ICallBuilder.Impl.CACHED_THREAD_POOL.execute(new ChangeRunnable(selfChange, uri));
            } else {
                handleUpdate(selfChange, uri);
            }
        }

        final class ChangeRunnable implements Runnable {

            private final boolean selfChange;
            private final Uri uri;

            ChangeRunnable(boolean selfChange, Uri uri) {
                this.selfChange = selfChange;
                this.uri = uri;
            }

            @Override
            public final void run() {
                handleUpdate(selfChange, uri);
            }
        }
    }
}
