package com.briridor.virtuososdk.client;

import android.os.Bundle;

/**
 * One downloadable piece of a segmented asset.
 */
public interface ISegment
{
	int getId();

	int getType();

	String getUrl();

	String getAssetUuid();

	String getLocalPath();

	boolean isRaw();

	boolean isEncrypted();

	double getCurrentSize();

	double getExpectedSize();

	double getContentLength();

	int getErrorCount();

	Bundle getExtras();

	String getSegmentUrl();

	int getErrorType();

	/** The other names FDWrapper implements: the same values under the SDK's longer names where there is one. */
	default String getOutputPath() { return getLocalPath(); }
	default int getFileType() { return getType(); }
	default boolean isEncryptedFile() { return isEncrypted(); }
	default double getSpaceWanted() { return getExpectedSize(); }
	default Bundle getSegmentAttributes() { return getExtras(); }
	boolean getDownloadStarted();
	double getBandwidth();
	double getPlaylistMinimumVersion();
}
