// Reaches ExoPlayer's WebvttCueParser steps that the library keeps package-private (a cue's settings list and its
// styled text), for the app's copy of the MP4 WebVTT decoder (timeline.Mp4WebvttDecoder, through timeline.CastSession).
package com.google.android.exoplayer2.text.webvtt;

import android.text.SpannedString;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public final class WebvttParsing {
    private WebvttParsing() {
    }

    public static Cue.Builder parseCueSettingsList(String settings) {
        return WebvttCueParser.parseCueSettingsList(settings);
    }

    public static SpannedString parseCueText(String id, String markup, List<WebvttCssStyle> styles) {
        return WebvttCueParser.parseCueText(id, markup, styles);
    }
}
