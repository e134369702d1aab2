/*
 * Asks the service for an item bundle from its current downloader and, at debug level only, logs
 * whether one was returned. Nothing else is done with the result.
 */
package com.briridor.virtuososdk.service;

import android.os.Bundle;

import com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

public class ForegroundCheckTask implements Runnable {

   public final VirtuosoService service;

   public ForegroundCheckTask(VirtuosoService service) {
      this.service = service;
   }

   @Override
   public void run() {
      try {
         // Get the next bundle
         Bundle b = service.getItemBundle(service.downloader);
         if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
         {
            if (b != null)
               CnCLogger.Log.log(CnCLogLevel.DEBUG, "-onStart(): getItemBundle - not stop foreground");
            else
               CnCLogger.Log.log(CnCLogLevel.DEBUG, "-onStart(): stop foreground on idle");
         }
      } catch (Exception e) {
         // An exception from the lookup is caught here rather than passed to the thread running
         // the task, and it is logged only when debug logging is on.
         if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
            CnCLogger.Log.log(CnCLogLevel.DEBUG, "Exception encountered while checking for next bundle", e);
      }
   }
}
