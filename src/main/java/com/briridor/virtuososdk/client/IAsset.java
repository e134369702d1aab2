package com.briridor.virtuososdk.client;

/**
 * A downloadable asset as the client sees it. Times are in seconds; a value of -1 or less
 * means the limit is not set.
 *
 * Some callers use the short names below; each hands on to the named getter.
 */
public interface IAsset extends IIdentifier
{
	String getAssetId();

	/** The id licences are requested for: the asset id. */
	default String getLicenseAssetId() { return getAssetId(); }

	String getMetadata();

	/** The download status is the asset's state (stored in the errorType column). */
	default int getDownloadStatus() { return getState(); }

	int getRetries();

	long getErrorCount();

	double getExpectedSize();

	double getCurrentSize();

	/** VirtuosoSegmentedFile stores its speed in the contentLength column. */
	default double getContentLength() { return getSpeed(); }

	long getCompletionTime();

	/** The window getters read the fields toContentValues stores in the same columns
	 * (firstPlayTime, ead, eap, startWindow, endWindow). */
	default long getFirstPlayTime() { return getPlayStartTime(); }

	/** Expiry after download. */
	default long getEad() { return getMaxLastUpdateTime(); }

	/** Expiry after first play. */
	default long getEap() { return getLastPlayTime(); }

	default long getStartWindow() { return getLastStartTime(); }

	default long getEndWindow() { return getMaxSize(); }

	IAssetPermission getPermission();

	String getAssetUrl();

	void setMetadata(String metadata);

	int getState();

	long getMaxSize();

	void setMaxSize(long maxSize);

	int getErrorCode();

	void setErrorCode(int errorCode);

	String getStatusText();

	long getLastPlayTime();

	void setLastPlayTime(long time);

	long getPlayStartTime();

	boolean isWatched();

	double getSpeed();

	long getLastStartTime();

	long getMaxLastUpdateTime();

	void setLastUpdateTime(long time);

	/** The request headers for the asset's downloads. */
	android.os.Bundle getHeaders();

	default String p2() { return getAssetId(); }
	default long u2() { return getEad(); }
	default long S0() { return getEap(); }
	default long n4() { return getStartWindow(); }
	default long C2() { return getEndWindow(); }
	default long X3() { return getFirstPlayTime(); }
	default double C() { return getExpectedSize(); }
	default double B() { return getCurrentSize(); }
	default long a4() { return getErrorCount(); }
	default IAssetPermission t2() { return getPermission(); }
	/** AssetStore's short names, by the columns it writes them to (as VirtuosoSegmentedFile.toContentValues does): errorType = state, assetDownloadLimit = errorCode, adSupport = retries, customHeaders = headers. */
	default int p() { return getState(); }
	default int a1() { return getErrorCode(); }
	default int g() { return getRetries(); }
	default android.os.Bundle D() { return getHeaders(); }
	default java.net.URL I3() throws java.net.MalformedURLException { return new java.net.URL(getAssetUrl()); }
}
