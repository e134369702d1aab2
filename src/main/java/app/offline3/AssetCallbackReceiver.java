/*
 * Calls the stored callback with null when it receives the asset-expired broadcast for its own
 * asset id; any other intent is ignored.
 */
package app.offline3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import callbacks2.Acceptor;

public final class AssetCallbackReceiver extends BroadcastReceiver {
    public final String assetId;
    public final Acceptor<Void> callback;

    public AssetCallbackReceiver(String assetId, Acceptor<Void> callback) {
        super();
        rf0.Intrinsics.C(assetId, "assetId");
        rf0.Intrinsics.C(callback, "callback");
        this.assetId = assetId;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, another action or a different ID extra returns early, so only expiry of
        // this one asset triggers the callback.
        if (intent == null || !rf0.Intrinsics.areEqual(intent.getAction(), AppConstants.assetExpiredAction) || !rf0.Intrinsics.areEqual(intent.getStringExtra("ID"), this.assetId)) {
            return;
        }
        this.callback.apply(null);
    }
}
