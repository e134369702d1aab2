package com.ralrevex.orionandroid.player.exoplayer.internal;

import android.os.Handler;
import android.os.Looper;

/**
 * The DASH player a renderer builder prepares; its main handler runs on the main looper, where
 * manifests are delivered.
 */
public class DemoPlayer {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Builds the renderers for a player; cancel stops a build still running. */
    public interface RendererBuilder {
        void buildRenderers(DemoPlayer player);

        void cancel();
    }
}
