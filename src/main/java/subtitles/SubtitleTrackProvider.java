/*
 * Serves the subtitle and audio choices for a Chromecast session from the tracks held by the base
 * selector. When the selection changes, it decides whether to switch tracks. The subtitle and
 * audio lists both come from getTracksByMimeType, and onSelectionChanged compares the current
 * default, the target and the active track before switching.
 */
package subtitles;

import cast.language.BaseLanguage;
import cast.language.ChromeCastLanguage;

import app.chromecast.BaseTrackSelector;

import app.chromecast2.ChromeCastMediaTrack;

import app.countries.CountryRepository;

import app.kotlin.collections.EmptyList;

import app.kotlin.internal.Intrinsics;

import app.profiles2.ProfileManager;

import app.session5.AccountCapabilities;

import app.settings3.AppSettings2;

import track.selection.AbstractTrackSelector;
import track.selection.TrackSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Chromecast track selector that builds language entries from tracks, filtered by exact MIME
 * content type.
 */
public final class SubtitleTrackProvider extends BaseTrackSelector {

    public SubtitleTrackProvider(CountryRepository languageCodesManager,
                                 AppSettings2 localeConfig,
                                 AccountCapabilities appConfig,
                                 ProfileManager teltaRelHolder) {
        super(languageCodesManager, localeConfig, appConfig, teltaRelHolder);
    }

    @Override
    public List<BaseLanguage> getSubtitleTracks() {
        // Only tracks typed exactly "text/mp4" count. Any other content type, including one that
        // differs only in case, is skipped.
        return getTracksByMimeType("text/mp4");
    }

    @Override
    public List<BaseLanguage> getAudioTracks() {
        // Audio uses the same filter with the exact type "audio/mp4".
        return getTracksByMimeType("audio/mp4");
    }

    public final List<BaseLanguage> getTracksByMimeType(String mimeType) {
        // With no track list set yet, an empty list is returned instead of null.
        if (tracks == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList<ChromeCastMediaTrack> filtered = new ArrayList<>();
        for (ChromeCastMediaTrack track : tracks) {
            // areEqual is null-safe, so a track with a null content type is skipped rather than
            // throwing.
            if (Intrinsics.areEqual(track.contentType, mimeType)) {
                filtered.add(track);
            }
        }

        // This second pass keeps the filtered order and turns a null language or name into "". For
        // example, a track with id 3, a null language and the name "English" yields (3, "",
        // "English").
        ArrayList<BaseLanguage> subtitles = new ArrayList<>(filtered.size());
        for (ChromeCastMediaTrack track : filtered) {
            subtitles.add(new ChromeCastLanguage(track.trackId,
                    track.language != null ? track.language : "",
                    track.trackName != null ? track.trackName : ""));
        }
        return subtitles;
    }

    @Override
    public void onSelectionChanged(boolean autoEnabled, boolean selectionChanged) {
        TrackSelector.SelectionOptions subtitleSelection = getSubtitleSelection();
        // The default track of the current subtitle selection, or null when there is no selection.
        BaseLanguage selectedSubtitle = subtitleSelection == null ? null : ((AbstractTrackSelector.TrackSelection) subtitleSelection).defaultTrack;
        // autoEnabled is inverted before it is passed to getTrackToSelect.
        BaseLanguage subtitleToSelect = getTrackToSelect(!autoEnabled, selectionChanged);
        BaseLanguage selectionResult = findActiveTrack(getSubtitleSelection());

        boolean isSubtitleDifferent = !Intrinsics.areEqual(selectedSubtitle, subtitleToSelect);
        boolean isTrackEnabled = !Intrinsics.areEqual(subtitleToSelect, selectionResult);
        // Acts only when the target differs from both the selection's default and the active
        // track. The target is then handed to onAudioTrackSelected.
        if (isSubtitleDifferent && isTrackEnabled) {
            onAudioTrackSelected(subtitleToSelect);
        }
    }
}
