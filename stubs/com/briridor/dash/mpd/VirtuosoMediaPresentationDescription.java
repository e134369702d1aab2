// Stand-in for the SDK-bundled DASH parser's description (renamed into com.briridor.dash.mpd, not
// served): the app's own dash.manifest.Mpd under the name the SDK's MPD parser task uses.
package com.briridor.dash.mpd;

import dash.manifest.Mpd;

public class VirtuosoMediaPresentationDescription extends Mpd {

    public VirtuosoMediaPresentationDescription(Mpd mpd) {
        super(mpd.attributes, mpd.text, mpd.mediaDuration, mpd.baseUrl, mpd.profiles, mpd.children, mpd.periods);
    }
}
