/*
 * Builds the audio and subtitle track lists the player offers and keeps the viewer's language
 * choice across sessions. updateStore takes the player's capabilities, gives every track a display
 * name and stores the lists in two inner StreamLanguageProvider objects, one per LanguageType,
 * with the subtitle default item put in front of the subtitle list. Each inner provider reads the
 * current selection from the stored capabilities. select saves the chosen code in HorizonConfig
 * and its option name in preferences, which getPreselectedTrack later reads to pick a track.
 * Subclasses supply the concrete language objects through createPreselectedItem and
 * createLanguage.
 */
package com.ralrevex.orionandroid.player.language;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.settings.IConfiguration;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.helper.LanguageCodesList;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;
import com.ralrevex.orionandroid.xcore.gson.langs.Code;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class AbstractLanguageProvider implements ILanguageProvider {
    private final StreamLanguageProvider audioProvider;
    private final StreamLanguageProvider subsProvider;
    /**
     * Set by setOnLanguageSelect and notified only from select; while null, a selection is still
     * saved but nobody is told.
     */
    private ILanguageSelectionListener listener;
    /**
     * Null until the first updateStore with non-null arguments; getCurrentTrack returns null until
     * then.
     */
    private IPlayerLanguageCapabilities capabilities;
    private final LanguageCodesList languageCodes;

    public AbstractLanguageProvider(IPlayerLanguage subsDefaultItem, IPlayerLanguage audioDefaultItem) {
        subsProvider = new StreamLanguageProvider(LanguageType.SUBS, subsDefaultItem);
        audioProvider = new StreamLanguageProvider(LanguageType.AUDIO, audioDefaultItem);
        this.languageCodes = LanguageCodesList.get(ContextHolder.get());
    }

    /**
     * A control that shows the player's audio and subtitle choice, handed the provider once the
     * player has one.
     */
    public interface LangProviderUpdate {
        void updateLangProvider(ILanguageProvider langProvider);
    }

    protected abstract IPlayerLanguage createPreselectedItem(String code, String displayName);

    protected abstract IPlayerLanguage createLanguage(int index, String displayName, String displayCode);

    @Override
    public void updateStore(Context context, IPlayerLanguageCapabilities capabilities) {
        // A null context or capabilities leaves the previous lists and capabilities in place
        // rather than clearing them.
        if (context == null || capabilities == null) {
            return;
        }
        this.capabilities = capabilities;

        audioProvider.tracks = getAudioInfo(this.capabilities.getAudioInfo(), LanguageType.AUDIO);

        List<IPlayerLanguage> siList = getAudioInfo(this.capabilities.getSubtitlesInfo(), LanguageType.SUBS);
        // The default item goes first only when a subtitle track exists, so one subtitle track
        // gives two entries and isAvailable turns true, while audio needs two real tracks for the
        // same.
        if (!siList.isEmpty()) {
            siList.add(0, this.subsProvider.getDefaultItem());
        }
        subsProvider.tracks = siList;
    }

    /**
     * Serves both track types: it sets display names on the given list in place and returns that
     * same list.
     */
    @Nullable
    private List<IPlayerLanguage> getAudioInfo(List<IPlayerLanguage> info, @LanguageType String type) {
        applyDisplayNames(info, type);
        return info;
    }

    /**
     * Precedence per track: an empty code gets the type's placeholder, an audio-description code
     * gets the description string, a known code with a native name gets that name, and any other
     * code is shown capitalized word by word. With isVtr every resulting name is then capitalized
     * word by word as well.
     */
    private void applyDisplayNames(List<IPlayerLanguage> infos, @LanguageType String type) {
        for (IPlayerLanguage info : infos) {
            String code = info.getLanguageCode();
            String name;
            if (StringUtil.isEmpty(code)) {
                name = null;
            } else if (languageCodes.isAudioDescription(code)) {
                name = ContextHolder.get().getResources().getString(R.string.AUDIOTRACK_DESCRIPTION);
            } else {
                Code lCode = languageCodes.getLanguageCode(code);
                if (lCode != null && !StringUtil.isEmpty(lCode.getNativeName())) {
                    name = lCode.getNativeName();
                } else {
                    name = StringUtil.capitalizeEachWord(code);
                }
            }

            if (StringUtil.isEmpty(name)) {
                Resources resources = ContextHolder.get().getResources();
                switch (type) {
                    case LanguageType.AUDIO:
                        name = resources.getString(R.string.PLAYER_AUDIO_NAME_PLACEHOLDER);
                        break;
                    case LanguageType.SUBS:
                        name = resources.getString(R.string.PLAYER_SUBTITLE_NAME_PLACEHOLDER);
                        break;
                    default:
                        name = null;
                        break;
                }
            }
            if (IConfiguration.Impl.get().isVtr()) {
                name = StringUtil.capitalizeEachWord(name);
            }
            info.setDisplayName(name);
        }
    }

    @Override
    public IStreamLanguageProvider getAudioProvider() {
        return audioProvider;
    }

    @Override
    public IStreamLanguageProvider getSubsProvider() {
        return subsProvider;
    }

    @Override
    public void setOnLanguageSelect(ILanguageSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * One instance per LanguageType; name picks the capability getter, the HorizonConfig field and
     * the listener callback, and is also the preference key.
     */
    final class StreamLanguageProvider implements IStreamLanguageProvider {
        @LanguageType
        private final String name;

        private final IPlayerLanguage defaultItem;

        /**
         * Replaced wholesale by updateStore; null before that, which every reader treats as no
         * tracks.
         */
        private List<IPlayerLanguage> tracks;

        StreamLanguageProvider(@LanguageType String name, IPlayerLanguage defaultItem) {
            this.name = name;
            this.defaultItem = defaultItem;
        }

        @Override
        public final IPlayerLanguage getDefaultItem() {
            return defaultItem;
        }

        @Override
        public final boolean isAvailable() {
            return tracks != null && tracks.size() > 1;
        }

        @Override
        public final List<IPlayerLanguage> getTracksList() {
            return tracks == null ? Collections.<IPlayerLanguage>emptyList() : Collections.unmodifiableList(tracks);
        }

        @Override
        public final IPlayerLanguage getCurrentTrack() {
            if (capabilities == null) {
                return null;
            }
            // A selection equal to the default item is returned unchanged. Otherwise the first
            // track matching both language code and option name (two nulls count as equal) is
            // rebuilt through createLanguage, with the option name as display name: selected code
            // en with option Stereo and a track en/Stereo at index 2 gives createLanguage(2,
            // "Stereo", "en"). With no match the capability's own object is returned.
            IPlayerLanguage selectedTrack;
            if (StringUtil.isEquals(LanguageType.AUDIO, this.name)) {
                selectedTrack = capabilities.getSelectedAudioLocale();
            } else {
                selectedTrack = capabilities.getSelectedSubtitlesLocale();
            }
            if (tracks != null && selectedTrack != null && !selectedTrack.equals(this.defaultItem)) {
                for (int k = 0; k < tracks.size(); k++) {
                    IPlayerLanguage in = tracks.get(k);
                    if (in != null) {
                        String selectedTrackLangCode = selectedTrack.getLanguageCode();
                        String selectedTrackOptionName = selectedTrack.getOptionName();
                        boolean sameLangCode = isSameValue(selectedTrackLangCode, in.getLanguageCode());
                        boolean sameOptionName = isSameValue(selectedTrackOptionName, in.getOptionName());
                        if (sameLangCode && sameOptionName) {
                            return createLanguage(
                                    in.getIndex(),
                                    in.getOptionName(),
                                    in.getLanguageCode());
                        }
                    }
                }
            }
            return selectedTrack;
        }

        private boolean isSameValue(String value1, String value2) {
            return value1 == null && value2 == null || value1 != null && value1.equals(value2);
        }

        @Override
        public final IPlayerLanguage getPreselectedTrack() {
            IPlayerLanguage defaultItem = getDefaultItem();
            String currentCode = null;
            // The saved code comes from select(). With nothing saved, the default item is returned
            // without reading tracks. With a saved code and no tracks yet, no track can match.
            switch (name) {
                case LanguageType.AUDIO:
                    currentCode = HorizonConfig.getInstance().getPlayerAudioLanguage();
                    break;
                case LanguageType.SUBS:
                    currentCode = HorizonConfig.getInstance().getPlayerSubtitlesLanguage();
                    break;
            }
            if (currentCode == null) {
                return defaultItem;
            }
            // An exact code match returns at once; meanwhile the position of the last
            // audio-description track seen is kept as a fallback.
            int subsDescriptionPosition = -1;
            for (int k = 0; tracks != null && k < tracks.size(); k++) {
                IPlayerLanguage track = tracks.get(k);
                if (StringUtil.isEquals(track.getLanguageCode(), currentCode)) {
                    return track;
                }
                if (languageCodes.isAudioDescription(track.getLanguageCode())) {
                    subsDescriptionPosition = k;
                }
            }
            boolean isDecriptionAudio = languageCodes.isAudioDescription(currentCode);
            // A saved audio-description code without an exact match still picks the last
            // audio-description track; with description tracks at positions 1 and 3, track 3 is
            // returned.
            if (isDecriptionAudio && subsDescriptionPosition >= 0) {
                return tracks.get(subsDescriptionPosition);
            }

            // No track matches, so an item is rebuilt from the saved code and the option name
            // select stored under this provider's key; that name is null if nothing was stored.
            String nullNativeName = PreferenceHelper.getString(name, null);
            return createPreselectedItem(currentCode, nullNativeName);

        }

        @Override
        public final IPlayerLanguage findPreselectedInAvailable() {
            // Looks for the preselected code among the tracks, first case-sensitively, then
            // ignoring case; an empty code, no tracks or no match give the default item.
            IPlayerLanguage selectedTrack = getPreselectedTrack();
            IPlayerLanguage trackToSelect = getDefaultItem();
            if (selectedTrack == null || tracks == null || tracks.isEmpty()) {
                return trackToSelect;
            }
            String langCode = selectedTrack.getLanguageCode();
            if (StringUtil.isEmpty(langCode)) {
                return trackToSelect;
            }
            for (IPlayerLanguage track : tracks) {
                if (langCode.equals(track.getLanguageCode())) {
                    return track;
                }
            }
            for (IPlayerLanguage track : tracks) {
                if (langCode.equalsIgnoreCase(track.getLanguageCode())) {
                    return track;
                }
            }
            return trackToSelect;
        }

        @Override
        public final IPlayerLanguage findPreselectedOrByLocaleInAvailable(@Nullable Locale locale) {
            IPlayerLanguage selectedTrack = getPreselectedTrack();
            IPlayerLanguage trackToSelect = getDefaultItem();
            if (selectedTrack == null || tracks == null || tracks.isEmpty()) {
                return trackToSelect;
            }
            String langCode = selectedTrack.getLanguageCode();
            if (!StringUtil.isEmpty(langCode)) {
                for (IPlayerLanguage track : tracks) {
                    if (langCode.equals(track.getLanguageCode())) {
                        return track;
                    }
                }
                for (IPlayerLanguage track : tracks) {
                    if (langCode.equalsIgnoreCase(track.getLanguageCode())) {
                        return track;
                    }
                }
            }
            // Reached only when the code found nothing: the locale's language name, as given for
            // the default display locale, is compared ignoring case with each track's display name
            // from applyDisplayNames.
            if (locale != null) {
                String language = locale.getDisplayLanguage();
                for (IPlayerLanguage track : tracks) {
                    if (StringUtil.isEqualsIgnoreCase(language, track.getDisplayName())) {
                        return track;
                    }
                }
            }
            return trackToSelect;
        }


        @Override
        public final void select(IPlayerLanguage track) {
            // Re-selecting the current track saves nothing and does not call the listener;
            // equality is what the subclass's language objects define.
            if (track == null || track.equals(getCurrentTrack())) {
                return;
            }
            if (name != null) {
                final String languageCode = track.getLanguageCode();
                switch (name) {
                    case LanguageType.AUDIO:
                        HorizonConfig.getInstance().setPlayerAudioLanguage(languageCode);
                        break;

                    case LanguageType.SUBS:
                        HorizonConfig.getInstance().setPlayerSubtitlesLanguage(languageCode);
                        break;
                }
                // The option name is stored under the LanguageType value, and getPreselectedTrack
                // reads it back as the display name of a rebuilt item.
                PreferenceHelper.set(name, track.getOptionName());
            }
            if (listener != null) {
                // Audio goes to onLanguageAudioSelect; any other type goes to
                // onLanguageSubtitlesSelect.
                if (StringUtil.isEquals(name, LanguageType.AUDIO)) {
                    listener.onLanguageAudioSelect(track);
                    return;
                }
                listener.onLanguageSubtitlesSelect(track);
            }
        }
    }

    /**
     * The two values are the only provider names and also the preference keys for saved option
     * names.
     */
    @StringDef({LanguageType.AUDIO, LanguageType.SUBS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LanguageType {
        String AUDIO = "languageNameAudio", SUBS = "languageNameSubs";
    }
}
