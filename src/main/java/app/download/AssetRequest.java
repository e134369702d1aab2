/*
 * Holds, in final fields set at construction, an asset together with the DownloadEngine that owns
 * it and the Updater to notify, typed as a DependencyExecutor.Dependant.
 */
package app.download;

import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;

import concurrent.pool.DependencyExecutor;

public class AssetRequest implements DependencyExecutor.Dependant {

    public final DownloadEngine owner;
    public final IEngVAsset asset;
    public final DownloadEngine.Updater listener;

    public AssetRequest(DownloadEngine owner, IEngVAsset asset, DownloadEngine.Updater listener) {
        this.owner = owner;
        this.asset = asset;
        this.listener = listener;
    }

}
