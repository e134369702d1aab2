/*
 * Click handler that runs StartOverActions.performStartOver between Dynatrace click enter and exit
 * calls. Exit is also recorded before any throwable is rethrown, so the pair stays balanced.
 */
package app.actions;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class StartOverClickListener implements View.OnClickListener {

	public final StartOverActions owner;

	public StartOverClickListener(StartOverActions startOverActions) {
		this.owner = startOverActions;
	}

	@Override
	public final void onClick(View view) {
		StartOverActions actions = owner;
		Callback.onClick_ENTER(view);
		try {
			StartOverActions.performStartOver(actions);
			Callback.onClick_EXIT();
			return;
		} catch (Throwable e) {
			Callback.onClick_EXIT();
			throw e;
		}
	}
}
