/*
 * Starts InAppFlowActivity in one of three page modes or for a deep link, always single-top and
 * for a result with IN_APP_FLOW_ACTIVITY_REQUEST_CODE. When the VersionUtils check succeeds,
 * registration instead launches SsoLoginActivity with a register URL built by Api.WebFlow.
 */
package com.ralrevex.orionandroid.inAppFlow.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.VersionUtils;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.ui.startup.ssologin.SsoLoginActivity;

import app.sso.SsoFlowType;

public final class InAppFlowLauncher {
    /**
     * InAppFlowLandingFragment.onActivityResult matches results against this code.
     */
    public static final int IN_APP_FLOW_ACTIVITY_REQUEST_CODE = 301;

    private InAppFlowLauncher() {
    }

    public static void startActivityWithRegistrationFlow(@NonNull Activity activity) {
        if (VersionUtils.isVirginUK()) {
            SsoLoginActivity.launch(activity, SsoFlowType.REGISTER, Api.WebFlow.getRegisterUrl(HorizonConfig.getInstance().getCq5()), false);
        } else {
            // Page types passed under PAGE_TYPE: 0 for registration, 1 for forgot username, 2 for
            // forgot password.
            startActivityWithPageType(activity, 0);
        }
    }

    public static void startActivityWithForgotUsernameFlow(@NonNull Activity activity) {
        startActivityWithPageType(activity, 1);
    }

    public static void startActivityWithForgotPasswordFlow(@NonNull Activity activity) {
        startActivityWithPageType(activity, 2);
    }

    public static void startActivityWithLinkHandling(@NonNull Activity activity, @NonNull Uri uri) {
        final Intent intent = new Intent(activity, InAppFlowActivity.class);
        intent.setData(uri);
        // Link handling carries the URI as ACTION_VIEW data instead of a PAGE_TYPE extra.
        intent.setAction(Intent.ACTION_VIEW);
        startActivityWithIntent(activity, intent);
    }

    private static void startActivityWithPageType(@NonNull Activity activity, int pageType) {
        final Intent intent = new Intent(activity, InAppFlowActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putInt("PAGE_TYPE", pageType);
        intent.putExtras(bundle);
        startActivityWithIntent(activity, intent);
    }

    private static void startActivityWithIntent(@NonNull Activity activity, @NonNull Intent intent) {
        // SINGLE_TOP reuses an InAppFlowActivity already at the top of the task instead of
        // stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, IN_APP_FLOW_ACTIVITY_REQUEST_CODE);
    }
}
