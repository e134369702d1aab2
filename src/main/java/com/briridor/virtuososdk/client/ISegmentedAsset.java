package com.briridor.virtuososdk.client;

/**
 * An asset downloaded as many segments (HLS, DASH or smooth streaming).
 */
public interface ISegmentedAsset extends IAsset
{
}
