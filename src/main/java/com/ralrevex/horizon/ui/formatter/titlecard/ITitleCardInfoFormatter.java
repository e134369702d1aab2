package com.ralrevex.horizon.ui.formatter.titlecard;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.IAlternativeProvidersModel;

import java.util.List;

/**
 * The title card's details as text and image URLs for its info panel, as TitleCardInfoFormatterImpl
 * formats them from the details model.
 */
public interface ITitleCardInfoFormatter {
    boolean isWatchActionAvailable();

    int getLegacyRecordingStatus();

    @Nullable
    String getImageUrlPortrait();

    @Nullable
    String getImageUrlLand();

    String getStillImageUrl();

    String getTitle();

    String getChannelLogoUrl();

    String getBoxArtImageUrl();

    String getBoxCoverImageUrl();

    String getImageStreamUrl();

    String getHighResLandscapeProductionStillImageUrl();

    String getScreenGrab1ImageUrl();

    String getBackgroundUrl();

    String getPosterUrl();

    String getEpisodeIndicator();

    String getSynopsis();

    String getPromptMessage();

    Pair<Integer, String> getAiringDate();

    String getDuration();

    String getYearOfProduction();

    String getImdbRating();

    String getAgeRating();

    String getMainGenre();

    String getSubGenre();

    String getAvailability();

    boolean hasReminder();

    boolean isReplayAvailable();

    boolean isLive();

    boolean isHD();

    boolean isAdult();

    boolean isLinear();

    List<IAlternativeProvidersModel> getAlternativeProviders();

    IAlternativeProvidersModel getDefaultProvider();

    void setDefaultProvider(IAlternativeProvidersModel defaultProvider);

    String getSubtitles();

    String getAudioMainString();

    String getAudioDescriptionString();

    String getChannelName();

    RecordingState getNdvrRecordingStatus();
}
