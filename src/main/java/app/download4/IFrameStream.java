/*
 * Wraps one HLS I-frame stream tag as an IFrameInfo, pairing its resolved URI with the tag's name.
 */
package app.download4;

import android.text.TextUtils;

import app.hls.playlist.HlsTags;
import app.hls.resolver.IFrameInfo;

import java.net.URI;

/**
 * I帧流
 * 包含I帧播放列表的URI和名称
 */
public class IFrameStream implements IFrameInfo {

    public final URI uri;
    public final String name;

    public IFrameStream(URI uri, app.hls.playlist.IFrameInfo iframeStream) {
        this.uri = uri;
        // The cast means any other IFrameInfo type throws ClassCastException here.
        this.name = ((HlsTags.IFrameStreamInfo) iframeStream).name;
    }

    /**
     * Null or empty names fall back to "IFRAME"; otherwise spaces are removed, so "Low Res"
     * becomes "LowRes".
     */
    @Override
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "IFRAME";
        }
        return name.replace(" ", "");
    }

    @Override
    public URI getUri() {
        return uri;
    }
}
