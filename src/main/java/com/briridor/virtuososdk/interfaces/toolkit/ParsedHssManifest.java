package com.briridor.virtuososdk.interfaces.toolkit;

import com.briridor.virtuososdk.hssmanifest.impl.Manifest;

import java.net.URL;

/**
 * A parsed HSS manifest with the URL it was fetched from.
 */
public class ParsedHssManifest
{
	public final Manifest manifest;
	public final URL url;

	public ParsedHssManifest(Manifest manifest, URL url)
	{
		this.manifest = manifest;
		this.url = url;
	}
}
