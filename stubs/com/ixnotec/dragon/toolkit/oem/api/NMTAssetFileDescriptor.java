// Stand-in for the voice toolkit's asset file descriptor: an Android AssetFileDescriptor read as a stream.
package com.ixnotec.dragon.toolkit.oem.api;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public class NMTAssetFileDescriptor {
    private final AssetFileDescriptor descriptor;

    public NMTAssetFileDescriptor(AssetFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /** The descriptor's bytes as a stream, or null when it cannot be opened. */
    public InputStream createInputStream() {
        try {
            return this.descriptor.createInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    public void close() {
        try {
            this.descriptor.close();
        } catch (IOException e) {
            // Closing is best effort.
        }
    }
}
