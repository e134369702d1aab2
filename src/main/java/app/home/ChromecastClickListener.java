/*
 * Single shared click listener that writes one chromecast click line to the crash reporter log,
 * inside the Callback enter and exit pair so the exit call runs even if logging throws.
 */
package app.home;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.crashlytics2.CrashReporter;

public final class ChromecastClickListener implements View.OnClickListener {
    public static final ChromecastClickListener INSTANCE = new ChromecastClickListener();

    public final void onClick(View view) {
        int itemId = BaseMenuActivity.CHROMECAST_ITEM_ID;
        Callback.onClick_ENTER(view);
        try {
            CrashReporter.log("Chromecast button click");
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
