/*
 * Static helpers for the remote-control screen: one opens the connectivity help over the remote
 * container, the other tells whether stored box values describe an HZN box.
 */
package com.ralrevex.orionandroid.ui.remotecontrol.help;

import android.app.Activity;
import android.content.ContentValues;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.orionandroid.xcore.gson.dvr.BoxType;

public final class BoxConnectivityHelper {

	public static void showHelpFragment(Activity activity, FragmentManager fragmentManager) {
		if (fragmentManager != null) {
			Fragment frag = fragmentManager.findFragmentById(R.id.remoteContainer);
			// Acts only when the container already holds a fragment and an activity is given, and
			// skips the case where the help is already showing.
			if (frag != null && activity != null)
				if (!(frag instanceof ConnectivityHelpFragment)) {
					// On large screens the activity must be a BaseMenuActivity, because it is cast
					// without a check.
					if (HorizonConfig.getInstance().isLarge()) { //on large screens the activity shows the help itself
						((BaseMenuActivity) activity).showHelpFragment();
					}
					else {
						// Adding the help with a back-stack entry lets Back remove it and reveal
						// the remote fragment again.
						fragmentManager.beginTransaction().add(R.id.remoteContainer, new ConnectivityHelpFragment()).addToBackStack(null).commit();
					}
				}
		}
	}

	public static boolean isHorizonBox(ContentValues cv) {
		// The box type comes from the "boxType" string via safeValueOf, and only HZN returns true.
		return BoxType.safeValueOf(cv.getAsString("boxType")) == BoxType.HZN;
	}
}
