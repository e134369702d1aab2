package com.briridor.virtuososdk.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.briridor.virtuososdk.client.IForegroundNotificationProvider;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.List;

import proxy.ProxyServiceBase;
import proxy.RetryStartTask;

/**
 * Defines methods to handle starting the VirtuosoService.
 */
public abstract class VirtuosoServiceStarter extends ProxyServiceBase {

    /**
     * Handles the boot completion action by starting the service with a
     * boot completed intent.
     *
     * @param context from the boot completion receiver
     */
    public final void handleBoot(Context context)
    {
       if (CnCLogger.Log.shouldLog(CnCLogLevel.INFO))
          CnCLogger.Log.log(CnCLogLevel.INFO, ">>> getServiceBootIntent");

        Intent bootIntent = new Intent();
        bootIntent.setAction(Intent.ACTION_BOOT_COMPLETED);
        // Because stopService is false, a boot on API 26+ with the app in the background and no
        // notification starts nothing.
        startService(context, bootIntent, false);

        if (CnCLogger.Log.shouldLog(CnCLogLevel.INFO))
           CnCLogger.Log.log(CnCLogLevel.INFO, "handleBoot: complete");
    }

   /**
    * Starts the VirtuosoService, as a foreground service when a foreground
    * notification is available.
    *
    * @param context used to build the foreground notification and start the service
    * @param intent intent from the client application
    * @param stopService when false, the service is not started from the background without a notification
    */
    public final void startService(Context context, Intent intent, boolean stopService)
    {
      Notification notice = null;
      notice = createForegroundNotification(context,null);
      boolean isBackground = false;

      Class<?> providerClazz = getNotificationProviderClass();
      if (providerClazz != null) {
         String className;
         // A provider class that is not an IForegroundNotificationProvider, or has no canonical
         // name (such as an anonymous or local class), only logs a warning. It is not put in the
         // intent, and the start goes ahead.
         if (!IForegroundNotificationProvider.class.isAssignableFrom(providerClazz)) {
            CnCLogger.Log.log(CnCLogLevel.WARNING, "Class provided as notification provider does not implement IForegroundNotificationProvider");
         } else {
            className = providerClazz.getCanonicalName();
            if (className == null) {
               CnCLogger.Log.log(CnCLogLevel.WARNING, "Class provided as notification provider does not provide a java canonical name");
            } else {
               intent.putExtra("com.briridor.virtuoso.ForegroundNotificationClass", className);
            }
         }
      }
      // API 26 limits starting services from the background, so the app's state is checked first.
      if (Build.VERSION.SDK_INT >= 26) {
         // The app counts as background until a foreground process lists this package.
         isBackground = true;
         try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo appInfo : appProcesses) {
                    // Only IMPORTANCE_FOREGROUND counts. Visible or service importance still
                    // leaves the app treated as background.
                    if (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String component : appInfo.pkgList) {
                            if (component.equals(context.getPackageName())) {
                                isBackground = false;
                            }
                        }
                    }
                }
         } catch (NullPointerException ex) {
            // getRunningAppProcesses can return null. In that case the app stays treated as
            // background.
            CnCLogger.Log.log(CnCLogLevel.ERROR, "Exception determining if app is in background: " + ex);
         }
          // From the background, with no notification and stopService false, nothing is started.
          if (isBackground && ((notice == null) && (!stopService)))
             return;
      }

      try {
         ComponentName component = new ComponentName(context.getPackageName(), VirtuosoService.class.getName());
         ComponentName targetService = component;
         intent.setComponent(targetService);

         int sdk_version = Build.VERSION.SDK_INT;
         // The notice is attached even when it is null.
         intent.putExtra("com.briridor.virtuoso.ForegroundNotice", notice);

         // On API 26+ the service starts as a foreground service when there is a notice. With no
         // notice it starts as a plain service only while the app is in the foreground.
         if ( notice != null && sdk_version >= Build.VERSION_CODES.O ) {
            if (CnCLogger.Log.shouldLog(CnCLogLevel.INFO))
               CnCLogger.Log.log(CnCLogLevel.INFO, "Start foreground service");
            context.startForegroundService(intent);
         } else if ( sdk_version < Build.VERSION_CODES.O || !isBackground ) {
            if (CnCLogger.Log.shouldLog(CnCLogLevel.INFO))
               CnCLogger.Log.log(CnCLogLevel.INFO, "Start legacy service");
            context.startService(intent);
         }


         if (CnCLogger.Log.shouldLog(CnCLogLevel.INFO))
         {
            CnCLogger.Log.log(CnCLogLevel.INFO,
                    "ComponentName:PackageName= %s , ComponentName:toString= %s ",
                    targetService.getPackageName(),
                    targetService.toString());
         }

      } catch (SecurityException se) {
         // The start is retried once from the main looper after 1000 ms, with the exception
         // message passed to RetryStartTask.
         CnCLogger.Log.log(CnCLogLevel.ERROR, "Download service could not be started due to security exception. Downloads will not progress", se);

         String msg = se.getLocalizedMessage();

         // retry starting the service after a short delay
         try {
            // The handler is created lazily and reused for later retries.
            if (mainHandler == null) {
               mainHandler = new Handler(Looper.getMainLooper());
            }

            mainHandler.postDelayed(new RetryStartTask(context, msg), 1000);
         } catch (Exception ex) {
            // just in case
         }
      }
   }

   /**
    * Compares this app's key with the intent's authority extra. When both exist they must be
    * equal. Otherwise ok is true only when the app key is null. For example, a null key accepts
    * any intent, and a set key with no extra fails.
    */
   public final boolean authoritiesMatch(Context context,  Intent original) {
      String pkge = CommonUtil.getApplicationKey(context);
      String original_pkge = original.getStringExtra("virtuoso.intent.extra.AUTHORITY");

      boolean ok;
      if ((pkge != null) && (original_pkge != null)) {
         ok = pkge.contentEquals(original_pkge);
      } else {
         ok = (pkge == null);
      }

      if (CnCLogger.Log.shouldLog(CnCLogLevel.VERBOSE))
         CnCLogger.Log.log(CnCLogLevel.VERBOSE, "ServiceStarter(): authorities ok: " + ok);

      return ok;
   }
}
