/*
 * Extends IAssetManager with engine-side controls: pausing, removing and updating assets, a
 * concurrency limit, and access to the DownloadQueue. It adds three segmented-file factory
 * methods, disk and free-space queries, lists of completed and pending asset ids, and three typed
 * asset providers.
 */
package app.download.api;

import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IAssetManager;
import com.briridor.virtuososdk.client.IAssetProvider;
import com.briridor.virtuososdk.exceptions.AssetCreationFailedException;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;

import java.util.List;

public interface VirtuosoAssetManager extends IAssetManager {
    void setPaused(boolean z);

    void removeAsset(IAsset iAsset);

    boolean updateAsset(IEngVAsset iEngVAsset, boolean z);

    void setMaxConcurrent(int i);

    DownloadQueue getQueue2();

    /**
     * The three create methods share three leading strings and two flags and differ only in their
     * trailing arguments. Each can throw AssetCreationFailedException.
     */
    VirtuosoSegmentedFile createSegmentedFileWithOptions(String str, String str2, String str3, boolean z, boolean z2, boolean z3, int i) throws AssetCreationFailedException;

    VirtuosoSegmentedFile createSegmentedFileWithSize(String str, String str2, String str3, boolean z, boolean z2, int i, int i2) throws AssetCreationFailedException;

    VirtuosoSegmentedFile createSegmentedFile(String str, String str2, String str3, boolean z, boolean z2) throws AssetCreationFailedException;

    /**
     * Free space is given as a double ratio, while total disk usage is a long.
     */
    double getFreeSpaceRatio();

    long getTotalDiskUsage();

    boolean isDownloadable(IEngVAsset iEngVAsset);

    ContentAssetProvider getContentAssetProvider();

    List<String> getCompletedAssetIds(boolean z);

    List<String> getPendingAssetIds(boolean z);

    AdAssetProvider getAdAssetProvider();

    PlaybackAssetProvider getPlaybackProvider();

    /**
     * These three provider interfaces add no members, so they differ from IAssetProvider only by
     * type.
     */
    public interface AdAssetProvider extends IAssetProvider {
    }

    public interface ContentAssetProvider extends IAssetProvider {
    }

    public interface PlaybackAssetProvider extends IAssetProvider {
    }
}
