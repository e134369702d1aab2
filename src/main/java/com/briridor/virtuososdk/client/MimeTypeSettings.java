package com.briridor.virtuososdk.client;

/**
 * The app's mime type settings for manifest parsing, as stored in the settings
 * ("mimeTypeSettings"); null or empty when none are set.
 */
public class MimeTypeSettings
{
	public final String value;

	public MimeTypeSettings(String value)
	{
		this.value = value;
	}
}
