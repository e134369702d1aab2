/*
 * Click listener that behaves the same as InfoClickListener: it passes the clicked view to the
 * fragment's showActionMenu. The Callback exit call in finally runs even if that call throws.
 */
package app.recordings.ui;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ViewClickListener implements View.OnClickListener {
    public final DvrRecordingFragment recordings;

    public ViewClickListener(DvrRecordingFragment dvrRecordingFragment) {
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
