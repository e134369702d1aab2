/*
 * Click listener that passes the clicked view to the recordings fragment's showActionMenu, between
 * the Callback enter and exit calls. The exit call is in finally, so it runs even if showing the
 * menu throws.
 */
package app.recordings.ui;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class InfoClickListener implements View.OnClickListener {
    public final DvrRecordingFragment recordings;

    public InfoClickListener(DvrRecordingFragment dvrRecordingFragment) {
        this.recordings = dvrRecordingFragment;
    }

    @Override
    public final void onClick(View view) {
        DvrRecordingFragment dvrRecordingFragment = this.recordings;
        int i = DvrRecordingFragment.NO_POSITION;
        Callback.onClick_ENTER(view);
        try {
            rf0.Intrinsics.C(dvrRecordingFragment, "this$0");
            rf0.Intrinsics.C(view, "v");
            dvrRecordingFragment.showActionMenu(view);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
