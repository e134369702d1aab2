/*
 * Turns each PlaybackCallbacks method into a dialog or notification runnable posted to the host
 * activity's UI thread, so a callback raised on any thread leads to UI work on that thread. Every
 * runnable receives this dispatcher and reads its activity, OfflineDialogs helper and
 * DialogController directly. onLoad, onReset and onSeek post, in that order, the asset lifetime
 * limit dialog, the download start failure notification and the per-account download limit dialog.
 */
package app.offline3;

import app.fragment.ops.HostActivity;
import ui.dialog.DialogController;

public class OfflineEventDispatcher implements PlaybackCallbacks {
   public final HostActivity activity;

   public final OfflineDialogs dialogHelper;

   public final DialogController dialogFacade;

   public OfflineEventDispatcher(HostActivity activity, OfflineDialogs dialogHelper, DialogController dialogFacade) {
      this.activity = activity;
      this.dialogHelper = dialogHelper;
      this.dialogFacade = dialogFacade;
   }

   /**
    * Each callback creates a new runnable on every call, so repeated callbacks queue repeated
    * displays.
    */
   public void onClose() {
      this.activity.runOnUiThread(new MaxStudioDownloadsAlertRunnable(this));
   }

   public void onError() {
      this.activity.runOnUiThread(new LifetimeLimitNotifier(this));
   }

   public void onFinish() {
      this.activity.runOnUiThread(new MovieAccountLimitAlertRunnable(this));
   }

   public void onIdle() {
      this.activity.runOnUiThread(new MadPendingErrorRunnable(this));
   }

   public void onLoad() {
      this.activity.runOnUiThread(new AssetLifetimeLimitRunnable(this));
   }

   public void onPause() {
      this.activity.runOnUiThread(new StudioMovieLimitAlertRunnable(this));
   }

   public void onPlay() {
      this.activity.runOnUiThread(new EpisodeLimitAlertRunnable(this));
   }

   public void onReset() {
      this.activity.runOnUiThread(new DownloadStartFailureRunnable(this));
   }

   public void onSeek() {
      this.activity.runOnUiThread(new MaxDownloadsPerAccountRunnable(this));
   }

   public void onStart() {
      this.activity.runOnUiThread(new MaxEpisodeDownloadsAlertRunnable(this));
   }

   public void onStop() {
      this.activity.runOnUiThread(new MaxEpisodesAlert(this));
   }
}
