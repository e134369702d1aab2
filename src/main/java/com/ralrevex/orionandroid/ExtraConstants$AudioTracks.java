/*
 * String key names for audio track data: the track list, description, purpose and language.
 */
package com.ralrevex.orionandroid;

public interface ExtraConstants$AudioTracks {
    String AUDIO_TRACKS = "audioTracks";

    String AUDIO_DESCRIPTION = "audioDescription";
    String AUDIO_PURPOSE = "audioPurpose";
    String LANG = "lang";
}
