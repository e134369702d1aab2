package com.briridor.virtuososdk.client;

/**
 * An asset downloaded as a single file.
 */
public interface IFile extends IAsset
{
	/**
	 * The path of the downloaded file on the device.
	 */
	String getFilePath();
}
