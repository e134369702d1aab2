/*
 * Opens the action's URL through a view intent started from the current activity. Show-once
 * messages are marked shown before the launch.
 */
package app.target.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.adobe.mobile.StaticMethods;

/**
 * OpenUrlAction defines an action that launches the UI to go to a URL.
 */
public final class OpenUrlAction extends ActionBase {
	public OpenUrlAction() {
	}

	@Override
	public String getActionName() {
		return "OpenURL";
	}

	@Override
	public void execute() {
		final Activity currentActivity;

		// Without a current activity the action only logs and returns, so nothing is marked shown.
		try {
			currentActivity = StaticMethods.f();
		} catch (final StaticMethods.NullActivityException e) {
			StaticMethods.v(e.getMessage());
			return;
		}

		if (kind == InAppMessage.MessageKind.MESSAGE_SHOW_RULE_ONCE) {
			markShown();
		}

		final String actionUrl = getUrl();

		// Launch failures, such as no activity able to handle the URL, are caught and dropped.
		try {
			final Intent browseIntent = new Intent(Intent.ACTION_VIEW);
			browseIntent.setData(Uri.parse(actionUrl));
			currentActivity.startActivity(browseIntent);
		} catch (final Exception excp) {
			// Navigation errors are ignored.
			excp.toString();
		}
	}
}
