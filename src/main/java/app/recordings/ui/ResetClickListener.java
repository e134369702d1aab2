/*
 * Click listener that opens the recordings fragment's filter dialog through the static
 * showFilterDialog. The Callback exit call is in finally, so it runs even if opening the dialog
 * throws.
 */
package app.recordings.ui;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ResetClickListener implements View.OnClickListener {
    public final DvrRecordingFragment recordings;

    public ResetClickListener(DvrRecordingFragment dvrRecordingFragment) {
        this.recordings = dvrRecordingFragment;
    }

    @Override
    public final void onClick(View view) {
        DvrRecordingFragment dvrRecordingFragment = this.recordings;
        int i = DvrRecordingFragment.NO_POSITION;
        Callback.onClick_ENTER(view);
        try {
            DvrRecordingFragment.showFilterDialog(dvrRecordingFragment);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
