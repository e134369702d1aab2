package com.briridor.virtuososdk.client;

import java.util.List;

/**
 * The backplane's answer on whether an asset may be downloaded or played.
 */
public interface IAssetPermission
{
	/**
	 * Downloads of the asset held on one device.
	 */
	interface IAssetDownloadsPerDevice
	{
		/** The number of downloads on the device. */
		int V();
	}

	boolean isPermitted();

	boolean isRestricted();

	int getResponseCode();

	int getErrorCode();

	int getPermissionLevel();

	List<IAssetDownloadsPerDevice> getDownloadsPerDevice();

	/** Whether the answer names a download state the asset moves to. */
	boolean hasAssetState();

	/** The download state the answer names (read only when hasAssetState()). */
	int getAssetState();

	default List<IAssetDownloadsPerDevice> l4() { return getDownloadsPerDevice(); }
}
