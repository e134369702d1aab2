/*
 * The download queue contract on top of IQueue. It covers adding assets with or without a
 * permission observer, membership checks and moving assets, and pause, resume, flush and clear. It
 * also reports counts such as capacity, size and permission-blocked entries, plus the URIs and
 * identifiers of the queue.
 */
package app.download.api;

import android.net.Uri;

import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.client.IQueue;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;

import java.util.List;

public interface DownloadQueue extends IQueue {
    boolean containsAsset(IEngVAsset iEngVAsset);

    void enqueue(IAsset iAsset);

    void enqueueWithObserver(IAsset iAsset, IQueuedAssetPermissionObserver iQueuedAssetPermissionObserver, boolean z);

    void clearQueue();

    void flush();

    void pause();

    void resume();

    IIdentifier getIdentifier();

    List<IIdentifier> getIdentifiers();

    Uri getContentUri();

    Uri getFallbackUri();

    int getCapacity();

    int getCount();

    int getPermissionBlockedCount();

    int size();

    int getStatus();

    /**
     * The contentState of the asset row with this id, or -1 when there is none.
     */
    int contentstate(int id);

    boolean isQueued(IEngVAsset iEngVAsset);

    boolean moveAsset(IEngVAsset iEngVAsset, boolean z);
}
