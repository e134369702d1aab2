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
	// GUESS: the completion handlers' code (checked against -2, 14 and 16) is the response code,
	// and their DPS reason (100 to 107) the error code, null when the answer gave none.
	default Integer m3() { return getErrorCode() == Integer.MIN_VALUE ? null : getErrorCode(); }
}
