package com.ralrevex.orionandroid.player.exoplayer.internal;

/**
 * Replaces the URLs a DASH renderer load requests; DashRendererBuilder hands it to the loader.
 */
public interface UrlOverride {
}
