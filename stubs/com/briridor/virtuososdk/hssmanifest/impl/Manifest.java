// Stand-in for the Virtuoso SDK's bundled HSS manifest (not served): the app's own Smooth manifest
// (app.smooth.manifest.SmoothManifest) under the name the SDK's HSS parser tasks use.
package com.briridor.virtuososdk.hssmanifest.impl;

import app.smooth.manifest.SmoothManifest;
import app.smooth.manifest.StreamIndex;

import java.io.InputStream;
import java.util.List;

public class Manifest extends SmoothManifest {

    private Manifest(SmoothManifest m) {
        super(m.majorVersion, m.minorVersion, m.duration, m.timeScale);
        streamIndexes = m.streamIndexes;
        protections = m.protections;
    }

    public static Manifest parse(InputStream in, String baseUrl) throws ParserException {
        return new Manifest(SmoothManifest.parse2(in, baseUrl));
    }

    public List<StreamIndex> streamIndices() {
        return streamIndexes;
    }
}
