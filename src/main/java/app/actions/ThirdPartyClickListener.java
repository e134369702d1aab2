/*
 * Click handler for the third-party app link button. When the action menu is open it first reports
 * a "Third party" offer, then passes the clicked view to bindView2. Dynatrace enter and exit calls
 * wrap the body, and exit is also recorded before a rethrow.
 */
package app.actions;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;

public final class ThirdPartyClickListener implements View.OnClickListener {

	public final ThirdPartyAppLinkButton owner;

	public ThirdPartyClickListener(ThirdPartyAppLinkButton thirdPartyAppLinkButton) {
		this.owner = thirdPartyAppLinkButton;
	}

	@Override
	public final void onClick(View v) {
		ThirdPartyAppLinkButton button = owner;
		Callback.onClick_ENTER(v);
		try {
			rf0.Intrinsics.C(button, "this$0");

			if (ActionMenuView.isOpened) {
				button.trackerProvider.getValue().reportOffer("Third party");
			}

			button.bindView2(v);
			Callback.onClick_EXIT();
			return;
		} catch (Throwable e) {
			Callback.onClick_EXIT();
			throw e;
		}
	}
}
