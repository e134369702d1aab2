/*
 * Entry activity that registers itself as the current activity and notifies AppLifeUtil of the
 * launch. It builds an intent for StartUpActivity that carries splash and opt-in flags plus any
 * deep-link data taken from the incoming intent. It starts that activity and finishes at once, so
 * it does not stay in the back stack.
 */
package com.ralrevex.orionandroid.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.helper.DeepLinkingManager;
import com.ralrevex.orionandroid.ui.startup.StartUpActivity;
import com.ralrevex.orionandroid.utils.AppLifeUtil;
import com.ralrevex.orionandroid.utils.ViewUtils;
import com.ralrevex.orionandroid.xcore.impl.SessionManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LaunchActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        SessionManager.instance.setCurrentActivity(this);
        Intent startUpIntent = new Intent(this, StartUpActivity.class);
        AppLifeUtil.onLaunch();
        // The splash is shown when the stored is_destroyed preference is true, which is also the
        // default when the key is missing.
        startUpIntent.putExtra("showSplash", PreferenceHelper.getBoolean("is_destroyed", true));
        // The opt-in prompt is only requested for users who are not logged in.
        startUpIntent.putExtra("extraTryShowOptedIn", !HorizonConfig.getInstance().isLoggedIn());
        DeepLinkingManager.proceedDeepLinking(startUpIntent, getIntent());
        // When deep-link data is present, the new-task and clear-task flags remove the existing
        // activities, so the link opens in a fresh task.
        if (DeepLinkingManager.hasDeepLinking(startUpIntent)) {
            startUpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(startUpIntent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
