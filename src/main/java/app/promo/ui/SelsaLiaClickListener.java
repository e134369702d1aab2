/*
 * Click listener handed to the channel-disabled dialog. When invoked, it calls the line's
 * settingsStore.onResult with the station, reports the click and then starts playback with
 * defaults. The station, listing, position and host are fixed when SelsaLiaLine.onItemChanged
 * builds the listener.
 */
package app.promo.ui;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.fragment.ops.HostActivity;
import app.playback.PlaybackStarter;

public final class SelsaLiaClickListener implements View.OnClickListener {
   public final AspotLine.SelsaLiaLine line;
   public final String stationId;
   public final HostActivity host;
   public final String listingId;
   public final int position;

   @Override
   public final void onClick(View view) {
      AspotLine.SelsaLiaLine selsaLiaLine = this.line;
      String station = this.stationId;
      HostActivity activity = this.host;
      String listing = this.listingId;
      int itemPosition = this.position;
      Callback.onClick_ENTER(view);

      try {
         // The error listener shows a settings-not-saving dialog and reports a player error if
         // onResult fails; playback below starts right after this call returns, with no check of
         // its outcome here.
         selsaLiaLine.settingsStore.onResult(
            station,
            new AspotLine.SelsaLiaLine.SettingsErrorListener(selsaLiaLine.eventTracker, selsaLiaLine.dialogShower, activity)
         );
         // Tracking is reported before playback starts, the same order SelsaLiaLine.onItemChanged
         // uses.
         selsaLiaLine.reportSelsaLia(station, listing, itemPosition);
         PlaybackStarter.startPlaybackWithDefaults(
            activity, selsaLiaLine.buildStationRequest(station), selsaLiaLine.userProfile, selsaLiaLine.dialogShower, selsaLiaLine.analyticsTracker
         );
      } finally {
         // The exit instrumentation call always runs, even when starting playback throws.
         Callback.onClick_EXIT();
      }
   }

   public SelsaLiaClickListener(AspotLine.SelsaLiaLine line, String stationId, HostActivity host, String listingId, int position) {
      this.line = line;
      this.stationId = stationId;
      this.host = host;
      this.listingId = listingId;
      this.position = position;
   }
}
