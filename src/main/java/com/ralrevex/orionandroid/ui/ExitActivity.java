/*
 * Exit screen that registers itself as the current activity, shows its layout and asks
 * DataSourceService to stop. It passes a ResultReceiver bound to a main-thread handler. Only when
 * the service reports result code 0 does it start an ExitRunnable on a new background thread.
 */
package com.ralrevex.orionandroid.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.utils.ViewUtils;
import com.ralrevex.orionandroid.xcore.impl.SessionManager;

import unnamed.ExitRunnable;

public class ExitActivity extends FragmentActivity {

    public static final String EXTRA_TOGGLE_BACKEND = "extra_toggle_backend";
    /**
     * This handler uses the main looper, so the ResultReceiver callback runs on the UI thread
     * whichever thread the service replies from.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        SessionManager.instance.setCurrentActivity(this);
        setContentView(R.layout.exit_activity_layout);

        DataSourceService.stop(this, new ResultReceiver(handler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                Log.d("exitActivity", "onReceiveResult  stop" + resultCode);
                // Any non-zero code is only logged, and no exit work starts.
                if (resultCode == 0) {
                    Log.d("exitActivity", "clearAndRestart stop");
                    new Thread(new ExitRunnable(ExitActivity.this)).start();
                }
            }
        }, DataSourceService.class, true);
    }
}
