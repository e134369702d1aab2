/*
 * Runnable that asks the dispatcher's dialog helper to show the asset lifetime limit dialog on the
 * dispatcher's activity, with its dialog facade and the limit-reached body text.
 */
package app.offline3;

import com.ralrevex.orionandroid.R;

public final class LifetimeLimitNotifier implements Runnable {
    public final OfflineEventDispatcher target;

    public LifetimeLimitNotifier(final OfflineEventDispatcher target) {
        this.target = target;
    }

    public final void run() {
        target.dialogHelper.showAssetLifetimeLimitDialog(target.activity, target.dialogFacade, R.string.OV_ASSET_LIFITIME_LIMIT_REACHED_BODY);
    }
}
