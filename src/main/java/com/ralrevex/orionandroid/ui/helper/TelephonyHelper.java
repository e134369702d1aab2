/*
 * Reads the network country ISO code from TelephonyManager, returning an empty string when the
 * context or the service is unavailable.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyHelper
{

	public static String getNetworkCountryIso(Context context)
	{
		String countryIso = "";
		if (context != null)
		{
			TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyMgr != null)
			{
				countryIso = telephonyMgr.getNetworkCountryIso();
			}
		}
		return countryIso;
	}

}
