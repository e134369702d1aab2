/*
 * Sends an explicit broadcast to OfflineEngineEventReceiver with the update-locale action,
 * carrying a language and a country as extras.
 */
package app.offline3;

import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.offline.notifications.OfflineEngineEventReceiver;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineEventSender {
   public final Context context;

   public OfflineEventSender(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
   }

   public final void broadcastLanguageAndCountry(String cqLanguage, String cqCountry) {
      Intrinsics.checkNotNullParameter(cqLanguage, "cqLanguage");
      Intrinsics.checkNotNullParameter(cqCountry, "cqCountry");
      // The intent names the receiver class directly, so it is delivered to that component; both
      // values must be non-null, or the checks above throw.
      Intent intent = new Intent(this.context, OfflineEngineEventReceiver.class);
      intent.setAction(AppConstants.updateLocaleAction);
      intent.putExtra("EXTRA_LANGUAGE", cqLanguage);
      intent.putExtra("EXTRA_COUNTRY", cqCountry);
      this.context.sendBroadcast(intent);
   }
}
