/*
 * Gson model holding one used count, which stays 0 when absent.
 */
package app.prinozo.edit;

import com.google.gson.annotations.SerializedName;

public final class UsageInfo {

	@SerializedName("used")
	private int used;

	public final int getUsed() {
		return used;
	}

}
