package app.companion4;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.ui.activity.CompanionActivity;

/**
 * Opens the companion screen and refreshes the activity's companion menu item, as onCompanionStart does.
 */
public final class CompanionOpenClickListener implements View.OnClickListener {
    public final CompanionBaseActivity activity;

    @Override
    public final void onClick(View view) {
        CompanionBaseActivity companionBaseActivity = activity;
        Callback.onClick_ENTER(view);
        try {
            // If start throws, the refresh is skipped; EXIT still runs and the error is
            // rethrown.
            CompanionActivity.start(companionBaseActivity);
            companionBaseActivity.refreshCompanion();
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    public CompanionOpenClickListener(CompanionBaseActivity companionBaseActivity) {
        this.activity = companionBaseActivity;
    }
}
