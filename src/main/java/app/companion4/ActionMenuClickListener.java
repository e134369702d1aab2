/*
 * Click handler that opens the companion through the activity's navigator, the same call the
 * dismiss listener makes, wrapped in the ENTER and EXIT callback hooks.
 */
package app.companion4;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ActionMenuClickListener implements View.OnClickListener {
    public final CompanionBaseActivity activity;

    @Override
    public final void onClick(View view) {
        CompanionBaseActivity companionBaseActivity = activity;
        Callback.onClick_ENTER(view);
        // EXIT is called on the normal path and again in the catch block, so each ENTER is paired
        // with one EXIT even when open throws; the throwable is then rethrown unchanged.
        try {
            companionBaseActivity.companionNavigator.getValue().open(companionBaseActivity, true);
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    public ActionMenuClickListener(CompanionBaseActivity companionBaseActivity) {
        this.activity = companionBaseActivity;
    }
}
