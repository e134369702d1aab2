/*
 * Picks audio and subtitle tracks, labels them and remembers the user's choice. The constructor
 * builds one TrackSelection per type and a starting PredefinedLanguage from the country repository
 * and the cached audio id; setTracks then loads the lists from a TrackSource and labels them. A
 * TrackSelection finds its current track through selectTrack, which matches the stored or
 * configured language against track codes. applySelection writes a new choice into the shared
 * selection field, the repository and settings, then tells the listener. Subclasses decide how
 * track objects are built through newTrack and newLanguageTrack.
 */
package track.selection;

import android.content.Context;
import android.content.res.Resources;

import capabilities.DeviceFeatures;
import app.util.CommonExtensionsKt;
import app.cq5.ConfigProvider;
import app.countries.CountryRepository;
import cast.language.BaseLanguage;
import cast.language.LanguageCodeModel;
import cast.language.LanguageDisplayInfo;
import cast.language.PredefinedLanguage;
import cast.language.SetupState;
import app.model.settings.SettingsHolder;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.util.text.StringHelper;
import app.theme2.CursorUtils;
import app.query.util.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractTrackSelector implements TrackSelector {

    /**
     * One holder per type; both are inner TrackSelection objects that read this selector's
     * selection, trackSource and listener.
     */
    public final TrackSelection subsSelection;
    public final TrackSelection audioSelection;
    /**
     * Null until setTracks gets a non-null source; getPreferredTrack returns null until then.
     */
    public TrackSource trackSource;
    /**
     * May stay null, in which case applySelection changes state without notifying anyone.
     */
    public SelectionListener listener;

    /**
     * getValue() is called on each holder at every use. This one gives DeviceFeatures, read only
     * by assignLabels to decide whether labels get capitalized words.
     */
    public final ff0.c_2<DeviceFeatures> settingsLazy = lh0.b_2.B(DeviceFeatures.class, null, null, 6);
    /**
     * Gives the ConfigProvider whose original languages are the last-resort audio choice in
     * selectTrack.
     */
    public final ff0.c_2<ConfigProvider> playbackLazy = lh0.b_2.B(ConfigProvider.class, null, null, 6);
    /**
     * Gives the CountryRepository that turns codes into LanguageCodeModel objects and stores the
     * chosen countries.
     */
    public final ff0.c_2<CountryRepository> trackProviderLazy = lh0.b_2.B(CountryRepository.class, null, null, 6);
    /**
     * Gives the SettingsStore holding each type's last chosen option name under the LanguageType
     * key.
     */
    public final ff0.c_2<SettingsStore> playerLazy = lh0.b_2.B(SettingsStore.class, null, null, 6);
    /**
     * Gives the SettingsHolder whose cachedValue carries the audio track id.
     */
    public final ff0.c_2<SettingsHolder> audioSettingsLazy = lh0.b_2.B(SettingsHolder.class, null, null, 6);
    /**
     * applySelection swaps in a new object rather than changing this one; selectTrack reads its
     * audio country and audio id.
     */
    public PredefinedLanguage selection;


    /**
     * Used by getStringResource to resolve strings by name; it is assigned last in the
     * constructor.
     */
    public final Context context;

    public AbstractTrackSelector(SetupState predefinedParam, BaseLanguage defaultSubs, BaseLanguage defaultTrack) {
        // Field initializers, the service holders included, run right after this call, so the body
        // below can already read them.
        super();
        subsSelection = new TrackSelection(LanguageType.SUBS, defaultSubs);
        audioSelection = new TrackSelection(LanguageType.AUDIO, defaultTrack);
        // Audio starts from the repository's selected country, subtitles from the setup-dependent
        // country below.
        LanguageCodeModel audioLanguage = trackProviderLazy.getValue().getSelectedCountry();
        LanguageCodeModel subtitlesLanguage = getLastUserCountry(trackProviderLazy.getValue(), predefinedParam);
        SettingsHolder audioSettings = audioSettingsLazy.getValue();
        String cachedAudioId = audioSettings.cachedValue;
        // A missing or empty cached audio id is refilled from preferences before use.
        if (cachedAudioId == null || cachedAudioId.length() == 0) {
            audioSettings.cachedValue = audioSettings.settingPreferences.getEnvironment();
        }
        String audioId = audioSettings.cachedValue;
        // If preferences have no id either, construction fails here.
        if (audioId == null) {
            throw new IllegalStateException("Required value was null.");
        }
        selection = new PredefinedLanguage(audioLanguage, subtitlesLanguage, audioId);
        context = CursorUtils.get();
    }

    /**
     * True when both are null or both hold equal text; ("en", null) gives false.
     */
    public static boolean equalsNullable(final String a, final String b) {
        return a == null && b == null || a != null && a.equals(b);
    }

    /**
     * Each constant carries the settings key under which applySelection stores the chosen option
     * name and selectTrack reads it back.
     */
    public enum LanguageType {

        SUBS("languageNameSubs"),

        AUDIO("languageNameAudio");

        private String value;

        LanguageType(String value) {
            this.value = value;
        }

        public static String getLabelKey(LanguageType type) {
            return type.value;
        }
    }

    /**
     * Names the repository slot a subtitle choice is saved to: LINEAR the override country, VOD
     * the fallback country, UNIFIED the default fallback.
     */
    public enum PlaybackType {

        UNIFIED,

        LINEAR,

        VOD;

    }

    /**
     * Starting subtitle country: none during initial setup, the override or fallback country for a
     * linear setup state depending on its flag, and the detected country for any other state, null
     * included.
     */
    private static LanguageCodeModel getLastUserCountry(CountryRepository repository, SetupState predefined) {
        if (predefined instanceof SetupState.InitialSetupState) {
            SetupState.InitialSetupState initialSetupState = (SetupState.InitialSetupState) predefined;
            return initialSetupState.isInitialSetup ? null : repository.getDetectedCountry();
        } else if (predefined instanceof SetupState.LinearSetupState) {
            SetupState.LinearSetupState linearSetupState = (SetupState.LinearSetupState) predefined;
            return linearSetupState.isLinearPlayback
                    ? repository.getOverrideCountry()
                    : repository.getFallbackCountry();
        } else {
            return repository.getDetectedCountry();
        }
    }

    /**
     * @param target track we are matching against
     * @param tracks the tracks we are matching against
     * @param defaultSelection selection in case no match found
     * @return track to select
     */
    public static BaseLanguage findMatchingTrack(BaseLanguage target, List<BaseLanguage> tracks, BaseLanguage defaultSelection) {
        // Missing input, or a target without a language code, falls back to the default.
        if (target == null || tracks == null || tracks.isEmpty()) {
            return defaultSelection;
        }
        String languageCode = target.getLanguageCode();
        if (StringUtils.isEmptyValue(languageCode)) {
            return defaultSelection;
        }
        // An exact code match beats a case-insensitive one anywhere in the list: for target "eng"
        // and tracks [ENG, eng] the second is returned.
        for (BaseLanguage subtitle : tracks) {
            if (languageCode.equals(subtitle.getLanguageCode())) {
                return subtitle;
            }
        }
        for (BaseLanguage subtitle : tracks) {
            if (languageCode.equalsIgnoreCase(subtitle.getLanguageCode())) {
                return subtitle;
            }
        }
        return defaultSelection;
    }

    /**
     * Finds corresponding {@link BaseLanguage} in tracks list using preferred country (Locale)
     *
     * @param countryLocale
     *         preferred country
     * @param tracks
     *         {@link List} of tracks
     * @param track
     *         default track
     *
     * @return {@link BaseLanguage} from tracks found by locale or default track passed by parameters
     */
    public static BaseLanguage findTrackByLocale(Locale countryLocale, List<BaseLanguage> tracks, BaseLanguage track) {
        if (countryLocale == null) {
            return track;
        }
        BaseLanguage selection = track;
        // Uses the language's display name in the default locale, compared through
        // equalsIgnoreCaseNullSafe with the labels assignLabels set; a German locale under an
        // English default can match a track labeled German.
        String countryName = countryLocale.getDisplayLanguage();
        for (BaseLanguage t : tracks) {
            if (StringUtils.equalsIgnoreCaseNullSafe(countryName, t.getDisplayName())) {
                selection = t;
                break;
            }
        }
        return selection;
    }

    private static boolean isSubtitles(LanguageType language) {
        return LanguageType.SUBS.equals(language);
    }

    /**
     * Priority follows langCodes, not track order: codes [fra, eng] over tracks [eng, fra] return
     * the fra track. Null when there are no codes or nothing matches, ignoring case.
     */
    public final BaseLanguage findTrackByCodes(final List<BaseLanguage> tracks, final List<String> langCodes) {
        if (langCodes.isEmpty()) {
            return null;
        }

        for (final String languageCode : langCodes) {
            for (int i = 0; i < tracks.size(); i++) {
                final BaseLanguage track = tracks.get(i);
                if (languageCode.equalsIgnoreCase(track.getLanguageCode())) {
                    return track;
                }
            }
        }
        return null;
    }

    public final BaseLanguage selectTrack(LanguageType language, List<BaseLanguage> tracks, BaseLanguage defaultValue, boolean isOfflinePlayback) {

        LanguageCodeModel selectedCountry;
        String selectedLanguageId;

        // Audio starts from the stored selection; subtitles ask the repository each time, using
        // the default fallback offline and otherwise the country for the content language in
        // preferences.
        switch (language) {

            case AUDIO:
                selectedCountry = selection.audioLanguage;
                break;
            case SUBS:
                CountryRepository repository = trackProviderLazy.getValue();
                selectedCountry = isOfflinePlayback
                        ? repository.defaultFallback
                        : repository.findCountry(repository.settingsPreferences.getContentLanguage(), true);
                break;
            default:
                selectedCountry = null;
        }

        // Only audio carries a preferred track id; for subtitles it stays null, also in any track
        // built at the end.
        if (LanguageType.AUDIO.equals(language)) {
            selectedLanguageId = selection.audioId;
        } else {
            selectedLanguageId = null;
        }

        // The configured original languages are the audio fallback when no country or listed match
        // is found.
        final List<String> langCodes = playbackLazy.getValue().getOriginalLanguages();
        // With no country, subtitles get the default and audio gets the first original-language
        // track, if there is one.
        if (selectedCountry == null) {
            if (language.equals(LanguageType.AUDIO)) {
                final BaseLanguage track = findTrackByCodes(tracks, langCodes);
                if (track != null) {
                    return track;
                }
            }

            return defaultValue;
        }

        BaseLanguage result = null;
        int restrictedSaved = -1;
        // Subtitles take the first track of the country. Audio returns at once on a track whose id
        // equals the stored audio id and otherwise keeps the last track of the country. A
        // non-matching track with a restricted code has its index remembered, the last one
        // winning.
        for (int i = 0; i < tracks.size(); i++) {
            BaseLanguage track = tracks.get(i);
            String langCode = track.getLanguageCode();
            if (matchesLanguage(selectedCountry, langCode)) {
                if (isSubtitles(language)) {
                    return track;
                } else if (LanguageType.AUDIO.equals(language)) {
                    if (StringUtils.equalsNullSafe(selectedLanguageId, track.getId())) {
                        return track;
                    }
                    result = track;
                }

            } else if (StringUtils.hasLength(langCode) && trackProviderLazy.getValue().isRestrictedCode(langCode)) {
                restrictedSaved = i;
            }
        }

        if (result != null) {
            return result;
        }

        // If the chosen country is itself restricted, the last restricted-code track stands in for
        // it.
        if (trackProviderLazy.getValue().isRestricted(selectedCountry) && restrictedSaved >= 0) {
            return tracks.get(restrictedSaved);
        }
        if (language.equals(LanguageType.AUDIO)) {
            final BaseLanguage track = findTrackByCodes(tracks, langCodes);
            if (track != null) {
                return track;
            }
        }
        // No listed track fits, so the subclass builds one for the country's alpha-3b code,
        // labeled with the option name last stored for this type or an empty string; French
        // subtitles with no French track give newLanguageTrack(null, "fre", storedName).
        return newLanguageTrack(selectedLanguageId, selectedCountry.getAlpha3b(),
                playerLazy.getValue().getValue(LanguageType.getLabelKey(language), ""));
    }

    /**
     * Returns the live holder, so callers see later setTracks and applySelection effects.
     */
    @Override
    public SelectionOptions getSubsOptions() {
        return subsSelection;
    }

    @Override
    public SelectionOptions getAudioOptions() {
        return audioSelection;
    }

    @Override
    public void setTracks(Context context, TrackSource newTracks) {
        // Null input leaves the previous lists and source in place.
        if (context == null || newTracks == null) {
            return;
        }
        trackSource = newTracks;

        // Lists are kept as the source returns them and then changed: labels are set on their
        // tracks and the subtitle list gets an insertion, so it must accept add.
        audioSelection.tracks = trackSource.getAudioTracks();
        assignLabels(audioSelection.tracks, AbstractTrackSelector.LanguageType.AUDIO);

        subsSelection.tracks = trackSource.getSubtitleTracks();
        assignLabels(subsSelection.tracks, AbstractTrackSelector.LanguageType.SUBS);
        // The default entry goes first only after labeling, so it keeps its own name, and only
        // when real subtitles exist, so an empty list stays empty.
        if (!subsSelection.tracks.isEmpty()) {
            subsSelection.tracks.add(0, subsSelection.defaultTrack);
        }
    }

    /**
     * Looks a string up by name at run time; getIdentifier returns 0 for an unknown name, which
     * becomes a NotFoundException for the caller to catch.
     */
    public final String getStringResource(String resourceName) {
        Resources res = context.getResources();
        int resource = res.getIdentifier(resourceName, "string", context.getPackageName());
        if (resource == 0) throw new Resources.NotFoundException();
        return res.getString(resource);
    }

    /**
     * Labels a code that has no string of its own, from the prefix's UND string: "UND" itself
     * gives just that label, any other code such as "XYZ" gives "(XYZ) label". A missing UND
     * string throws.
     */
    public final String formatUndetermined(String langPrefix, String language) {
        String undLabel = getStringResource(langPrefix + "UND");
        if ("UND".equals(language)) {
            return undLabel;
        }
        return String.format("(%s) %s", language, undLabel);
    }

    /**
     * The first pass names every track and counts how many share each name; the second, for audio
     * only, numbers duplicates in list order, so two English tracks become "English 1" and
     * "English 2" while unique names stay as they are. Subtitle duplicates keep the same label.
     */
    public final void assignLabels(List<BaseLanguage> languages, LanguageType languageType) {

        String resId = "";
        Map<String, LanguageDisplayInfo> uniqueMap = new HashMap<>();
        for (BaseLanguage each : languages) {
            String displayName;
            String langCode = each.getLanguageCode();
            String langPrefix;
            // A null type fails at this switch.
            switch (languageType) {
                case AUDIO:
                    langPrefix = "PLAYER_AUDIO_LANG_";
                    break;
                case SUBS:
                    langPrefix = "PLAYER_SUBTITLE_LANG_";
                    break;
                default:
                    throw new IllegalArgumentException(StringHelper.newBuilder("Language type should be one of [")
                            .append(LanguageType.AUDIO)
                            .append(", ")
                            .append(LanguageType.SUBS)
                            .append("]").toString());
            }
            // Known codes are normalized through the repository to alpha-3b, or alpha-3t, unknown
            // ones are kept, and both are upper-cased with the root locale so the resource name
            // does not depend on the device locale; audio "eng" looks up PLAYER_AUDIO_LANG_ENG.
            if (StringUtils.hasLength(langCode)) {
                LanguageCodeModel languageCodeModel = trackProviderLazy.getValue().findCountry(langCode, true);
                if (languageCodeModel != null) {
                    langCode = languageCodeModel.getAlpha3bOrAlpha3t();
                }
                langCode = langCode.toUpperCase(Locale.ROOT);
                resId = StringHelper.concatStrings(langPrefix, langCode);
                try {
                    displayName = getStringResource(resId);
                } catch (Resources.NotFoundException e) {
                    displayName = formatUndetermined(langPrefix, langCode);
                }
            } else {
                displayName = formatUndetermined(langPrefix, "UND");
            }
            // Capitalizing happens before counting, so duplicates are found on the final label.
            if (settingsLazy.getValue().isYearlyEnabled()) {
                displayName = CommonExtensionsKt.capitalizeWords(displayName);
            }
            // LanguageDisplayInfo pairs how many tracks share a name with the next number to hand
            // out, starting at 1.
            LanguageDisplayInfo langInfo = uniqueMap.get(displayName);
            if (langInfo == null) {
                langInfo = new LanguageDisplayInfo(1, 1);
            } else {
                langInfo = new LanguageDisplayInfo(langInfo.count + 1, 1);
            }
            uniqueMap.put(displayName, langInfo);

            each.setDisplayName(displayName);
        }

        if (LanguageType.AUDIO.equals(languageType)) {
            for (BaseLanguage each : languages) {
                String languageName = each.getDisplayName();
                LanguageDisplayInfo langInfo = uniqueMap.get(languageName);
                // Names used once are left unnumbered.
                if (langInfo == null || langInfo.count <= 1) {
                    continue;
                }
                int displayNumber = langInfo.displayNumber;
                String displayName = languageName + " " + displayNumber;
                each.setDisplayName(displayName);
                // The next number is stored under the unnumbered name, which is the key every
                // duplicate shares.
                uniqueMap.put(languageName, new LanguageDisplayInfo(langInfo.count, langInfo.displayNumber + 1));
            }
        }
    }


    /**
     * A track matches when its code equals the model's alpha-3b, alpha-3t or alpha-2 code, so
     * "ger", "deu" and "de" all match German. The model must not be null; each caller checks that
     * first.
     */
    public final boolean matchesLanguage(LanguageCodeModel selectedLanguage, String langCode) {
        return StringUtils.equalsNullSafe(langCode, selectedLanguage.getAlpha3b()) ||
                StringUtils.equalsNullSafe(langCode, selectedLanguage.getAlpha3t()) ||
                StringUtils.equalsNullSafe(langCode, selectedLanguage.getAlpha2());
    }

    /**
     * Builds a track from a listed track's id, index, option name and code; getPreferredTrack uses
     * it.
     */
    public abstract BaseLanguage newTrack(String id, int index, String name, String langCode);

    /**
     * Builds a track for a language with no listed track; selectTrack uses it as its last step.
     */
    public abstract BaseLanguage newLanguageTrack(String id, String code, String language);


    /**
     * Inner class: each instance reads and replaces the enclosing selector's selection and uses
     * its trackSource and listener. tracks stays null until setTracks.
     */
    public class TrackSelection implements SelectionOptions {

        public final BaseLanguage defaultTrack;
        public final LanguageType type;
        public List<BaseLanguage> tracks;

        public TrackSelection(LanguageType type, BaseLanguage defaultTrack) {
            this.type = type;
            this.defaultTrack = defaultTrack;
        }

        /**
         * One real subtitle already counts as multiple, since the default entry sits in front of
         * it, while a single audio track does not.
         */
        public boolean hasMultipleTracks() {
            return tracks != null && tracks.size() > 1;
        }

        /**
         * selectTrack may return a built track that is not in the list, so it is mapped back onto
         * a listed track by language code, or to defaultTrack.
         */
        public BaseLanguage findTrackOrDefault() {
            return findMatchingTrack(getSelectedTrack(), tracks, defaultTrack);
        }

        /**
         * Read-only view, empty before setTracks.
         */
        public List<BaseLanguage> getTracks() {
            return tracks == null
                    ? Collections.emptyList()
                    : Collections.unmodifiableList(tracks);
        }

        public BaseLanguage findSubtitleTrackByCode(String languageCode) {
            // Only a subtitle selection can return a track here; on an audio selection a match
            // ends the loop and null comes back.
            LanguageCodeModel languageCodeModel = AbstractTrackSelector.this.trackProviderLazy.getValue().findCountry(languageCode, false);
            if (languageCodeModel == null) return null;
            for (int i = 0; i < tracks.size(); i++) {
                BaseLanguage subtitle = tracks.get(i);
                String langCode = subtitle.getLanguageCode();
                if (matchesLanguage(languageCodeModel, langCode)) {
                    if (type.equals(LanguageType.SUBS)) {
                        return subtitle;
                    } else if (type.equals(LanguageType.AUDIO)) {
                        break;
                    }
                }
            }
            return null;
        }

        /**
         * The listed track in the language last chosen for this kind of playback: the country that
         * applySelection stores for LINEAR (override), VOD (fallback) or UNIFIED (default
         * fallback). Null when none is stored or no track matches.
         */
        public BaseLanguage findTrackForPlaybackType(PlaybackType playbackType) {
            CountryRepository repository = AbstractTrackSelector.this.trackProviderLazy.getValue();
            LanguageCodeModel language = playbackType == PlaybackType.LINEAR ? repository.getOverrideCountry()
                    : playbackType == PlaybackType.VOD ? repository.getFallbackCountry() : repository.defaultFallback;
            if (language == null || tracks == null) return null;
            for (BaseLanguage track : tracks) {
                if (track != null && matchesLanguage(language, track.getLanguageCode())) {
                    return track;
                }
            }
            return null;
        }

        public BaseLanguage findTrackForLocale(Locale countryLocale) {
            // After the code-and-id tier come an exact code match, a code match ignoring case,
            // then the locale's display language against labels, ending at defaultTrack. A
            // selected track without a code goes straight to the locale step.
            BaseLanguage selectedTrack = getSelectedTrack();
            List<BaseLanguage> tracks = this.tracks;
            BaseLanguage track = defaultTrack;
            if (selectedTrack != null && tracks != null && !tracks.isEmpty()) {
                String languageCode = selectedTrack.getLanguageCode();
                String id = selectedTrack.getId();
                if (StringUtils.isEmptyValue(languageCode)) {
                    return findTrackByLocale(countryLocale, tracks, track);
                }
                // a track matching both language and id wins over a language-only match
                for (BaseLanguage t : tracks) {
                    if (languageCode.equalsIgnoreCase(t.getLanguageCode()) && StringUtils.equalsNullSafe(id, t.getId())) {
                        return t;
                    }
                }
                for (BaseLanguage t : tracks) {
                    if (languageCode.equals(t.getLanguageCode())) {
                        return t;
                    }
                }
                for (BaseLanguage t : tracks) {
                    if (languageCode.equalsIgnoreCase(t.getLanguageCode())) {
                        return t;
                    }
                }
                return findTrackByLocale(countryLocale, tracks, track);
            }
            return track;
        }

        public BaseLanguage getPreferredTrack() {
            BaseLanguage selectedTrack = null;
            // Without a source the result is null. The source's default is returned as is when it
            // equals defaultTrack or is not listed; otherwise a new track is built from the listed
            // entry whose code, option name and id all equal it, taking that entry's index.
            if (trackSource != null) {
                if (LanguageType.AUDIO.equals(type)) {
                    selectedTrack = trackSource.getDefaultAudioTrack();
                } else {
                    selectedTrack = trackSource.getDefaultSubtitleTrack();
                }
                if (tracks != null && selectedTrack != null && !selectedTrack.equals(this.defaultTrack)) {
                    for (int i = 0; i < tracks.size(); i++) {
                        BaseLanguage track = tracks.get(i);
                        if (track != null) {
                            String langCode = selectedTrack.getLanguageCode();
                            String optionName = selectedTrack.getOptionName();
                            String id = selectedTrack.getId();
                            if (equalsNullable(langCode, track.getLanguageCode()) &&
                                    equalsNullable(optionName, track.getOptionName()) &&
                                    equalsNullable(id, track.getId())
                                    ) {
                                return newTrack(track.getId(), track.getIndex(), track.getOptionName(), track.getLanguageCode());
                            }
                        }
                    }
                }
            }
            return selectedTrack;
        }

        public BaseLanguage getSelectedTrack() {
            // Always the online rule for subtitles, over the read-only list.
            return selectTrack(this.type, getTracks(), defaultTrack, false);
        }

        /**
         * Runs in three steps: map the playback kind, persist the choice for this type, then
         * notify the listener.
         */
        public void applySelection(final cast.language.PlaybackType playbackInfo, final BaseLanguage selectedLanguage) {

            String langCode;

            final PlaybackType type;
            // A linear playback info maps to LINEAR or VOD by its flag; anything else, null
            // included, to UNIFIED.
            if (playbackInfo instanceof cast.language.PlaybackType.LinearPlaybackType) {
                cast.language.PlaybackType.LinearPlaybackType linearPlayback = (cast.language.PlaybackType.LinearPlaybackType) playbackInfo;
                type = linearPlayback.isLinearPlayback
                        ? PlaybackType.LINEAR
                        : PlaybackType.VOD;
            } else {
                type = PlaybackType.UNIFIED;
            }

            if (this.type != null && selectedLanguage != null) {
                langCode = selectedLanguage.getLanguageCode();
                // The code is resolved to a country model that may be null; the second argument
                // depends on a session flag.
                LanguageCodeModel language = trackProviderLazy.getValue().findCountry(langCode, !SessionState.getInstance().isRalriTecActive());

                CountryRepository cookieRepository = AbstractTrackSelector.this.trackProviderLazy.getValue();
                switch (this.type) {
                    case AUDIO:
                        LanguageCodeModel subtitlesLanguage = selection.subtitlesLanguage;
                        // The selection is rebuilt, keeping the other type's language and taking
                        // the chosen track's id, or the previous audio id when it has none.
                        selection = new PredefinedLanguage(language, subtitlesLanguage,
                                selectedLanguage.getId() != null ? selectedLanguage.getId() : selection.audioId);
                        // The audio choice also goes to the repository through setSelectedCountry.
                        cookieRepository.setSelectedCountry(language);
                        break;
                    case SUBS:
                        LanguageCodeModel audioLanguage = selection.audioLanguage;
                        selection = new PredefinedLanguage(audioLanguage, language, selection.audioId);
                        // The alpha-2 code is saved, or an empty string when there is no model or
                        // code.
                        String storedCode = "";
                        if (language != null) {
                            String alpha2 = language.getAlpha2();
                            if (alpha2 != null) {
                                storedCode = alpha2;
                            }
                        }
                        // Each playback kind has its own slot and preference, so a choice for one
                        // kind leaves the others unchanged.
                        switch (type) {
                            case LINEAR:
                                cookieRepository.overrideCountry = language;
                                cookieRepository.settingsPreferences.setRegionCodeAlt(storedCode);
                                break;
                            case VOD:
                                cookieRepository.fallbackCountry = language;
                                cookieRepository.settingsPreferences.setDisplayName(storedCode);
                                break;
                            case UNIFIED:
                                cookieRepository.defaultFallback = language;
                                cookieRepository.settingsPreferences.setProfileId(storedCode);
                                break;
                        }
                        break;
                }

                String optionName = selectedLanguage.getOptionName();
                // The option name is kept under the type's key; selectTrack labels built tracks
                // with it.
                playerLazy.getValue().putValue(LanguageType.getLabelKey(this.type), optionName);
                String id = selectedLanguage.getId();
                // Audio ids go to preferences and to cachedValue, the field the constructor reads
                // for the starting audio id.
                if (LanguageType.AUDIO.equals(this.type) && id != null) {
                    SettingsHolder audioSettings = audioSettingsLazy.getValue();
                    audioSettings.settingPreferences.setLastQuery(id);
                    audioSettings.cachedValue = id;
                }
            }

            // The listener hears only of choices that differ from the source's preferred track
            // under BaseLanguage.equals, after all state is saved; a null choice notifies nobody.
            if (selectedLanguage != null && !selectedLanguage.equals(getPreferredTrack())) {
                if (listener != null) {
                    if (LanguageType.AUDIO.equals(this.type)) {
                        listener.onAudioChanged(selectedLanguage);
                    } else {
                        listener.onSubsChanged(selectedLanguage);
                    }
                }
            }
        }

    }

}
