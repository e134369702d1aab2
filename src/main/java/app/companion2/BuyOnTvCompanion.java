/*
 * A watch-on-device controller that labels its button with the buy-on-TV string. It reports itself
 * available only when the inherited connection manager is connected and its playback state names a
 * MEDIABOX device. Everything else is inherited from WatchOnDeviceController.
 */
package app.companion2;

import android.content.Context;
import android.content.res.Resources;

import ui.button.ButtonView;

import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;

import kotlin.jvm.functions.Function0;

import app.listings.actions.PositionProvider;
import app.notifications.overlay.NotificationController;
import app.companion.player.CompanionDeviceModel;

public final class BuyOnTvCompanion extends WatchOnDeviceController {
   public BuyOnTvCompanion(Context context, PositionProvider companionParamsResolver, NotificationController notificationManager, Function0<? extends ButtonView> buttonViewFactory) {
      super(context, companionParamsResolver, notificationManager, buttonViewFactory);
   }

   @Override
   public String getWatchOnTitle(Resources resources) {
      String title = resources.getString(com.ralrevex.orionandroid.R.string.EST_BUY_ON_TV_BUTTON);
      return title;
   }

   @Override
   public boolean isAvailable() {
      // The connection is checked first, so the playback state is read only while connected. A
      // null state makes the ternary yield null, which never equals MEDIABOX, so it leaves the
      // result false.
      boolean connected = getConnectionManager().isConnected();
      boolean result = false;
      if(connected) {
         CompanionDeviceModel device = getConnectionManager().getPlaybackState();
         if(CompanionDeviceType.MEDIABOX == (device == null ? null : device.deviceType)) {
            result = true;
         }
      }

      return result;
   }
}
