package com.briridor.virtuososdk.internal.interfaces.hss;

import com.briridor.virtuososdk.interfaces.toolkit.ParsedHssManifest;

/**
 * The HSS manifest parser's callbacks: an error code with its message, or the parsed manifest.
 */
public interface HssManifestParser
{
	interface HSSManifestParserObserver
	{
		void onError(int errorCode, String message);

		void onManifestParseComplete(ParsedHssManifest manifest);
	}
}
