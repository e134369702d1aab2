// Stand-in for the SDK-bundled DASH parser (renamed into com.briridor.dash.mpd, not served): the
// app's own dash.manifest.MpdParser with no mime type settings, giving the SDK's description type.
package com.briridor.dash.mpd;

import com.briridor.virtuososdk.client.MimeTypeSettings;

import dash.manifest.MpdParser;

import java.io.IOException;
import java.io.InputStream;

public class MediaPresentationDescriptionParser extends MpdParser {

    public MediaPresentationDescriptionParser() {
        super(new MimeTypeSettings(null));
    }

    @Override
    public VirtuosoMediaPresentationDescription parse(String baseUrl, InputStream inputStream) throws IOException, ParserException {
        return new VirtuosoMediaPresentationDescription(super.parse(baseUrl, inputStream));
    }
}
