/*
 * Builds the TeltaRelOptions sent with a new profile. With no active profile it returns a default
 * options object. For a shared active profile it fills the session id and country fields from
 * AppSettings2 and CountryRepository. For any other active profile it copies language, subtitle,
 * audio and accessibility settings from the TeltaRel row flagged is_shared = 1. The three
 * dependencies are lazy values built in the constructor from the Koin root scope through the
 * matching getter producers, so each lookup happens on first use.
 */
package app.profile.vp;

import com.ralrevex.orionandroid.dbentities.vp.TeltaRel;
import com.ralrevex.orionandroid.xcore.impl.model.TeltaRelOptions;

import app.util2.AppUtils;
import koin.scope.KoinScopeManager;
import koin.scope.ScopeComponent;
import app.theme2.CursorUtils;
import app.countries.CountryRepository;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import cast.language.LanguageCodeModel;
import kotlin.Lazy;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.di.scope.KoinScope;
import app.settings3.AppSettings2;
import app.task.ThrowingTask;
import app.util.text.StringHelper;

/**
 * Loads current options of the profile: language, subtitles/audio etc.
 */

public final class TeltaRelOptionsLoader extends ThrowingTask implements ScopeComponent {
    /**
     * Resolves CountryRepository; read through getSettings.
     */
    public final Lazy settingsRepository;
    /**
     * Resolves AppSettings2, used here only for the session id.
     */
    public final Lazy userProvider;
    /**
     * Resolves ProfileManager to find the active profile.
     */
    public final Lazy profileProvider;

    public TeltaRelOptionsLoader() {
        // Each lazy value gets the root scope; the getters run only when getValue is first called.
        KoinScope settingsScope = getKoin().rootScope;
        settingsRepository = AppUtils.lazyValue(new SettingsRepositoryGetter(settingsScope, null, null));
        KoinScope userScope = getKoin().rootScope;
        userProvider = AppUtils.lazyValue(new UserProviderGetter(userScope, null, null));
        KoinScope profileScope = getKoin().rootScope;
        profileProvider = AppUtils.lazyValue(new ProfileProviderGetter(profileScope, null, null));
    }

    public final CountryRepository getSettings() {
        return (CountryRepository) settingsRepository.getValue();
    }

    @Override
    public Object executeChecked() {
        final TeltaRel2 activeProfile = ((ProfileManager) profileProvider.getValue()).getActiveProfile();
        // Fallback returned unchanged when there is no active profile.
        TeltaRelOptions options = new TeltaRelOptions(null, null, null, null, null, null, 63, null);

        if (activeProfile != null) {
            if (activeProfile.isSharedProfile) {
                //mapping shareprofile options to TeltaRelOptions
                String sessionId = ((AppSettings2) userProvider.getValue()).getSessionId();
                // isVpn is true exactly when a detected country exists; country is then its
                // alpha-2 code, otherwise null.
                boolean isVpn = getSettings().getDetectedCountry() != null;
                boolean restricted = getSettings().restricted;
                LanguageCodeModel detectedCountry;
                String country = isVpn && (detectedCountry = getSettings().getDetectedCountry()) != null ?
                        detectedCountry.getAlpha2() : null;
                String virtualCountry = null;
                // A restricted setting leaves virtualCountry null even when a country has been
                // selected.
                if (!restricted) {
                    LanguageCodeModel selectedCountry = getSettings().getSelectedCountry();
                    if (selectedCountry != null) {
                        virtualCountry = selectedCountry.getAlpha2();
                    }
                }
                // Only the session and country arguments are filled for a shared profile; the
                // language settings stay null.
                options = new TeltaRelOptions(sessionId, virtualCountry, country, isVpn, restricted, null, 32, null);
            } else {
                Query query = CursorUtils.newQuery();
                query.table = TeltaRel.TABLE;
                query.columns = new String[]{"option_language", "option_subtitles_language", "SHOW_SUBTITLES",
                        "option_audio_language", "AUDIO_DESCRIPTION", "SIGN_LANGUAGE"};
                query.selection = "is_shared = ?";
                // Reads the row flagged is_shared = 1; a null cursor falls back to default
                // options.
                CursorWrapper2 cursor = StringHelper.buildWithArgs(query, new Object[]{"1"}, 1);
                if (cursor == null) {
                    options = new TeltaRelOptions(null, null, null, null, null, null, 63, null);
                } else {
                    try {
                        // String columns are read from the wrapped cursor.cursor, while the
                        // boolean columns go through the wrapper's column indexes.
                        options = new TeltaRelOptions(
                                CursorUtils.getString("option_language", cursor.cursor),
                                CursorUtils.getString("option_audio_language", cursor.cursor),
                                CursorUtils.getString("option_subtitles_language", cursor.cursor),
                                CursorUtils.getBoolean(cursor.getColumnIndex("SHOW_SUBTITLES"), cursor),
                                CursorUtils.getBoolean(cursor.getColumnIndex("AUDIO_DESCRIPTION"), cursor),
                                CursorUtils.getBoolean(cursor.getColumnIndex("SIGN_LANGUAGE"), cursor)
                        );
                    } catch (Throwable e) {
                        // The cursor is closed on both paths: with the pending exception before it
                        // is rethrown, and with null after a successful read.
                        AppUtils.closeFinally(cursor, e);
                        throw e;
                    }
                    AppUtils.closeFinally(cursor, null);
                }
            }
        }

        return options;
    }

    @Override
    public KoinScopeManager getKoin() {
        // Supplies the context whose rootScope the constructor reads for all three lazy values.
        return AppUtils.getKoinContext();
    }
}
