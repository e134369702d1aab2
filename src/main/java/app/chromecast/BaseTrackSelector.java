/*
 * Mirrors the cast device's media track list into a track selector and writes user audio and
 * subtitle choices back as selected flags on those tracks. initialize stores the list, builds a
 * SubtitleOffTrackSelector with a setup state chosen from the account capabilities, and hands it
 * this object as its TrackSource. Until initialize runs, tracks and trackSelector are null and the
 * selection getters return null. The selector reports choices through selectionListener to
 * onAudioTrackSelected and onSubtitleTrackSelected, which both end in updateActiveTracks.
 * needsReload and getTrackToSelect use the same selector to decide whether the tracks match the
 * preferred language and which subtitle option to apply.
 */
package app.chromecast;

import android.content.Context;

import app.countries.CountryRepository;
import cast.language.BaseLanguage;
import cast.language.LanguageCodeModel;
import cast.language.SetupState;
import app.chromecast2.ChromeCastMediaTrack;
import app.profiles2.ProfileManager;
import app.profiles2.ProfileSettings2;
import app.profiles2.TeltaRel2;
import track.selection.AbstractTrackSelector;
import track.selection.TrackSelector;
import track.selection.TrackSource;
import app.session5.AccountCapabilities;
import app.settings3.AppSettings2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public abstract class BaseTrackSelector implements TrackSource {

  /**
   * The list passed to initialize is kept as is, not copied. updateActiveTracks sets isSelected on
   * these objects in place, and findActiveTrack reads those flags back.
   */
  public List<ChromeCastMediaTrack> tracks;

  /**
   * Each initialize call replaces this with a new selector. It is null before the first call.
   */
  public TrackSelector trackSelector;

  public final CountryRepository languageCodesManager;
  public final AppSettings2 localeConfig;
  public final AccountCapabilities appConfig;
  public final ProfileManager teltaRelHolder;

  /**
   * Built once and attached to every selector that initialize creates, so their callbacks reach
   * this instance's two selection handlers.
   */
  public final TrackSelector.SelectionListener selectionListener;

  public BaseTrackSelector(
    CountryRepository languageCodesManager,
    AppSettings2 localeConfig,
    AccountCapabilities appConfig,
    ProfileManager teltaRelHolder) {
    this.languageCodesManager = languageCodesManager;
    this.localeConfig = localeConfig;
    this.appConfig = appConfig;
    this.teltaRelHolder = teltaRelHolder;
    this.selectionListener = new TrackSelector.SelectionListener() {
      @Override
      public void onAudioChanged(BaseLanguage selectedTrack) {
        BaseTrackSelector.this.onAudioTrackSelected(selectedTrack);
      }

      @Override
      public void onSubsChanged(BaseLanguage selectedTrack) {
        BaseTrackSelector.this.onSubtitleTrackSelected(selectedTrack);
      }
    };
  }

  public final TrackSelector.SelectionOptions getAudioSelection() {
    TrackSelector selector = trackSelector;
    return selector == null ? null : selector.getAudioOptions();
  }

  public final TrackSelector.SelectionOptions getSubtitleSelection() {
    TrackSelector selector = trackSelector;
    return selector == null ? null : selector.getSubsOptions();
  }

  /**
   * The new subtitle is passed as the text track. The audio track is the audio options' preferred
   * track, or their selected track if none is preferred. It is null when no selector is set.
   */
  public void onSubtitleTrackSelected(BaseLanguage selectedTrack) {
    TrackSelector.SelectionOptions audioSelection = getAudioSelection();
    BaseLanguage preferred = audioSelection == null
      ? null
      : ((AbstractTrackSelector.TrackSelection) audioSelection).getPreferredTrack();
    if (preferred == null) {
      TrackSelector.SelectionOptions fallbackSelection = getAudioSelection();
      if (fallbackSelection != null) {
        preferred = ((AbstractTrackSelector.TrackSelection) fallbackSelection).getSelectedTrack();
      }
    }
    updateActiveTracks(preferred, selectedTrack);
  }

  /**
   * Reached through selectionListener when the selector reports a new audio choice. The chosen
   * track becomes the audio argument of updateActiveTracks.
   */
  public void onAudioTrackSelected(BaseLanguage selectedTrack) {
    TrackSelector.SelectionOptions audioSelection = getAudioSelection();
    BaseLanguage preferred = audioSelection == null
      ? null
      : ((AbstractTrackSelector.TrackSelection) audioSelection).getPreferredTrack();
    if (preferred == null) {
      TrackSelector.SelectionOptions fallbackSelection = getAudioSelection();
      if (fallbackSelection != null) {
        preferred = ((AbstractTrackSelector.TrackSelection) fallbackSelection).getSelectedTrack();
      }
    }
    updateActiveTracks(selectedTrack, preferred);
  }

  /**
   * Returns the option matching a currently selected media track, or the default track.
   */
  public final BaseLanguage findActiveTrack(TrackSelector.SelectionOptions selection) {
    if (selection == null) {
      return null;
    }
    AbstractTrackSelector.TrackSelection options = (AbstractTrackSelector.TrackSelection) selection;
    // When the options don't hold several tracks there is nothing to pick, so the default track is
    // returned without looking at the media tracks.
    if (!options.hasMultipleTracks()) {
      return options.defaultTrack;
    }
    List<ChromeCastMediaTrack> tracks = this.tracks;
    if (tracks != null) {
      // Selected tracks are gathered first. Each one is then matched by trackId against the option
      // indexes, in track-list order, and the first match wins. Example: with selected ids 2 and 5
      // and options indexed 5 and 7, the option indexed 5 is returned.
      List<ChromeCastMediaTrack> selectedTracks = new ArrayList<>();
      for (ChromeCastMediaTrack track : tracks) {
        if (track.isSelected) {
          selectedTracks.add(track);
        }
      }
      for (ChromeCastMediaTrack track : selectedTracks) {
        for (BaseLanguage language : options.getTracks()) {
          if (track.trackId == language.getIndex()) {
            return language;
          }
        }
      }
    }
    return options.defaultTrack;
  }

  /**
   * As TrackSource, this reports the audio option the device already plays, found through
   * findActiveTrack. It is null while no selector exists.
   */
  @Override
  public BaseLanguage getDefaultAudioTrack() {
    return findActiveTrack(getAudioSelection());
  }

  @Override
  public BaseLanguage getDefaultSubtitleTrack() {
    return findActiveTrack(getSubtitleSelection());
  }

  public abstract void onSelectionChanged(boolean isLive, boolean isLinearPlayback);

  /**
   * Side effect: whenever at least one audio or text track is selected, this rebuilds the selector
   * through initialize with the given tracks. Returns true when an unselected track of a category
   * matches that category's wanted country while the selected track of that category does not.
   */
  public final boolean needsReload(
    Context context,
    boolean isLive,
    boolean isLinear,
    List<ChromeCastMediaTrack> tracks
  ) {
    ChromeCastMediaTrack audioTrack = null;
    if (tracks != null) {
      for (ChromeCastMediaTrack track : tracks) {
        if (track.trackType == ChromeCastMediaTrack.TrackType.AUDIO && track.isSelected) {
          audioTrack = track;
          break;
        }
      }
    }
    ChromeCastMediaTrack textTrack = null;
    if (tracks != null) {
      for (ChromeCastMediaTrack track : tracks) {
        if (track.trackType == ChromeCastMediaTrack.TrackType.TEXT && track.isSelected) {
          textTrack = track;
          break;
        }
      }
    }
    // A null list also ends here, because it leaves both tracks null. That is why the loops below
    // can iterate tracks without a null check.
    if (audioTrack == null && textTrack == null) {
      return false;
    }

    initialize(context, isLive, isLinear, tracks);

    // Audio is compared with the selected country. Text is compared with a target that depends on
    // the mode. In trailer mode the target is the detected country, or null when live. When
    // connected it is the override country for linear playback and the fallback country otherwise.
    // In every other case it is the detected country.
    LanguageCodeModel selectedCountry = languageCodesManager.getSelectedCountry();
    LanguageCodeModel trackTolSelect;
    if (appConfig.isTrailer()) {
      trackTolSelect = isLive ? null : languageCodesManager.getDetectedCountry();
    } else if (appConfig.isConnected()) {
      trackTolSelect = isLinear ? languageCodesManager.getOverrideCountry()
        : languageCodesManager.getFallbackCountry();
    } else {
      trackTolSelect = languageCodesManager.getDetectedCountry();
    }

    String audioLanguage = audioTrack == null ? null : audioTrack.language;
    LanguageCodeModel audioCountry = CountryRepository.findCountry$default(languageCodesManager,
      audioLanguage == null ? "" : audioLanguage, false, 2);
    String textLanguage = textTrack == null ? null : textTrack.language;
    LanguageCodeModel textCountry = CountryRepository.findCountry$default(languageCodesManager,
      textLanguage == null ? "" : textLanguage, false, 2);

    List<LanguageCodeModel> audioCountries = new ArrayList<>();
    List<LanguageCodeModel> textCountries = new ArrayList<>();

    for (ChromeCastMediaTrack track : tracks) {
      if (track.trackType == ChromeCastMediaTrack.TrackType.AUDIO && !track.isSelected) {
        String language = track.language;
        LanguageCodeModel country = CountryRepository.findCountry$default(languageCodesManager,
          language == null ? "" : language, false, 2);
        if (country != null) {
          audioCountries.add(country);
        }
      }
    }

    for (ChromeCastMediaTrack track : tracks) {
      if (track.trackType == ChromeCastMediaTrack.TrackType.TEXT && !track.isSelected) {
        String language = track.language;
        LanguageCodeModel country = CountryRepository.findCountry$default(languageCodesManager,
          language == null ? "" : language, false, 2);
        if (country != null) {
          textCountries.add(country);
        }
      }
    }

    // Example: the selected audio maps to country A, the selected country is B, and an unselected
    // audio track maps to B, so requiredAudio is true. A null target never matches, because only
    // non-null countries are added to the lists.
    boolean requiredAudio = !Objects.equals(audioCountry, selectedCountry) && audioCountries.contains(selectedCountry);
    boolean requiredText = !Objects.equals(textCountry, trackTolSelect) && textCountries.contains(trackTolSelect);

    return requiredAudio || requiredText;
  }

  /**
   * Every non-video track ends up selected exactly when its id is kept or added here. Video tracks
   * keep their flag. The method does nothing before initialize has stored a list.
   */
  public final void updateActiveTracks(BaseLanguage audioTrack, BaseLanguage textTrack) {
    List<ChromeCastMediaTrack> tracks = this.tracks;
    if (tracks == null) {
      return;
    }
    TrackSelector selector = trackSelector;
    TrackSelector.SelectionOptions subsOptions = selector == null ? null : selector.getSubsOptions();
    TrackSelector.SelectionOptions audioOptions = selector == null ? null : selector.getAudioOptions();
    List<Integer> oldActiveTracksList = new ArrayList<>();

    // Tracks offered by options with several choices are replaced by the chosen audio and text tracks
    if (subsOptions != null) {
      AbstractTrackSelector.TrackSelection options = (AbstractTrackSelector.TrackSelection) subsOptions;
      if (options.hasMultipleTracks()) {
        for (BaseLanguage track : options.getTracks()) {
          oldActiveTracksList.add(track.getIndex());
        }
      }
    }

    if (audioOptions != null) {
      AbstractTrackSelector.TrackSelection options = (AbstractTrackSelector.TrackSelection) audioOptions;
      if (options.hasMultipleTracks()) {
        for (BaseLanguage track : options.getTracks()) {
          oldActiveTracksList.add(track.getIndex());
        }
      }
    }

    // Example: tracks 1 (video), 2 and 3 (audio), and 4 and 5 (text), with both option lists
    // holding several tracks, give old ids [4, 5, 2, 3] and keep [1]. Choosing text 5 and audio 3
    // yields [1, 5, 3], so tracks 3 and 5 end selected and 2 and 4 unselected.
    List<Integer> newActiveTracksList = new ArrayList<>();
    for (ChromeCastMediaTrack track : tracks) {
      if (!oldActiveTracksList.contains(track.trackId)) {
        newActiveTracksList.add(track.trackId);
      }
    }

    // Indexes of zero or less are skipped, so the negative indexes of SubtitleOffTrackSelector's
    // off and language-only entries never become active ids. When the subtitle options hold
    // several tracks, choosing off leaves all of them unselected.
    if (textTrack != null) {
      int index = textTrack.getIndex();
      if (index > 0) {
        newActiveTracksList.add(index);
      }
    }

    if (audioTrack != null) {
      int index = audioTrack.getIndex();
      if (index > 0) {
        newActiveTracksList.add(index);
      }
    }

    int[] newActiveTracks = new int[newActiveTracksList.size()];
    int i = 0;
    while (i < newActiveTracksList.size()) {
      newActiveTracks[i] = newActiveTracksList.get(i);
      i++;
    }

    List<ChromeCastMediaTrack> currentTracks = this.tracks;
    if (currentTracks != null) {
      for (ChromeCastMediaTrack track : currentTracks) {
        if (track.trackType != ChromeCastMediaTrack.TrackType.VIDEO) {
          track.isSelected = Arrays.stream(newActiveTracks).anyMatch(id -> id == track.trackId);
        }
      }
    }
  }

  /**
   * Picks the subtitle option to start with. In trailer mode, non-live playback uses
   * findTrackOrDefault and live linear playback uses the default. Live non-linear playback uses
   * the track matching the code from getAvatarUrl of the active profile settings when those
   * settings are locked, and the default otherwise. Without a connection the result is
   * findTrackOrDefault.
   */
  public final BaseLanguage getTrackToSelect(boolean isLive, boolean isLinearPlayback) {
    if (appConfig.isTrailer()) {
      if (!isLive) {
        TrackSelector.SelectionOptions subtitleSelection = getSubtitleSelection();
        return subtitleSelection == null ? null
          : ((AbstractTrackSelector.TrackSelection) subtitleSelection).findTrackOrDefault();
      }
      if (isLinearPlayback) {
        TrackSelector.SelectionOptions subtitleSelection = getSubtitleSelection();
        return subtitleSelection == null ? null
          : ((AbstractTrackSelector.TrackSelection) subtitleSelection).defaultTrack;
      }
      TeltaRel2 profile = teltaRelHolder.getActiveProfile();
      ProfileSettings2 profileSettings = profile == null ? null : profile.profileSettings;
      // A missing profile or missing settings counts as unlocked, so the default is returned.
      if (profileSettings == null || !profileSettings.isLocked()) {
        TrackSelector.SelectionOptions subtitleSelection = getSubtitleSelection();
        return subtitleSelection == null ? null
          : ((AbstractTrackSelector.TrackSelection) subtitleSelection).defaultTrack;
      }
      TrackSelector.SelectionOptions subtitleSelection = getSubtitleSelection();
      BaseLanguage fromCode = subtitleSelection == null ? null
        : ((AbstractTrackSelector.TrackSelection) subtitleSelection)
          .findSubtitleTrackByCode(profileSettings.getAvatarUrl());
      if (fromCode == null) {
        TrackSelector.SelectionOptions fallbackSelection = getSubtitleSelection();
        return fallbackSelection == null ? null
          : ((AbstractTrackSelector.TrackSelection) fallbackSelection).defaultTrack;
      }
      return fromCode;
    }
    if (!appConfig.isConnected()) {
      TrackSelector.SelectionOptions subtitleSelection = getSubtitleSelection();
      return subtitleSelection == null ? null
        : ((AbstractTrackSelector.TrackSelection) subtitleSelection).findTrackOrDefault();
    }

    // When connected, the track for the LINEAR or VOD playback type wins. If there is none, linear
    // playback falls back to the default.
    TrackSelector.SelectionOptions subtitleSelection = getSubtitleSelection();
    BaseLanguage forPlayback = subtitleSelection == null ? null
      : ((AbstractTrackSelector.TrackSelection) subtitleSelection).findTrackForPlaybackType(
        isLinearPlayback ? AbstractTrackSelector.PlaybackType.LINEAR : AbstractTrackSelector.PlaybackType.VOD);
    if (forPlayback != null) {
      return forPlayback;
    }
    if (isLinearPlayback) {
      TrackSelector.SelectionOptions defaultSelection = getSubtitleSelection();
      return defaultSelection == null ? null
        : ((AbstractTrackSelector.TrackSelection) defaultSelection).defaultTrack;
    }

    // VOD with no playback-type match: a subtitle is looked up by the getSessionId code, and an
    // audio track is looked up for the locale.
    TrackSelector.SelectionOptions codeSelection = getSubtitleSelection();
    BaseLanguage byCode = codeSelection == null ? null
      : ((AbstractTrackSelector.TrackSelection) codeSelection).findSubtitleTrackByCode(localeConfig.getSessionId());
    TrackSelector.SelectionOptions audioSelection = getAudioSelection();
    BaseLanguage byLocale = audioSelection == null ? null
      : ((AbstractTrackSelector.TrackSelection) audioSelection).findTrackForLocale(localeConfig.getLocale());

    // Subtitles are only picked when they differ from the audio language
    boolean languagesDiffer = !Objects.equals(byCode == null ? null : byCode.getLanguageCode(),
      byLocale == null ? null : byLocale.getLanguageCode());
    // Example: a code match with language code fr against a locale audio track with en returns the
    // fr subtitle. If both are en, or no subtitle matched, the default is returned.
    if (byCode == null || !languagesDiffer) {
      TrackSelector.SelectionOptions defaultSelection = getSubtitleSelection();
      return defaultSelection == null ? null
        : ((AbstractTrackSelector.TrackSelection) defaultSelection).defaultTrack;
    }
    return byCode;
  }

  public final void initialize(Context context, boolean isLive, boolean isLinearPlayback, List<ChromeCastMediaTrack> tracks) {
    this.tracks = tracks;
    // The trailer check comes first, so the trailer setup state wins even when the account is also
    // connected.
    SetupState setupState = appConfig.isTrailer()
      ? new SetupState.InitialSetupState(isLive)
      : appConfig.isConnected()
        ? new SetupState.LinearSetupState(isLinearPlayback)
        : SetupState.IdleSetupState.INSTANCE;

    AbstractTrackSelector trackSelector = new SubtitleOffTrackSelector(setupState);
    // The listener is attached before setTracks, so any selection callbacks raised while tracks
    // are loaded still reach this instance.
    trackSelector.listener = selectionListener;
    // trackSelector is assigned only after this call. Anything setTracks reads through this
    // class's selection getters still sees the previous selector, or null on the first call.
    trackSelector.setTracks(context, this);
    this.trackSelector = trackSelector;
  }
}
