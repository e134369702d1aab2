/*
 * Keeps image urls that must be downloaded and drives their downloads. add stores a row keyed by
 * the url's hash in the PermanentImageRequest table and enqueues an ImageDownloadTask. enqueue
 * puts the task on pendingQueue, takes the head and posts it to the main thread. A successful
 * bitmap load deletes the url's row, and a failed load leaves it. A connectivity receiver,
 * registered at construction and again by add, runs a ConnectivityRefresher on each change from
 * disconnected to connected.
 */
package app.imagecache;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import app.database.SqlDatabase;
import app.files.FileFinder;
import app.image.DiskCacheStrategy;
import app.image.model.PermanentImageModel;
import app.image.model.PermanentImageModelRequest;
import app.image5.FailableBitmapTarget;
import app.image5.ImageLoader;
import app.network.receiver.ConnectivityReceiver;
import app.query.util.HashUtils;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.permanentimageloader.data.entity.PermanentImageRequest;

import concurrency.ExecutorProvider;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import l5.i_2;

import permanent.images.PermanentImageRequestTask;
import permanent.images.PlaceholderHolder;

import app.functional2.p_2;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Executors;

public class PermanentImageQueue
        implements CacheCallback, ConnectivityReceiver.ConnectivityListener {

    public final Context context;
    /**
     * Holds tasks waiting to be posted; ConnectivityRefresher only refreshes when this deque is
     * empty.
     */
    public final BlockingDeque<ImageDownloadTask> pendingQueue;
    public final Lazy<FileFinder> fileCache = lh0.b_2.B(FileFinder.class, null, null, 6);
    public final Lazy<PlaceholderHolder> requestStore = lh0.b_2.B(PlaceholderHolder.class, null, null, 6);
    public final Lazy<ExecutorProvider> executors;
    public final ConnectivityReceiver networkReceiver;
    public final Handler mainHandler;
    /**
     * Records the last network state seen by onConnectivityChanged and starts as false. Only a
     * change from false to true schedules a refresh.
     */
    public boolean connected;
    /**
     * Tracks whether networkReceiver is registered, so the unregister calls in enqueue and
     * ConnectivityRefresher only run on a registered receiver.
     */
    public boolean receiverRegistered;

    public PermanentImageQueue(final Context context) {
        this.executors = lh0.b_2.B(ExecutorProvider.class, null, null, 6);
        this.context = context;
        this.pendingQueue = new LinkedBlockingDeque<>();
        this.networkReceiver = new ConnectivityReceiver(this);
        this.mainHandler = new Handler(Looper.getMainLooper());

        // The flag is false on any new instance, so construction always registers the receiver.
        if (!this.receiverRegistered) {
            context.registerReceiver(this.networkReceiver, ConnectivityReceiver.createIntentFilter());
            this.receiverRegistered = true;
        }
    }

    @Override
    public void remove(final String url) {
        final FileFinder fileCache = this.fileCache.getValue();
        // The file is looked up by the sanitized url in the cache directory, and a missing file is
        // ignored. The request table is not touched.
        final File cacheFile = fileCache.findFile(fileCache.directory,
                fileCache.sanitizeFileName(url));
        if (cacheFile != null) {
            cacheFile.delete();
        }
    }

    @Override
    public void add(final String url) {
        // Registers the receiver again if an empty refresh unregistered it, so connectivity
        // changes are heard while the new url is pending.
        if (!this.receiverRegistered) {
            this.context.registerReceiver(this.networkReceiver, ConnectivityReceiver.createIntentFilter());
            this.receiverRegistered = true;
        }

        PlaceholderHolder requestStore = this.requestStore.getValue();
        Objects.requireNonNull(requestStore);
        SqlDatabase db = CursorUtils.getDatabase();
        Intrinsics.checkNotNullParameter(url, "url");

        try {
            // setTransactionSuccessful is reached only if insert does not throw, and
            // endTransaction runs in either case.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("_id", Long.valueOf(HashUtils.computeHash(url)));
            values.put("url", url);
            db.insert(PermanentImageRequest.TABLE, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // The download starts at once; the stored row is removed only by a successful load in
        // ImageDownloadTask.
        enqueue(new ImageDownloadTask(url));
    }

    public final void enqueue(final ImageDownloadTask urlTask) {
        this.pendingQueue.add(urlTask);

        if (this.pendingQueue.isEmpty()) {
            List<PermanentImageModel> execute = null;
            try {
                execute = (List<PermanentImageModel>) new PermanentImageRequestTask().execute();
            } catch (Exception ignore) {
                //no op
            }
            if (CommonExtensionsKt.isNullOrEmpty(execute) && this.receiverRegistered) {
                this.context.unregisterReceiver(this.networkReceiver);
                this.receiverRegistered = false;
            }
            return;
        }

        ImageDownloadTask nextUrl = null;
        try {
            // takeFirst returns the head, which is urlTask only if the deque was empty before the
            // add. An element was just added, so it does not wait. An interrupt leaves nextUrl
            // null and nothing is posted.
            nextUrl = this.pendingQueue.takeFirst();
        } catch (InterruptedException ignore) {
            //no op
        }

        if (nextUrl != null) {
            // Posting through the main-looper handler runs the task, and so starts the image load,
            // on the main thread.
            this.mainHandler.post(nextUrl);
        }
    }

    @Override
    public void onConnectivityChanged() {
        // Example: if connected is false and the network is up, a ConnectivityRefresher is
        // scheduled on the main executor and connected becomes true. Later calls while still up
        // schedule nothing, and a drop sets the flag back to false.
        final boolean networkConnected = CommonExtensionsKt.isNetworkConnected(this.context);
        if (networkConnected && !this.connected) {
            this.executors.getValue().getMainExecutor()
                .execute(new ConnectivityRefresher(PermanentImageQueue.this));
        }
        this.connected = networkConnected;
    }

    @Override
    public void onInitialConnectivity() {
        // Because connected starts false, a device that is already online at this call gets one
        // refresh.
        onConnectivityChanged();
    }

    /**
     * Downloads one url. run loads the image through ImageLoader and removes the url's stored row
     * when a bitmap arrives.
     */
    public class ImageDownloadTask implements Runnable {

        public final String url;

        public ImageDownloadTask(final String url) {
            this.url = url;
        }

        @Override
        public void run() {
            ImageLoader request = ImageLoader.from(PermanentImageQueue.this.context);
            request.load2(new PermanentImageModelRequest(this.url));
            request.setCacheStrategy(DiskCacheStrategy.NONE);

            request.setBitmapListener(new p_2() {
                @Override
                public Object I(final Object o, final Object o2) {
                    Bitmap bitmap = (Bitmap) o;

                    // The delete matches by url, so every row with that url is cleared once a
                    // bitmap has loaded.
                    PlaceholderHolder requestStore = PermanentImageQueue.this.requestStore.getValue();
                    String requestUrl = ImageDownloadTask.this.url;
                    Objects.requireNonNull(requestStore);
                    SqlDatabase db = CursorUtils.getDatabase();
                    try {
                        db.beginTransaction();
                        db.delete(PermanentImageRequest.TABLE, "url = ?", StringUtils.toStringArray(requestUrl));
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    return null;
                }
            });

            request.setErrorListener(new Function1() {
                @Override
                public Object invoke(final Object o) {
                    // Errors are ignored, so the url's row stays in the table.
                    Throwable error = (Throwable) o;
                    return null;
                }
            });

            // Bitmap load with the loader's disk cache settings, delivered to the failable target
            i_2 builder = l5.c_2.C(request.context).L().H(request.imageResource.prepareLoad())
                    .u_4(((RequestOptions) new RequestOptions().diskCacheStrategy(request.imageCache.getDiskCacheStrategy()))
                            .set(ImageLoader.cacheSubsystemOption, request.imageCache.strategy));
            builder.z(new FailableBitmapTarget(request), null, builder, Executors.mainThreadExecutor());
        }
    }
}
