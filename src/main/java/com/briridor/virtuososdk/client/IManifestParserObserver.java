package com.briridor.virtuososdk.client;

import android.content.Context;

/**
 * Lets the client take part while a manifest is turned into a segmented asset.
 */
public interface IManifestParserObserver
{
	/**
	 * The url to download a segment from, or null or empty to keep the segment's own url.
	 */
	String I(ISegmentedAsset asset, ISegment segment);

	/**
	 * Called just before the parsed asset is added to the download queue.
	 */
	void V(ISegmentedAsset asset, IAssetManager manager, Context context);

	/** The name the segmented file calls I by. */
	default String onSegmentParsed(ISegmentedAsset asset, ISegment segment) { return I(asset, segment); }
}
