/*
 * Track selector over the inherited list of ChromeCastMediaTrack held in tracks. It filters that
 * list by type to build subtitle (TEXT) and audio (AUDIO) language lists, each entry a
 * ChromeCastLanguage keyed by track id. onSelectionChanged picks a subtitle track through
 * getTrackToSelect and an audio track from the current audio selection, then passes both to
 * updateActiveTracks.
 */
package tracks;

import app.chromecast.BaseTrackSelector;
import app.chromecast2.ChromeCastMediaTrack;
import app.countries.CountryRepository;
import app.profiles2.ProfileManager;
import app.session5.AccountCapabilities;
import app.settings3.AppSettings2;
import app.util2.AppUtils;
import cast.language.BaseLanguage;
import cast.language.ChromeCastLanguage;
import app.kotlin.internal.j;
import track.selection.AbstractTrackSelector;
import track.selection.TrackSelector;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.EmptyList;

public final class TrackListProvider extends BaseTrackSelector {
    public TrackListProvider(CountryRepository languageCodesManager,
                             AccountCapabilities appConfig, AppSettings2 localeConfig,
                             ProfileManager teltaRelHolder) {
        // The base constructor takes localeConfig before appConfig, the reverse of this
        // constructor's parameter order.
        super(languageCodesManager, localeConfig, appConfig, teltaRelHolder);
        j.C(languageCodesManager, "languageCodesManager");
        j.C(appConfig, "appConfig");
        j.C(localeConfig, "localeConfig");
        j.C(teltaRelHolder, "teltaRelHolder");
    }

    /**
     * Returns a new list per call; each matching track becomes a ChromeCastLanguage whose two text
     * arguments are both the language, with null mapped to an empty string. Example: tracks [AUDIO
     * 1 "en", TEXT 2 null, AUDIO 3 "de"] filtered for AUDIO give [(1,"en","en"), (3,"de","de")].
     */
    public final List<BaseLanguage> tracksOfType(final ChromeCastMediaTrack.TrackType trackType) {
        List<? extends ChromeCastMediaTrack> allTracks = tracks;
        // With no track list at all, EmptyList.INSTANCE is returned and no filtering happens.
        if (allTracks == null) return EmptyList.INSTANCE;
        List<ChromeCastMediaTrack> tracks = new ArrayList<>();
        for (ChromeCastMediaTrack track : allTracks) {
            if (track.trackType == trackType) tracks.add(track);
        }
        // The value only sets the initial capacity; the list still grows as entries are added.
        ArrayList<BaseLanguage> reduced = new ArrayList<>(AppUtils.sizeOrDefault(tracks, 10));
        for (ChromeCastMediaTrack track : tracks) {
            String language = track.language;
            reduced.add(new ChromeCastLanguage(track.trackId, language == null ? "" : language,
                    language == null ? "" : language));
        }
        return reduced;
    }

    @Override
    public List<BaseLanguage> getSubtitleTracks() {
        return tracksOfType(ChromeCastMediaTrack.TrackType.TEXT);
    }

    @Override
    public List<BaseLanguage> getAudioTracks() {
        return tracksOfType(ChromeCastMediaTrack.TrackType.AUDIO);
    }

    @Override
    public void onSelectionChanged(final boolean isContinueWatchingAllowed,
                                   boolean isEpgSubtitlesEnabled) {
        BaseLanguage subtitleTrack = getTrackToSelect(!isContinueWatchingAllowed, isEpgSubtitlesEnabled);
        TrackSelector.SelectionOptions audioSelection = getAudioSelection();
        // With no audio selection, updateActiveTracks receives null for the audio track.
        BaseLanguage audioTrack = null;
        if (audioSelection != null) {
            // Any selection that is not a TrackSelection throws ClassCastException here.
            audioTrack = ((AbstractTrackSelector.TrackSelection) audioSelection).findTrackOrDefault();
        }
        updateActiveTracks(subtitleTrack, audioTrack);
    }
}
