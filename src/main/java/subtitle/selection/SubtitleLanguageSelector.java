/*
 * Gives AbstractTrackSelector ExoPlayerLanguage tracks: a subtitles-off entry, which setTracks
 * puts first in any nonempty subtitle list, a blank audio default, and factories for listed tracks
 * and for language-only tracks.
 */
package subtitle.selection;

import com.ralrevex.orionandroid.R;

import cast.language.BaseLanguage;
import cast.language.ExoPlayerLanguage;
import cast.language.SetupState;
import app.theme2.CursorUtils;
import track.selection.AbstractTrackSelector;

public final class SubtitleLanguageSelector extends AbstractTrackSelector {
    public SubtitleLanguageSelector(SetupState predefinedParam) {
        // The two defaults differ by index, -1 for subtitles off and -2 for audio, the same index
        // newLanguageTrack gives.
        super(predefinedParam, new ExoPlayerLanguage(null, -1, "None", subtitlesOff(), "None"), new ExoPlayerLanguage(null, -2, "None", "", ""));
    }

    private static String subtitlesOff() {
        return CursorUtils.get().getString(R.string.SUBTITLES_OFF);
    }

    @Override
    public BaseLanguage newTrack(String id, int index, String optionName, String languageCode) {
        return new ExoPlayerLanguage(id, index, languageCode, optionName, optionName);
    }

    @Override
    public BaseLanguage newLanguageTrack(String id, String languageCode, String displayName) {
        return new ExoPlayerLanguage(id, -2, languageCode, displayName, displayName);
    }
}
