/*
 * Helpers for the connectivity help screen and for reading box records kept as ContentValues.
 * showHelpFragment opens help over the navigation-bar slot and then toggles the menu. The other
 * three methods read the "boxType" and "smartCardId" fields. They tell whether every listed box is
 * a Horizon box and whether a record's smart card matches the name of a connected BoxDevice.
 */
package com.ralrevex.orionandroid.ui.help;

import android.app.Activity;
import android.content.ContentValues;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.remote.BoxDevice;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.remotecontrol.help.ConnectivityHelpFragment;
import com.ralrevex.orionandroid.ui.tablet.TabletBaseMenuActivity;
import com.ralrevex.orionandroid.xcore.gson.dvr.BoxType;

import java.util.List;
import java.util.Set;

public class BoxConnectivityHelper {

	public static void showHelpFragment(Activity activity, FragmentManager fragmentManager) {
		// Nothing happens without a fragment manager, a fragment already in the navigation-bar
		// slot, and an activity.
		if (fragmentManager != null) {
			Fragment helpFragment = fragmentManager.findFragmentById(R.id.navigation_bar_fragment_layout);
			if (helpFragment != null && activity != null) {
				// If help is already in the slot, no second copy is added, but the menu below is
				// still toggled.
				if (!(helpFragment instanceof ConnectivityHelpFragment)) {
					// Large screens hosted by TabletBaseMenuActivity let the activity show help
					// itself. Every other case stacks the help fragment on the back stack, and
					// commitAllowingStateLoss keeps this from throwing after the activity state is
					// saved.
					if (HorizonConfig.getInstance().isLarge() && activity instanceof TabletBaseMenuActivity) {
						((TabletBaseMenuActivity) activity).showHelpFragment();
					} else {
						fragmentManager.beginTransaction().add(R.id.navigation_bar_fragment_layout, new ConnectivityHelpFragment()).addToBackStack(null)
								.commitAllowingStateLoss();
					}
				}

				if (activity instanceof BaseMenuActivity) {
					((BaseMenuActivity) activity).toggle();
				}
			}
		}

	}

	public static boolean isOnlyHorizonBoxUser(final List<ContentValues> listing) {
		// An empty list returns true. The list itself must not be null.
		for (final ContentValues horizonBox : listing) {
            if (!BoxConnectivityHelper.isHorizonBox(horizonBox)) {
				return false;
			}
		}
		return true;
	}

	public static boolean isHorizonBox(ContentValues horizonBox) {
		return BoxType.safeValueOf(horizonBox.getAsString("boxType")) == BoxType.HZN;
	}

	public static boolean isHorizonBoxConnected(Set<BoxDevice> boxes, ContentValues item) {
		if (boxes != null) {
			// A missing smartCardId becomes the text "null". Otherwise the decimal form, for
			// example 12345 becomes "12345", is compared with each box name. A null set gives
			// false.
			String smartCardId = String.valueOf(item.getAsLong("smartCardId"));
			for (BoxDevice box : boxes) {
				if (StringUtil.isEquals(box.getName(), smartCardId)) {
					return true;
				}
			}
		}
		return false;
	}

}
