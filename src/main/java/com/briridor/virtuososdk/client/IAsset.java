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

	String getLicenseAssetId();

	String getMetadata();

	int getDownloadStatus();

	int getRetries();

	long getErrorCount();

	double getExpectedSize();

	double getCurrentSize();

	double getContentLength();

	long getCompletionTime();

	long getFirstPlayTime();

	/** Expiry after download. */
	long getEad();

	/** Expiry after first play. */
	long getEap();

	long getStartWindow();

	long getEndWindow();

	IAssetPermission getPermission();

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
}
