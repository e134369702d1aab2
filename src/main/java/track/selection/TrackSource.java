/*
 * Supplies a player's audio and subtitle track lists and the track it selects by default for each.
 */
package track.selection;

import cast.language.BaseLanguage;

import java.util.List;

public interface TrackSource {

    List<BaseLanguage> getSubtitleTracks();

    List<BaseLanguage> getAudioTracks();

    BaseLanguage getDefaultSubtitleTrack();

    BaseLanguage getDefaultAudioTrack();
}
