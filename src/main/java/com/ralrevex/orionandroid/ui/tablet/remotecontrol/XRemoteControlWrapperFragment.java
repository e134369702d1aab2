/*
 * Variant of the remote-control wrapper that leaves push-button visibility alone and instead
 * offers a pair of selectable RC and zapper buttons, preselecting one from the zapper-default
 * preference.
 */
package com.ralrevex.orionandroid.ui.tablet.remotecontrol;

import android.os.Bundle;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

import unnamed.XRemoteControlFragmentCreator;
import unnamed.SwitchToZapperClickListener;
import unnamed.SwitchToRcClickListener;
import com.ralrevex.orionandroid.ui.BaseMenuActivity$ContentFragmentCreator;

public class XRemoteControlWrapperFragment extends RemoteControlWrapperFragment {

	public static BaseMenuActivity$ContentFragmentCreator CONTENT_FRAGMENT_CREATOR = new XRemoteControlFragmentCreator();

	public static XRemoteControlWrapperFragment newInstance(Bundle extras) {
		XRemoteControlWrapperFragment rcFragment = new XRemoteControlWrapperFragment();
		rcFragment.setArguments(extras == null ? new Bundle() : extras);
		return rcFragment;
	}

	/**
	 * Empty, so startRC and startZapper don't change button visibility in this variant.
	 */
	@Override
	protected void togglePushButton(boolean isRc) {
		// do nothing
	}

	@Override
	protected void showRcZapperSwitch(View view) {
		if (view != null) {
			View switchView = view.findViewById(R.id.rcSwitch);
			if (switchView != null) {
				switchView.setVisibility(View.VISIBLE);
			}
			View rcPushButton = view.findViewById(R.id.rcButton);
			View zapperPushButton = view.findViewById(R.id.zapperButton);
			// Buttons are marked and wired only when both exist. Exactly one is marked selected,
			// and each listener receives both views.
			if (rcPushButton != null && zapperPushButton != null) {
				if (PreferenceUtils.isZapperDefault()) {
					zapperPushButton.setSelected(true);
				} else {
					rcPushButton.setSelected(true);
				}
				rcPushButton.setOnClickListener(new SwitchToZapperClickListener(this, rcPushButton, zapperPushButton));
				zapperPushButton.setOnClickListener(new SwitchToRcClickListener(this, zapperPushButton, rcPushButton));
			}
		}
	}
}
