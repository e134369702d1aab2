/*
 * Reads expiry limits from ContentValues. Expiry-after-play and expiry-after-download fall back to
 * -1, and the maximum offline duration falls back to Long.MAX_VALUE, when the map is null, the key
 * is missing or not convertible to a long (getAsLong returns null), or the value is negative.
 */
package com.ralrevex.orionandroid.entitlements;

import android.content.ContentValues;

public final class EntitlementsHelper {

	private EntitlementsHelper() {}

	public static long getEAP(ContentValues v) {
		if (v != null) {
			Long eap = v.getAsLong("ov_expiryAfterPlay");
			return eap == null || eap < 0 ? -1 : eap;
		}
		return -1;
	}

	public static long getEAD(ContentValues v) {
		if (v != null) {
			Long eap = v.getAsLong("ov_expiryAfterDownload");
			return eap == null || eap < 0 ? -1 : eap;
		}
		return -1;
	}

	public static long getEndWindow(ContentValues v) {
		if (v != null) {
			Long maxOfflineDuration =  v.getAsLong("ov_maximumOfflineDuration");
			return maxOfflineDuration == null || maxOfflineDuration < 0 ? Long.MAX_VALUE : maxOfflineDuration;
		}
		return Long.MAX_VALUE;
	}

}
