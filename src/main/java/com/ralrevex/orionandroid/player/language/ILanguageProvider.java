package com.ralrevex.orionandroid.player.language;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;

import java.util.List;
import java.util.Locale;

/**
 * Audio and subtitle tracks of the current playback, with the track preselected from the stored
 * language and the listener told of a selection.
 */
public interface ILanguageProvider {

    void updateStore(Context context, IPlayerLanguageCapabilities capabilities);

    IStreamLanguageProvider getAudioProvider();

    IStreamLanguageProvider getSubsProvider();

    void setOnLanguageSelect(ILanguageSelectionListener listener);

    /**
     * The tracks of one kind (audio or subtitles).
     */
    interface IStreamLanguageProvider {

        IPlayerLanguage getDefaultItem();

        boolean isAvailable();

        List<IPlayerLanguage> getTracksList();

        IPlayerLanguage getCurrentTrack();

        IPlayerLanguage getPreselectedTrack();

        IPlayerLanguage findPreselectedInAvailable();

        IPlayerLanguage findPreselectedOrByLocaleInAvailable(@Nullable Locale locale);

        void select(IPlayerLanguage track);
    }

    interface ILanguageSelectionListener {

        void onLanguageSubtitlesSelect(IPlayerLanguage language);

        void onLanguageAudioSelect(IPlayerLanguage language);
    }
}
