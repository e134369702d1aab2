/*
 * Shows the asset lifetime limit dialog for an OfflineEventDispatcher, passing its activity and
 * dialog controller to OfflineDialogs together with the lifetime-limit body string.
 */
package app.offline3;

import com.ralrevex.orionandroid.R;

public final class AssetLifetimeLimitRunnable implements Runnable {
   public final OfflineEventDispatcher dispatcher;

   public AssetLifetimeLimitRunnable(OfflineEventDispatcher dispatcher) {
      this.dispatcher = dispatcher;
   }

   public final void run() {
      OfflineEventDispatcher dispatcher = this.dispatcher;
      dispatcher.dialogHelper.showAssetLifetimeLimitDialog(dispatcher.activity, dispatcher.dialogFacade, R.string.OV_ASSET_LIFITIME_LIMIT_REACHED_BODY);
   }
}
