package com.briridor.virtuososdk.internal.interfaces;

import android.content.Context;

import com.briridor.virtuososdk.client.IFile;

import app.download.api.ConfigRegistry;
import app.download.api.DownloadSettings;

/**
 * An asset backed by a single file, with a settable path and name.
 */
public interface IEngVFile extends IFile, IEngVAsset
{	
	/** Get the file path
	 */
	String getFilePath();
	
	/** sets file path */
	void setFilePath(String filepath);

	/** sets the file name for this file */
	void setFileName(String filename);

	/** The mime type the downloader checks the response against, and records from it. */
	String getExpectedMimeType();

	void setMimeType(String mimeType);
	
	/**
	 * This is declared again here for file assets and has the same signature.
	 */
	@Override
	void setExpectedSize(double size);
	
	/**
	 * Populate the internal data for the asset from the download settings
	 * and the passed in configuration.
	 */
	public void populateManifest(DownloadSettings settings, ConfigRegistry appConfig, Context c);
}
