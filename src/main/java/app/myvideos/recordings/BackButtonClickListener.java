/*
 * Click handler that sends a tap on the back button to the recordings activity's onBackPressed.
 * The Callback enter and exit hooks wrap the call.
 */
package app.myvideos.recordings;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.ui.myvideos.DvrRecordingsActivity;

import app.kotlin.internal.Intrinsics;

public final class BackButtonClickListener implements View.OnClickListener {
    public final DvrRecordingsActivity activity;

    public BackButtonClickListener(DvrRecordingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DvrRecordingsActivity dvrRecordingsActivity = this.activity;
        int i = DvrRecordingsActivity.DEFAULT_INDEX;
        Callback.onClick_ENTER(view);
        // The exit hook sits in finally, so it still runs when onBackPressed throws, and every
        // enter stays paired with an exit.
        try {
            Intrinsics.C(dvrRecordingsActivity, "this$0");
            dvrRecordingsActivity.onBackPressed();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
