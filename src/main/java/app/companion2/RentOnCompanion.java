/*
 * A rent variant of the watch-on-device controller, labelled with the rent string. It is available
 * only for a connected MEDIABOX device and always reports cast as unsupported.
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

public final class RentOnCompanion extends WatchOnDeviceController {
   public RentOnCompanion( Context context,  PositionProvider companionParamsResolver,  NotificationController notificationManager, Function0<? extends ButtonView> buttonViewFactory) {
      super(context, companionParamsResolver, notificationManager, buttonViewFactory);
   }

   @Override
   public String getWatchOnTitle( Resources resources) {
      String title = resources.getString(com.ralrevex.orionandroid.R.string.RENT_ON);
      return title;
   }

   @Override
   public boolean isAvailable() {
      // The playback state is read before the connection check, so it is fetched even when
      // disconnected. The && still forces false then, and a null state compares as null, which is
      // not MEDIABOX.
      CompanionDeviceModel device = getConnectionManager().getPlaybackState();
      return getConnectionManager().isConnected() && (device == null? null: device.deviceType) == CompanionDeviceType.MEDIABOX;
   }

   @Override
   public boolean isCastSupported() {
      // A constant false, whatever the connected device supports.
      return false;
   }
}
