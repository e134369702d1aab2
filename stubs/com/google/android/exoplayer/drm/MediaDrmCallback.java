// ExoPlayer 1's DRM callback (com.google.android.exoplayer.drm.MediaDrmCallback), which no served
// library holds: the served ExoPlayer 2 callback under the version 1 name.
package com.google.android.exoplayer.drm;

public interface MediaDrmCallback extends com.google.android.exoplayer2.drm.MediaDrmCallback {
}
