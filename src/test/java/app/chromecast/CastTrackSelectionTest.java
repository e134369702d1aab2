package app.chromecast;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import app.chromecast2.ChromeCastMediaTrack;
import app.chromecast2.ChromeCastMediaTrack.TrackType;
import app.countries.CountryRepository;
import app.main.AppProcess;
import app.profiles2.ProfileManager;
import app.session5.AccountCapabilities;
import app.settings3.AppSettings2;
import cast.language.BaseLanguage;
import cast.language.SetupState;
import tracks.TrackListProvider;

/** A track picked for the Cast receiver changes the selected tracks of its own kind only. */
@RunWith(RobolectricTestRunner.class)
public class CastTrackSelectionTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void aPickedSubtitleKeepsThePlayingAudio() {
        BaseTrackSelector selector = new TrackListProvider(KoinJavaComponent.get(CountryRepository.class),
                KoinJavaComponent.get(AccountCapabilities.class), KoinJavaComponent.get(AppSettings2.class),
                KoinJavaComponent.get(ProfileManager.class));
        List<ChromeCastMediaTrack> tracks = new ArrayList<>(Arrays.asList(
                new ChromeCastMediaTrack(1, "video/mp4", TrackType.VIDEO, "Video", null, true),
                new ChromeCastMediaTrack(2, "audio/mp4", TrackType.AUDIO, "English", "en", false),
                new ChromeCastMediaTrack(3, "audio/mp4", TrackType.AUDIO, "Deutsch", "de", true),
                new ChromeCastMediaTrack(4, "text/vtt", TrackType.TEXT, "English", "en", false),
                new ChromeCastMediaTrack(5, "text/vtt", TrackType.TEXT, "Deutsch", "de", false)));
        // The options as initialize's setTracks lists them, without the labels (their PLAYER_*_LANG_* strings are in no
        // resource file, so setTracks throws on any track list)
        SubtitleOffTrackSelector options = new SubtitleOffTrackSelector(SetupState.IdleSetupState.INSTANCE);
        options.trackSource = selector;
        selector.tracks = tracks;
        options.audioSelection.tracks = selector.getAudioTracks();
        options.subsSelection.tracks = selector.getSubtitleTracks();
        options.subsSelection.tracks.add(0, options.subsSelection.defaultTrack);
        selector.trackSelector = options;
        BaseLanguage englishSubtitles = null;
        for (BaseLanguage option : options.subsSelection.getTracks()) {
            if (option.getIndex() == 4) {
                englishSubtitles = option;
            }
        }

        selector.onSubtitleTrackSelected(englishSubtitles);
        List<Integer> selected = new ArrayList<>();
        for (ChromeCastMediaTrack track : tracks) {
            if (track.isSelected) {
                selected.add(track.trackId);
            }
        }
        assertEquals(Arrays.asList(1, 3, 4), selected);
    }
}
