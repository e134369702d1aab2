/*
 * Declares accessors for the identifiers and version values used in tracking, including lookups of
 * ids per content item and per package.
 */
package app.tracking7;

public interface TrackingIdProvider {

	String getProfileId();

	String getSessionId();


	String getAppVersion();

	String getPlatform();

	String getUserId();

	int getTrackingVersion();

	String getEntityId(String contentId);

	String getProviderId(String packageId);

	String getAssetId(String contentId);

	String getShortId(String contentId);
}
