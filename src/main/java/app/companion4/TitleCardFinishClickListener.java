/*
 * Click handler that closes the title card activity by calling finish, wrapped in the ENTER and
 * EXIT hooks.
 */
package app.companion4;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

public class TitleCardFinishClickListener implements View.OnClickListener {
    public final TitleCardActivity activity;

    public TitleCardFinishClickListener(TitleCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Callback.onClick_ENTER(view);
        // EXIT runs on both the normal and exception paths, and a throwable from finish is
        // rethrown.
        try {
            activity.finish();
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
