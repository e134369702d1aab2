package com.briridor.virtuososdk.internal.interfaces.mpd;

import com.briridor.dash.mpd.VirtuosoMediaPresentationDescription;

/**
 * The MPD manifest parser's callbacks: an error code with its message, or the parsed description.
 */
public interface MpdManifestParser
{
	interface MPDManifestParserObserver
	{
		void onError(int errorCode, String message);

		void onManifestParseComplete(VirtuosoMediaPresentationDescription description);
	}
}
