package com.ralrevex.orionandroid.player.language;

import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;

import java.util.List;

/**
 * The tracks a player offers and the ones it has selected.
 */
public interface IPlayerLanguageCapabilities {

    List<IPlayerLanguage> getSubtitlesInfo();

    List<IPlayerLanguage> getAudioInfo();

    IPlayerLanguage getSelectedSubtitlesLocale();

    IPlayerLanguage getSelectedAudioLocale();

    void selectSubtitlesInfo(IPlayerLanguage subtitlesInfo);

    void selectAudioInfo(IPlayerLanguage audioInfo);

    ILanguageProvider getLangProvider();
}
