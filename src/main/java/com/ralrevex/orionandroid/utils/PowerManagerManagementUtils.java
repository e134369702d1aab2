package com.ralrevex.orionandroid.utils;

import android.content.Context;

import app.errors.text.AppUtils;
import app.fragment.ops.HostActivity;
import app.settings.SettingsStore;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import ui.dialog.DialogController;

/**
 * Power manager helpers: asks the user to take the app off battery optimization before work that
 * must go on in the background (a push to the TV box).
 */
public final class PowerManagerManagementUtils {

    private PowerManagerManagementUtils() {
    }

    public static final class DialogManager {

        private DialogManager() {
        }

        /**
         * Shows the battery optimization whitelist dialog over a host activity; other contexts
         * cannot show it.
         */
        public static void showBatteryOptimizationWhiteListDialog(Context context) {
            if (context instanceof HostActivity) {
                Lazy<DialogController> dialogController = DependencyResolver.inject(DialogController.class);
                Lazy<SettingsStore> settingsStore = DependencyResolver.inject(SettingsStore.class);
                AppUtils.requestBatteryOptimizationWhitelist((HostActivity) context, dialogController.getValue(),
                        settingsStore.getValue());
            }
        }
    }
}
