/*
 * Adapts the media tracks of a cast session to the player's language-capability interface.
 * setTrackData stores the track list and the session's active track ids; audio and subtitle lists
 * are built by filtering tracks by MIME type. A selection, made directly or through the provider's
 * callbacks, rebuilds the active-id array: ids that match no provider track are kept, the chosen
 * audio and subtitle ids are added, and the result goes to the listener. setTrackData has to run
 * first, because without selected ids no rebuild happens and the listener gets the earlier array,
 * which is null before any rebuild.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.chromecastcore.model.media.ChromeCastMediaTrack;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.orionandroid.player.language.IPlayerLanguageCapabilities;
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * mediaTracks and selectedTrackIds are replaced together by setTrackData; activeTrackIds holds
 * only the result of the last selection.
 */
public class ChromecastLangCapabilities implements IPlayerLanguageCapabilities {

    private final ILanguageProvider languageProvider;
    private List<ChromeCastMediaTrack> mediaTracks;
    private long[] selectedTrackIds;
    private long[] activeTrackIds;

    private final ILanguageSelectorListener listener;

    ChromecastLangCapabilities(ILanguageSelectorListener listener) {
        this.listener = listener;
        this.languageProvider = new ChromecastLangProvider();
        // Selections made through the provider are routed into the same methods as direct calls,
        // so they also rebuild the ids and notify the listener.
        this.languageProvider.setOnLanguageSelect(new ILanguageProvider.ILanguageSelectionListener() {
            @Override
            public final void onLanguageSubtitlesSelect(IPlayerLanguage wrapper) {
                selectSubtitlesInfo(wrapper);
            }

            @Override
            public final void onLanguageAudioSelect(IPlayerLanguage wrapper) {
                selectAudioInfo(wrapper);
            }
        });
    }

    @Override
    public List<IPlayerLanguage> getSubtitlesInfo() {
        return getTracksOfType("text/mp4");
    }

    @Override
    public List<IPlayerLanguage> getAudioInfo() {
        return getTracksOfType("audio/mp4");
    }

    @Override
    public IPlayerLanguage getSelectedSubtitlesLocale() {
        ILanguageProvider.IStreamLanguageProvider langProvider = languageProvider.getSubsProvider();
        boolean isOk = langProvider.isAvailable();
        if (selectedTrackIds != null && isOk) {
            for (long trackId : selectedTrackIds) {
                for (IPlayerLanguage wrapper : langProvider.getTracksList()) {
                    if (trackId == wrapper.getIndex()) {
                        return wrapper;
                    }
                }
            }
        }
        return langProvider.getDefaultItem();
    }

    @Override
    public IPlayerLanguage getSelectedAudioLocale() {
        ILanguageProvider.IStreamLanguageProvider langProvider = languageProvider.getAudioProvider();
        boolean isOk = langProvider.isAvailable();
        if (selectedTrackIds != null && isOk) {
            for (long trackId : selectedTrackIds) {
                for (IPlayerLanguage wrapper : langProvider.getTracksList()) {
                    if (trackId == wrapper.getIndex()) {
                        return wrapper;
                    }
                }
            }
        }
        return langProvider.getDefaultItem();
    }

    @Override
    public void selectSubtitlesInfo(IPlayerLanguage subtitlesInfo) {
        updateActiveTrackIds(subtitlesInfo, getSelectedAudioLocale());
        if (listener != null) {
            listener.onSubtitlesSelected(activeTrackIds);
        }
    }

    @Override
    public void selectAudioInfo(IPlayerLanguage audioInfo) {
        updateActiveTrackIds(getSelectedSubtitlesLocale(), audioInfo);
        if (listener != null) {
            listener.onAudioSelected(activeTrackIds);
        }
    }

    @Override
    public ILanguageProvider getLangProvider() {
        return languageProvider;
    }

    /**
     * The array is stored as given and later read as the session's active ids; selections build a
     * new array and do not change it.
     */
    final void setTrackData(long[] activeTrackIds, List<ChromeCastMediaTrack> mediaTracks) {
        this.mediaTracks = mediaTracks;
        this.selectedTrackIds = activeTrackIds;
    }

    /**
     * Switches to the preselected subtitle only when it differs from the provider default, differs
     * from the current subtitle, and the current audio already equals the preselected audio. The
     * default and both preselected items are dereferenced through equals, so they must be
     * non-null.
     */
    final void preselectLanguages() {
        ILanguageProvider langProvider = getLangProvider();
        ILanguageProvider.IStreamLanguageProvider subsProvider = langProvider.getSubsProvider();
        ILanguageProvider.IStreamLanguageProvider audioProvider = langProvider.getAudioProvider();
        IPlayerLanguage subsDef = subsProvider.getDefaultItem();
        IPlayerLanguage subsPre = subsProvider.findPreselectedInAvailable();
        IPlayerLanguage subsCur = getSelectedSubtitlesLocale();
        IPlayerLanguage audioPre = audioProvider.findPreselectedInAvailable();
        IPlayerLanguage audioCur = getSelectedAudioLocale();
        boolean hasSelectedSub = !subsDef.equals(subsPre);
        boolean idAudioSelectedSub = !subsPre.equals(subsCur);
        boolean idAudioSelectedAudio = audioPre.equals(audioCur);
        if (hasSelectedSub && idAudioSelectedSub && idAudioSelectedAudio) {
            selectSubtitlesInfo(subsPre);
        }
    }

    @NonNull
    private List<IPlayerLanguage> getTracksOfType(@NonNull String trackType) {
        List<ChromeCastMediaTrack> tracks = mediaTracks;
        if (tracks == null) {
            return Collections.emptyList();
        }
        int size = tracks.size();
        ArrayList<IPlayerLanguage> result = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            ChromeCastMediaTrack track = tracks.get(index);
            if (StringUtil.isEquals(track.getType(), trackType)) {
                result.add(new ChromecastLangItem(
                        track.getId(),
                        track.getName(),
                        track.getLanguage()
                ));
            }
        }
        return result;
    }

    /**
     * Example: selected {1, 2, 5}, subtitle tracks {2, 3}, audio tracks {1, 4}, audio choice 4,
     * subtitles off (index -1). Id 5 is kept because it is in neither list, 4 is added, and -1 is
     * skipped because only indices above zero count, giving {5, 4}. Kept ids come first, then
     * audio, then subtitles.
     */
    private void updateActiveTrackIds(@Nullable IPlayerLanguage subs, @Nullable IPlayerLanguage audio) {
        if (selectedTrackIds == null) {
            return;
        }
        ILanguageProvider lp = getLangProvider();
        if (lp == null) {
            return;
        }
        ILanguageProvider.IStreamLanguageProvider subsProvider = lp.getSubsProvider();
        ILanguageProvider.IStreamLanguageProvider audioProvider = lp.getAudioProvider();
        Collection<Long> cTracks = new ArrayList<>();
        if (subsProvider.isAvailable()) {
            List<IPlayerLanguage> wrappers = subsProvider.getTracksList();
            for (IPlayerLanguage wrapper : wrappers) {
                cTracks.add((long) wrapper.getIndex());
            }
        }
        if (audioProvider.isAvailable()) {
            List<IPlayerLanguage> wrappers = audioProvider.getTracksList();
            for (IPlayerLanguage wrapper : wrappers) {
                cTracks.add((long) wrapper.getIndex());
            }
        }
        List<Long> activeTrackId = new ArrayList<>();
        for (long trackId : selectedTrackIds) {
            if (!cTracks.contains(trackId)) {
                activeTrackId.add(trackId);
            }
        }
        if (audio != null) {
            long indexAudio = audio.getIndex();
            if (indexAudio > 0) {
                activeTrackId.add(indexAudio);
            }
        }
        if (subs != null) {
            long indexSubs = subs.getIndex();
            if (indexSubs > 0) {
                activeTrackId.add(indexSubs);
            }
        }
        long[] activeIds = new long[activeTrackId.size()];
        for (int i = 0; i < activeIds.length; i++) {
            activeIds[i] = activeTrackId.get(i);
        }
        this.activeTrackIds = activeIds.clone();
    }

    /**
     * Both callbacks receive the complete array of ids that should be active, including tracks
     * that are neither audio nor subtitles.
     */
    public interface ILanguageSelectorListener {
        /**
         * subtitles were selected
         *
         * @param activeTrackIds is active track ids
         */
        void onSubtitlesSelected(long[] activeTrackIds);

        /**
         * audio was selected
         *
         * @param activeTrackIds is active track ids
         */
        void onAudioSelected(long[] activeTrackIds);
    }

}
