/*
 * Broadcast receiver built on VirtuosoServiceStarter that, on Android O and later, makes sure a
 * low-importance notification channel exists and then passes the broadcast to the superclass only
 * when OfflineViewingSettings reports that streaming is allowed. DownloadCounts and
 * OfflineViewingSettings are reached through a DependencyHolder, whose two c_2 fields are built
 * from OfflineManagerInitializer and SettingsInitializer with a scope read from getKoin(). The
 * offlineManager and settings fields read through that holder. V supplies a notification from
 * OfflineAssetHelper, or null when its checks fail.
 */
package com.ralrevex.orionandroid.offline;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.briridor.virtuososdk.service.VirtuosoServiceStarter;

import functional.c_2;

import app.fragment.AppUtilsKt;

import offline2.OfflineAssetHelper;

import app.offline.notifications.NotificationChannelParams;

import app.offline3.DownloadCounts;

import app.offline.OfflineViewingSettings;

import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function0;

public final class OfflineBootCompleteReceiver extends VirtuosoServiceStarter {

    /**
     * Built from a Function0 that creates a DependencyHolder; offlineManager and settings both
     * read their values through this field.
     */
    public final c_2 dependencies = nc0.a.k1(new Function0() {
        @Override
        public Object invoke() {
            return new DependencyHolder();
        }
    });

    /**
     * Set only by the constructor on Android O and later, so it stays null on older releases and
     * onReceive then skips channel creation.
     */
    public NotificationChannelParams channelConfig;

    public final c_2 offlineManager = nc0.a.k1(new Function0() {
        @Override
        public Object invoke() {
            return ((DependencyHolder) dependencies.getValue()).offlineManager.getValue();
        }
    });

    public final c_2 settings = nc0.a.k1(new Function0() {
        @Override
        public Object invoke() {
            return ((DependencyHolder) dependencies.getValue()).settings.getValue();
        }
    });

    public OfflineBootCompleteReceiver() {
        super();
        // NotificationChannel exists only from Android O, which is why the params are created only
        // behind this check.
        if (CommonExtensionsKt.isAtLeastO()) {
            channelConfig = new NotificationChannelParams("OfflineNotificationChannel",
                    NotificationManager.IMPORTANCE_LOW, false, false);
        }
    }

    /**
     * Gets its scope from getKoin().I and wraps an initializer for each dependency, so each lookup
     * runs inside that initializer's invoke.
     */
    public final class DependencyHolder implements zg0.d_2 {
        public final c_2 offlineManager;
        public final c_2 settings;
        public DependencyHolder() {
            super();
            ih0.a rootScope = getKoin().I;
            offlineManager = nc0.a.k1(new OfflineManagerInitializer(rootScope, null, null));
            ih0.a rootScope1 = getKoin().I;
            settings = nc0.a.k1(new SettingsInitializer(rootScope1, null, null));
        }

        @Override
        public zg0.a getKoin() {
            return nc0.a.E0();
        }
    }

    @Override
    public Notification V(Context context, Intent intent) {
        // Stays null unless all three checks pass; the context check comes first, so a null
        // context returns before settings are read.
        Notification notification = null;

        if(context != null
                && CommonExtensionsKt.isAtLeastO()
                && ((OfflineViewingSettings) settings.getValue()).isStreamingAllowed()) {
            notification = OfflineAssetHelper.buildNotification(context,
                    (DownloadCounts) offlineManager.getValue());
        }

        return notification;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Copied into a local so the null check and every later use see the same value.
        NotificationChannelParams channelConfig = this.channelConfig;
        if (channelConfig != null && CommonExtensionsKt.isAtLeastO()) {
            Class downloadCountsClass = DownloadCounts.class;
            c_2 download = lh0.b_2.B(downloadCountsClass, null, null, 6);
            if (CommonExtensionsKt.isAtLeastO()) {
                NotificationChannel notificationChannel = new NotificationChannel(channelConfig.channelId,
                        context.getString(((DownloadCounts) (download).getValue()).getCompletedCount()), channelConfig.importance);
                notificationChannel.enableLights(channelConfig.isLightsEnabled);
                notificationChannel.enableVibration(channelConfig.isVibrationEnabled);
                NotificationManager notificationManager = AppUtilsKt.getNotificationManager(context);
                // Creates the channel only when no channel with this id is registered yet; if the
                // lookup throws, the channel is created anyway.
                try {
                    if (notificationManager.getNotificationChannel(channelConfig.channelId) == null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                } catch (Exception exception) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }
        // Channel setup above runs whatever the setting says, but the superclass only sees the
        // broadcast when streaming is allowed.
        if (((OfflineViewingSettings) settings.getValue()).isStreamingAllowed()) {
            super.onReceive(context, intent);
        }
    }

    @Override
    public Class<?> I() {
        return null;
    }
}
