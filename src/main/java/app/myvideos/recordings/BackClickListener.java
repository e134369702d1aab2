/*
 * Click handler that passes a tap on to the host activity's back-press handling, so the view acts
 * like the system back action.
 */
package app.myvideos.recordings;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.dynatrace.android.callback.Callback;

public final class BackClickListener implements View.OnClickListener {
    public final GroupedRecordingsFragment fragment;

    public BackClickListener(GroupedRecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            Fragment fragment = this.fragment;
            int initialIndex = GroupedRecordingsFragment.INITIAL_INDEX;
            rf0.Intrinsics.C(fragment, "this$0");
            ComponentActivity fragmentActivity = fragment.getActivity();
            // getActivity is null while the fragment is detached, and in that case the click is
            // dropped.
            if (fragmentActivity != null) {
                fragmentActivity.onBackPressed();
            }
        } finally {
            // This runs in finally, so onClick_EXIT always pairs with onClick_ENTER, even when the
            // body throws.
            Callback.onClick_EXIT();
        }

    }
}
