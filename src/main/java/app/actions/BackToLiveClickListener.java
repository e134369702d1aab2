/*
 * Click handler that runs BackToLiveActions.performBackToLive between Dynatrace click enter and
 * exit calls. Exit is also recorded before any throwable is rethrown, so the pair stays balanced.
 */
package app.actions;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class BackToLiveClickListener implements View.OnClickListener {

	public final BackToLiveActions owner;

	public BackToLiveClickListener(BackToLiveActions backToLiveActions) {
		this.owner = backToLiveActions;
	}

	@Override
	public final void onClick(View view) {
		BackToLiveActions actions = owner;
		Callback.onClick_ENTER(view);
		try {
			BackToLiveActions.performBackToLive(actions);
			Callback.onClick_EXIT();
			return;
		} catch (Throwable e) {
			Callback.onClick_EXIT();
			throw e;
		}
	}
}
