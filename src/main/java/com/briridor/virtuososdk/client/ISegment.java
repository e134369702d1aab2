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
}
