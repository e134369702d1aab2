/*
 * Reads the active network from the system connectivity service. When the wrapped info is
 * non-null, it hands it to a ProviderUpdateTask queued with AsyncTask.execute.
 */
package com.briridor.virtuososdk.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import app.network.ConnectivityMonitor2;
import app.network.NetworkInfoWrapper;

public class NetworkStateCheckTask implements Runnable {

   public final VirtuosoService service;

   public NetworkStateCheckTask(VirtuosoService service) {
      this.service = service;
   }

   @Override
   public void run() {
      ConnectivityManager cm = (ConnectivityManager) service.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

      // With no connectivity service or no wrapped network, nothing is queued and the stored
      // provider is left untouched by this task.
      if (cm != null) {
         ConnectivityMonitor2.NetworkInfo2 network = NetworkInfoWrapper.wrap(cm.getActiveNetworkInfo());
         if (network != null) {
            AsyncTask.execute(new ProviderUpdateTask(service, network));
         }
      }
   }
}
