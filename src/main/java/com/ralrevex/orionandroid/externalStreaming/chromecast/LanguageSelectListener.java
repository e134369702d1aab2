package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;

/**
 * The language chosen in the cast player: subtitles switch the active text track, audio reloads
 * the media with the new preferred language.
 */
final class LanguageSelectListener implements ILanguageProvider.ILanguageSelectionListener {
    private final ChromeCastHelper helper;

    LanguageSelectListener(ChromeCastHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLanguageSubtitlesSelect(IPlayerLanguage language) {
        ChromeCastHelper.updateSubtitleTrack(helper, language);
    }

    @Override
    public void onLanguageAudioSelect(IPlayerLanguage language) {
        helper.language = language;
        ChromeCastHelper.updateAudioTrack(helper);
    }
}
