/*
 * Checks at runtime how VirtuosoService is declared in this app's package, and ends the process
 * when the service is not exported yet still answers the service action. It first looks the
 * service up in the package's own service list to see whether it is exported. Only when it is not,
 * or that lookup failed, does it query the services that answer the action intent.
 */
package com.briridor.virtuososdk.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.List;

import intents.ServiceIntents;
import app.util.text.StringHelper;

public class ServiceExportCheckTask implements Runnable {

   public final VirtuosoService service;

   public ServiceExportCheckTask(VirtuosoService service) {
      this.service = service;
   }

   @Override
   public void run() {
      //check service exported

      final Context context = service.getApplicationContext();
      PackageManager pm = context.getPackageManager();
      boolean isExported = false;
      PackageInfo pkgInfo;

      try {
         // GET_SERVICES is needed so that pkgInfo.services is filled in; the loop stops at the
         // first entry whose name matches the service class.
         pkgInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
         if (CnCLogger.Log.shouldLog(CnCLogLevel.INFO))
            CnCLogger.Log.log(CnCLogLevel.INFO, "Package name: " + pkgInfo.packageName);

         for (ServiceInfo s : pkgInfo.services) {
            if (TextUtils.equals(s.name, VirtuosoService.class.getName())) {
               if (s.exported) {
                  isExported = true;
                  if (CnCLogger.Log.shouldLog(CnCLogLevel.INFO))
                     CnCLogger.Log.log(CnCLogLevel.INFO, "Exported: " + pkgInfo.packageName);
               } else {
                  if (CnCLogger.Log.shouldLog(CnCLogLevel.INFO))
                     CnCLogger.Log.log(CnCLogLevel.INFO, "Not Exported: " + pkgInfo.packageName);
               }
               break;
            }
         }
      } catch (PackageManager.NameNotFoundException e) {
         // If the own package cannot be found, isExported stays false and the intent-filter check
         // below still runs.
         CnCLogger.Log.log(CnCLogLevel.ERROR, "cannot find own package", e);
      }

      if (!isExported) {
         //check intent-filter

         Intent intent = new Intent();
         intent.setAction(ServiceIntents.SERVICE_ACTION);
         PackageManager mgr = service.getApplicationContext().getPackageManager();
         // Services in other packages that answer the action are ignored; only a match in this
         // app's own package triggers the exit.
         List<ResolveInfo> rList = mgr.queryIntentServices(intent, 0);

         for (ResolveInfo info : rList) {
            String packageName = info.serviceInfo.packageName;
            if (packageName == null) {
               continue;
            }

            if (packageName.equals(service.getApplicationContext().getPackageName())) {
               if (CnCLogger.Log.shouldLog(CnCLogLevel.INFO))
                  CnCLogger.Log.log(CnCLogLevel.INFO, StringHelper.newBuilder("Illegal: private virtuoso must not declare intent filter action + : ").append(ServiceIntents.SERVICE_ACTION).toString());
               // System.exit(0) ends the whole app process, not just this task.
               System.exit(0);
            }
         }
      }
   }
}
