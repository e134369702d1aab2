/*
 * Host a RemoteButtonHelper drives: it supplies the activity, fragment manager and remote-control
 * view, and can open the remote.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;
import android.view.View;

public interface RemoteButtonHelper$IRemoteButton
{
	Activity getActivity();
	FragmentManager getFragmentManager();
	View getRemoteControlView();
	void showRemoteControl();
}
