package com.briridor.virtuososdk.client;

/**
 * Told when a segmented asset built from a parsed manifest is ready, or failed.
 */
public interface ISegmentedAssetFromParserObserver
{
	/**
	 * @param asset the asset built, or null when building failed
	 * @param errorCode 0 on success, else the parser's error code
	 * @param queued whether the asset was added to the download queue
	 */
	void V(ISegmentedAsset asset, int errorCode, boolean queued);
}
