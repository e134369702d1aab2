/*
 * Builds DASH renderers for a DemoPlayer by creating a loader for each build and starting one
 * manifest load with that loader as the callback. Cancel flags the pending loader and releases it.
 */
package com.ralrevex.orionandroid.player.exoplayer.internal;

import android.content.Context;

import com.google.android.exoplayer.drm.MediaDrmCallback;

public class DashRendererBuilder implements DemoPlayer.RendererBuilder {
    private final Context context;
    private final String contentUrl;
    private final MediaDrmCallback drmCallback;

    private DashRendererLoader rendererTask;
    private UrlOverride urlOverride;

    public DashRendererBuilder(Context context, String contentUrl, MediaDrmCallback drmCallback, UrlOverride urlOverride) {
        this.context = context;
        this.contentUrl = contentUrl;
        this.drmCallback = drmCallback;
        this.urlOverride = urlOverride;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        // A new loader replaces any earlier one without flagging it.
        rendererTask = new DashRendererLoader(context, contentUrl, drmCallback, urlOverride, player);
        // the manifest is loaded on the player's main looper
        rendererTask.manifestFetcher.singleLoad(rendererTask.player.mainHandler.getLooper(), rendererTask);
    }

    @Override
    public void cancel() {
        if (rendererTask != null) {
            // Cancelling only sets the loader's flag and does not stop the manifest fetch itself.
            // Clearing the field makes a repeated cancel do nothing.
            rendererTask.canceled = true;
            rendererTask = null;
        }
    }
}
