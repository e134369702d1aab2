/*
 * Reacts to the engine reporting an expired asset. For any non-null identifier, it queues a
 * TrackExpiresAssetRunnable on the supplied executor. When the identifier is an IAsset with a
 * non-empty asset id, it also broadcasts the ASSET_EXPIRED action with that id under the "ID"
 * extra. Null identifiers are ignored.
 */
package com.ralrevex.orionandroid.offline.observers;

import android.content.Context;
import android.content.Intent;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.offline.runnables.TrackExpiresAssetRunnable;
import com.briridor.virtuososdk.client.EngineObserver;
import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IIdentifier;

import java.util.concurrent.Executor;

public class AssetExpiredObserver extends EngineObserver {

    /**
     * Runs the tracking work, so the callback only queues it; the broadcast is still sent on the
     * calling thread.
     */
    private final Executor executor;

    public AssetExpiredObserver(final Executor executor) {
        this.executor = executor;
    }

    @Override
    public void assetExpired(final IIdentifier identifier) {
        if (identifier != null) {
            executor.execute(new TrackExpiresAssetRunnable(identifier));

            if (identifier instanceof IAsset) {
                final String assetId = ((IAsset) identifier).getAssetId();
                if (StringUtil.isNotEmpty(assetId)) {
                    final Context context = ContextHolder.get();
                    final Intent intent = new Intent("com.ralrevex.orionandroid.ASSET_EXPIRED").putExtra("ID", assetId);
                    context.sendBroadcast(intent);
                }
            }

        }
    }

}
