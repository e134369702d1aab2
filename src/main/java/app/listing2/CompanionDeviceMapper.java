/*
 * Adds the given WatchAction under the CHROMECAST and MEDIABOX keys of the caller's map, one key
 * for each stream whose videoStream is non-empty.
 */
package app.listing2;

import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;

import java.util.Map;

import app.actions4.WatchAction;
import app.model.media.ItemStreamInformation;
import app.session5.AccountCapabilities;

public final class CompanionDeviceMapper {

	public final AccountCapabilities appConfig;

	public CompanionDeviceMapper(AccountCapabilities appConfig) {
		rf0.Intrinsics.C(appConfig, "appConfig");
		this.appConfig = appConfig;
	}

	public final void addCompanionDevices(ItemStreamInformation chromecastStream,
	                         ItemStreamInformation mediaBoxOnlyStream,
	                         Map<CompanionDeviceType, WatchAction> actions,
	                         WatchAction action) {
		// The checks are independent, so both keys can receive the same action, and Map.put
		// replaces any earlier entry for a key.
		if (chromecastStream.videoStream.length() > 0) {
			actions.put(CompanionDeviceType.CHROMECAST, action);
		}
		if (mediaBoxOnlyStream.videoStream.length() > 0) {
			actions.put(CompanionDeviceType.MEDIABOX, action);
		}
	}
}
