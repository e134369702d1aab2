package com.ralrevex.orionandroid.player.exoplayer.internal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a manifest once on a worker thread and hands its text, or the failure, to the loader on
 * the given looper.
 */
public class ManifestFetcher {
    private final String manifestUrl;

    public ManifestFetcher(String manifestUrl) {
        this.manifestUrl = manifestUrl;
    }

    public void singleLoad(Looper looper, final DashRendererLoader loader) {
        final Handler handler = new Handler(looper);
        new Thread(() -> {
            try (InputStream in = new URL(manifestUrl).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                String manifest = out.toString("UTF-8");
                handler.post(() -> loader.onSingleManifest(manifest));
            } catch (IOException e) {
                handler.post(() -> loader.onSingleManifestError(e));
            }
        }).start();
    }
}
