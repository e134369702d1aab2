/*
 * Works out a provider name for the current network and stores it both on the service's pendingTag
 * field and in its preferences under "provider".
 */
package com.briridor.virtuososdk.service;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.network.ConnectivityMonitor2;
import app.network.NetworkInfoWrapper;
import app.util.text.StringHelper;

public class ProviderUpdateTask  implements Runnable {

   public final VirtuosoService service;
   public final ConnectivityMonitor2.NetworkInfo2 networkInfo;

   public ProviderUpdateTask(VirtuosoService service, ConnectivityMonitor2.NetworkInfo2 networkInfo) {
      this.service = service;
      this.networkInfo = networkInfo;
   }

   @Override
   public void run() {
      try {
         // Because pendingTag is cleared first, a network that is null, not connected or not
         // available ends with a null provider being stored.
         service.pendingTag = null;
         if ((networkInfo != null) && (((NetworkInfoWrapper) networkInfo).info.isConnectedOrConnecting()) && (((NetworkInfoWrapper) networkInfo).isAvailable())) {
            // Type 0 takes the telephony operator name, and any other type takes the subscription
            // store's provider name. The value stays null when the needed source is missing.
            if (((NetworkInfoWrapper) networkInfo).getType() == 0) {
               TelephonyManager tm = (TelephonyManager) service.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
               if (tm != null) {
                  service.pendingTag = tm.getNetworkOperatorName();
               }
            } else {
               if (service.subscriptionStore != null) {
                  service.pendingTag = service.subscriptionStore.getProviderName();
               }
            }

            if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
               CnCLogger.Log.log(CnCLogLevel.DEBUG, "Updated provider to: " + service.pendingTag);
         }
         // This write also runs in the cleared case, so the preference matches pendingTag whenever
         // no exception occurred first.
         service.preferences.put("provider", service.pendingTag);
      } catch (Exception e) {
         if (CnCLogger.Log.shouldLog(CnCLogLevel.INFO))
            CnCLogger.Log.log(CnCLogLevel.INFO, StringHelper.appendExceptionMessage(e, StringHelper.newBuilder("Exception handled in setProvider: ")), e);
      }
   }
}
