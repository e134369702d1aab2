/*
 * AbstractTrackSelector for cast languages. It gives the base class a localized subtitles-off
 * entry with index -1 and a blank entry with index -2, both coded "None", and builds every track
 * as a ChromeCastLanguage.
 */
package app.chromecast;

import com.ralrevex.orionandroid.R;

import cast.language.BaseLanguage;
import cast.language.ChromeCastLanguage;
import cast.language.SetupState;
import track.selection.AbstractTrackSelector;
import app.theme2.CursorUtils;

public class SubtitleOffTrackSelector extends AbstractTrackSelector {
  public SubtitleOffTrackSelector(SetupState state) {
    super(state, new ChromeCastLanguage(-1, "None", CursorUtils.getAppContext().getString(R.string.SUBTITLES_OFF)),
      new ChromeCastLanguage(-2, "None", ""));
  }

  @Override
  public BaseLanguage newTrack(String languageType, int index, String name, String code) {
    return new ChromeCastLanguage(index, code, name);
  }

  @Override
  public BaseLanguage newLanguageTrack(String languageType, String code, String name) {
    // Language-only tracks share index -2 with the blank entry, so updateActiveTracks never adds
    // them as active ids.
    return new ChromeCastLanguage(-2, code, name);
  }
}
