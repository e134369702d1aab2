package com.briridor.virtuososdk.client;

/**
 * An extra file downloaded with an asset (e.g. artwork), stored as one more segment at its
 * index.
 */
public class AncillaryFile
{
	private final String url;
	private final int index;

	public AncillaryFile(String url, int index)
	{
		this.url = url;
		this.index = index;
	}

	public String getUrl()
	{
		return url;
	}

	public int getIndex()
	{
		return index;
	}
}
