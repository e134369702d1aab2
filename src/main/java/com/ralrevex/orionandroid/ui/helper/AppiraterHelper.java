/*
 * Decides whether the app-rating prompt should show, using thresholds from the CQ5 configuration
 * and launch and install data. It returns true at most once while the "voted" preference stays
 * set.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.content.Context;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.utils.AppLifeUtil;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.CQ5;
import com.ralrevex.orionandroid.xcore.gson.cq5.JcrContent;

public class AppiraterHelper {
	public static boolean areConditionsFulFilled(
			final Context context) {
		// Once the flag is true, or when the configuration or its content is missing, the result
		// is false.
		if (!PreferenceHelper.getBoolean("PREFERENCE_RATE_VOTED-preference_rate_voted",
				false)) {
			CQ5 cq5 = HorizonConfig.getInstance().getCq5();
			if (cq5 != null) {
				JcrContent jcrContent = cq5.getJcrContent();
				if (jcrContent != null) {
					int daysUntilReminder = jcrContent.getDaysUntilReminder();
					int launchesUntilReminder = jcrContent.getLaunchesUntilReminder();
					int distinctLaunchesUntilPrompt = jcrContent.getDistinctLaunchesUntilPrompt();
					// Either branch is enough. First: days and distinct launches are both
					// positive, the launch count is at least launchesUntilReminder, and the server
					// time minus the install time is at least days × 86400000 ms. For example,
					// days=3, launches=5, distinct=10 passes with 6 launches after 4 days. Second:
					// the launch count alone reaches distinctLaunchesUntilPrompt, for example 10
					// launches.
					if ((daysUntilReminder > 0 && distinctLaunchesUntilPrompt > 0 &&
							AppLifeUtil.getLaunchCount() >= launchesUntilReminder
							&& (ServerTimeUtils.getServerTime()
									- AppLifeUtil.getFirstInstallTime(context)) >= daysUntilReminder
									* 86400000L )
							|| (distinctLaunchesUntilPrompt > 0 &&
									AppLifeUtil.getLaunchCount() >= distinctLaunchesUntilPrompt)) {

						// The flag is set before returning, so the next call stops at the
						// preference check.
						PreferenceHelper.set("PREFERENCE_RATE_VOTED-preference_rate_voted", true);

						return true;
					}
				}
			}
		}
		return false;
	}
}
