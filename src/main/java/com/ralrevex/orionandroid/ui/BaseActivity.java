/*
 * Base activity whose onCreate sets the status bar color, gives the application context to the
 * Adobe Config, registers the activity with SessionManager as the current one and applies the
 * orientation setup, all before the framework's own onCreate runs. OmnitureHelper lifecycle
 * collection starts in onResume and stops in onPause, so it runs only while the activity is in the
 * foreground. The base context is wrapped for Calligraphy fonts.
 */
package com.ralrevex.orionandroid.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.fragment.app.FragmentActivity;

import com.adobe.mobile.Config;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.utils.ViewUtils;
import com.ralrevex.orionandroid.xcore.impl.SessionManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A base class for application activities. It registers itself as the current activity, tracks lifecycle data
 * and wraps the base context for custom fonts.
 */
@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity {

    /**
     * While this static flag is true, every subclass instance installs StrictMode policies on
     * create. Network access on the main thread is logged, and leaked SQLite or closable objects
     * are logged and then kill the process.
     */
    private static boolean strictModeEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ViewUtils.setStatusBarColor(this);
        Config.setContext(getApplicationContext());
        SessionManager.instance.setCurrentActivity(this);
        HorizonConfig.getInstance().setupOrientation(this);
        // The setup calls come before super.onCreate, so session and config state already exist
        // when the framework restores fragments.
        super.onCreate(savedInstanceState);

        if (strictModeEnabled) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectNetwork()
                    .penaltyLog()
                    .build());

            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }
    }

    @Override
    public void onResume() {
        OmnitureHelper.startCollectLifecycleData();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Collection stops after super.onPause, the mirror of onResume, which starts it before
        // super.onResume.
        OmnitureHelper.stopCollectLifecycleData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
