package com.ralrevex.orionandroid.player.exoplayer.internal;

import android.content.Context;

import com.google.android.exoplayer.drm.MediaDrmCallback;

import java.io.IOException;

/**
 * One DASH renderer load for a player: fetches the content's manifest and keeps it unless the
 * load was cancelled first. Guess: no file shows the renderers built from it (ExoPlayer 1 is not
 * served).
 */
public class DashRendererLoader {
    final Context context;
    final MediaDrmCallback drmCallback;
    final UrlOverride urlOverride;
    public final DemoPlayer player;
    public final ManifestFetcher manifestFetcher;
    public boolean canceled;
    String manifest;
    IOException error;

    public DashRendererLoader(Context context, String contentUrl, MediaDrmCallback drmCallback, UrlOverride urlOverride, DemoPlayer player) {
        this.context = context;
        this.drmCallback = drmCallback;
        this.urlOverride = urlOverride;
        this.player = player;
        this.manifestFetcher = new ManifestFetcher(contentUrl);
    }

    void onSingleManifest(String manifest) {
        if (!canceled) {
            this.manifest = manifest;
        }
    }

    void onSingleManifestError(IOException error) {
        if (!canceled) {
            this.error = error;
        }
    }
}
