package com.ralrevex.orionandroid.viewmodel.formatter;

import android.text.TextUtils;

import java.util.List;

/**
 * The title card's audio lines: the tracks joined with ", " in the given pattern (the main audio
 * or the audio description pattern), or an empty string when there are no tracks.
 */
public class AudioFormatter {

    public String formatAudio(List<String> tracks, String format) {
        if (tracks == null || tracks.isEmpty()) {
            return "";
        }
        return String.format(format, TextUtils.join(", ", tracks));
    }
}
