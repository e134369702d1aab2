/*
 * Routes crash logs, exceptions, user identifiers and custom events to Crashlytics and Answers,
 * gated by one static flag. init must run first with enabled true; until then the flag is false,
 * and every other method silently drops its input.
 */
package com.ralrevex.orionandroid;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.ralrevex.orionandroid.utils.HashUtils;

import io.fabric.sdk.android.Fabric;

public final class CrashSender {

    private static boolean crashReportingEnabled;

    public static void init(Context context, boolean enabled) {
        crashReportingEnabled = enabled;
        if (enabled) {
            // Fabric kits must be registered before any Crashlytics call below, including the
            // setString on the next line.
            Fabric.with(context, new Crashlytics(), new CrashlyticsNdk());
            Crashlytics.setString("SHA", HashUtils.getCertificateSHA1Fingerprint(context));
        }

    }

    public static void setUserIdentifier(String identifier) {
        if (crashReportingEnabled) {
            Crashlytics.setUserIdentifier(identifier);
        }
    }

    public static void logException(Throwable throwable) {
        if (crashReportingEnabled) {
            Crashlytics.logException(throwable);
        }
    }

    public static void log(int priority, String tag, String msg) {
        if (crashReportingEnabled) {
            Crashlytics.log(priority, tag, msg);
        }
    }

    public static void log(String log) {
        if (crashReportingEnabled) {
            Crashlytics.log(log);
        }
    }

    /**
     * Each call builds a fresh event carrying exactly one attribute, named by parameterName.
     */
    public static void sendEvent(String eventName, String parameterName, String data) {
        if (crashReportingEnabled) {
            final CustomEvent customEvent = new CustomEvent(eventName);
            customEvent.putCustomAttribute(parameterName, data);
            Answers.getInstance().logCustom(customEvent);
        }
    }


}
