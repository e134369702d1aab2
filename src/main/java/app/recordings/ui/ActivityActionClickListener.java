/*
 * Click listener for the recordings fragment that forwards a tap to its host activity: if the
 * fragment's activity implements ShareCallback, that callback's run is called.
 */
package app.recordings.ui;

import android.view.View;

import app.share.ShareCallback;

import com.dynatrace.android.callback.Callback;

public final class ActivityActionClickListener implements View.OnClickListener {
    public final DvrRecordingFragment fragment;

    public ActivityActionClickListener(DvrRecordingFragment dvrRecordingFragment) {
        this.fragment = dvrRecordingFragment;
    }

    @Override
    public final void onClick(View view) {
        DvrRecordingFragment dvrRecordingFragment = this.fragment;
        int i = DvrRecordingFragment.NO_POSITION;
        Callback.onClick_ENTER(view);
        try {
            rf0.Intrinsics.C(dvrRecordingFragment, "this$0");
            androidx.fragment.app.FragmentActivity activity = dvrRecordingFragment.getActivity();
            // A detached fragment with a null activity, or a host without ShareCallback, makes the
            // click do nothing.
            if (activity != null && activity instanceof ShareCallback) {
                ((ShareCallback) activity).run();
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
