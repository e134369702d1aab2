/*
 * Receives text from a cast message channel, parses it as JSON into a ChromeCastMessage with the
 * player's Gson, and passes it to the player's registered consumers through forEachItem.
 */
package cast.remote;

import app.util.CommonExtensionsKt;
import heartbeat2.ChromeCastMessage;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;

import android.util.Log;

import java.util.Set;

public final class ChannelMessageListener implements Cast.MessageReceivedCallback {
   public final CastSessionPlayer hub;

   @Override
   public final void onMessageReceived(CastDevice castDevice, String channel, String messageText) {
      CastSessionPlayer player = this.hub;

      Throwable failure = null;
      // Any throwable from parsing or from a consumer is caught and logged with the raw text, so a
      // bad message does not escape the cast callback. The device and channel arguments are not
      // used.
      try {
         ChromeCastMessage chromeCastMessage = player.gson.get().fromJson(messageText, ChromeCastMessage.class);
         Set<MessageConsumer> listeners = player.communicationListeners;
         CommonExtensionsKt.forEachItem(listeners, new ChromeCastMessageDispatcher(chromeCastMessage));
      } catch (Throwable e) {
         failure = e;
      }

      if (failure != null) {
         // The message is built and logged together with the failure.
         String error = "Message parsing exception " + messageText;
         Log.e("ChannelMessageListener", error, failure);
      }

   }

   public ChannelMessageListener(CastSessionPlayer hub) {
      this.hub = hub;
   }
}
