/*
 * The constructor builds the two built-in codes and sets restricted. It then loads
 * "language_codes.json" through CountryListConverter and AssetDataSource, and falls back to an
 * empty list if the load fails. restricted is computed before that load, while countries is still
 * empty, so the selected-country lookup at that point can only match built-in or configuration
 * codes. The selected, fallback and override getters return their cached field when it is set.
 * Otherwise they look up a stored settings string on every call, without caching the result.
 */
package app.countries;

import android.content.Context;

import cast.language.LanguageCodeModel;

import app.assets2.AssetDataSource;

import app.cq5.ConfigProvider;

import app.settings.SettingsStore;

import functional.Result;


import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.kotlin.internal.j;

import kotlin.text.StringsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.ArraysKt;

/**
 * Resolves language codes against the codes loaded from "language_codes.json", the built-in
 * "nar" and "gos" codes and, optionally, the codes supported by the country configuration.
 */
public final class  CountryRepository {
    public List<LanguageCodeModel> countries;
    public final List<LanguageCodeModel> builtInCountries;
    public final ConfigProvider countryConfig;
    public final SettingsStore settingsPreferences;
    public final boolean restricted;
    public LanguageCodeModel selectedCountry;
    public LanguageCodeModel fallbackCountry;
    public LanguageCodeModel overrideCountry;

    public LanguageCodeModel defaultFallback;

    public CountryRepository(Context context, ConfigProvider countryConfig, SettingsStore settingsPreferences) {
        Object result;
        j.C(context, "context");
        j.C(countryConfig, "countryConfig");
        j.C(settingsPreferences, "settingsPreferences");
        this.countryConfig = countryConfig;
        this.settingsPreferences = settingsPreferences;
        this.countries = EmptyList.INSTANCE;
        String defaultCountry = "NAR";
        String defaultCountry1 = "GOS";
        // Both built-in models take the lowercased code for their first two fields and "" for the
        // third.
        LanguageCodeModel languageCodeModel = new LanguageCodeModel(defaultCountry.toLowerCase(), defaultCountry.toLowerCase(), "");
        String version = "XCORE_CUSTOM_CACHE_CONTROL_VERSION";
        LanguageCodeModel[] elements = {languageCodeModel,
                new LanguageCodeModel(defaultCountry1.toLowerCase(), defaultCountry1.toLowerCase(), "")};
        this.builtInCountries = ArraysKt.asList(elements);
        LanguageCodeModel selectedCountry = getSelectedCountry();

        // A null selected country counts as unrestricted. The value is fixed at construction, and
        // later calls to setSelectedCountry do not change it.
        this.restricted = selectedCountry == null ? false : isRestricted(selectedCountry);
        try {
            by.eltafen.android.xcore.source.DataSourceRequest dataSourceRequest = new by.eltafen.android.xcore.source.DataSourceRequest("language_codes.json", version);
            dataSourceRequest.b(false);
            dataSourceRequest.c(true);
            // builder.I() below runs the load on the calling thread and returns the parsed list.
            z3.g.b_2 builder = z3.g.I(context);
            builder.I = CountryListConverter.class;
            builder.Z = AssetDataSource.class;
            builder.V = dataSourceRequest;
            result = (List) builder.I();
        } catch (Throwable th) {
            // Any throwable from the load is kept as the result instead of propagating. The check
            // below then turns a failure into an empty list.
            result = nc0.a.d0(th);
        }
        Result.V(result);
        // A failed load leaves the list empty
        if (result instanceof Result.a) {
            result = EmptyList.INSTANCE;
        }
        this.countries = (List<LanguageCodeModel>) result;
    }

    /**
     * Unlike the other getters, this has no cached field, so each call looks up getContentLanguage
     * again.
     */
    public final LanguageCodeModel getDetectedCountry() {
        return findCountry(this.settingsPreferences.getContentLanguage(), true);
    }

    public final LanguageCodeModel getFallbackCountry() {
        LanguageCodeModel languageCodeModel = this.fallbackCountry;
        return languageCodeModel == null ? findCountry(this.settingsPreferences.getStoredSecret(), true) : languageCodeModel;
    }

    /**
     * Passing null clears the cached selection and stores "" through setServerUrl.
     */
    public final void setSelectedCountry(LanguageCodeModel languageCodeModel) {
        this.selectedCountry = languageCodeModel;
        String alpha2 = "";
        if (languageCodeModel != null) {
            String code = languageCodeModel.getAlpha2();
            if (code != null) {
                alpha2 = code;
            }
        }
        this.settingsPreferences.setServerUrl(alpha2);
    }

    public final LanguageCodeModel getOverrideCountry() {
        LanguageCodeModel languageCodeModel = this.overrideCountry;
        return languageCodeModel == null ? findCountry(this.settingsPreferences.getPlayerLinearSubsKey(), true) : languageCodeModel;
    }

    /**
     * Search order is the loaded list, then the built-in codes, then, only when z is true, the
     * configuration's original languages. The first match wins. Entries match case-insensitively
     * on alpha2, alpha3b or alpha3t.
     */
    public final LanguageCodeModel findCountry(String code, boolean z) {
        LanguageCodeModel languageCodeModel = null;
        boolean z2 = true;
        Iterable<LanguageCodeModel> iterable = null;
        j.C(code, "code");
        // An empty code leaves iterable null, so every search is skipped and null is returned.
        if (code.length() <= 0) {
            z2 = false;
        }
        if (z2) {
            iterable = this.countries;
        }
        if (iterable != null) {
            Iterator<LanguageCodeModel> it = iterable.iterator();
            while (it.hasNext()) {
                LanguageCodeModel next = it.next();
                if (matchesCountry(code, next)) {
                    languageCodeModel = next;
                    break;
                }
            }
            if (languageCodeModel == null) {
                Iterator<LanguageCodeModel> it2 = this.builtInCountries.iterator();
                while (it2.hasNext()) {
                    LanguageCodeModel next2 = it2.next();
                    if (matchesCountry(code, next2)) {
                        languageCodeModel = next2;
                        break;
                    }
                }
                // Optionally accept any code supported by the country configuration
                if (languageCodeModel == null && z) {
                    Iterator<String> it3 = this.countryConfig.getOriginalLanguages().iterator();
                    String str2 = null;
                    while (it3.hasNext()) {
                        String next3 = it3.next();
                        if (StringsKt.equals(next3, code, true)) {
                            str2 = next3;
                            break;
                        }
                    }
                    if (str2 != null) {
                        Locale locale = Locale.ROOT;
                        j.B(locale, "ROOT");
                        // Both fields take the configuration's spelling, not the caller's. For
                        // example, code "FRA" matching configuration entry "Fra" returns a model
                        // with "fra", "fra" and "". Locale.ROOT keeps the lowercasing independent
                        // of the device locale.
                        String lowerCase = str2.toLowerCase(locale);
                        j.B(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
                        Locale locale2 = Locale.ROOT;
                        j.B(locale2, "ROOT");
                        String lowerCase2 = str2.toLowerCase(locale2);
                        j.B(lowerCase2, "(this as java.lang.String).toLowerCase(locale)");
                        return new LanguageCodeModel(lowerCase, lowerCase2, "");
                    }
                }
            }
        }
        return languageCodeModel;
    }

    public final LanguageCodeModel getSelectedCountry() {
        LanguageCodeModel languageCodeModel = this.selectedCountry;
        return languageCodeModel == null ? findCountry(this.settingsPreferences.getPlaybackToken(), true) : languageCodeModel;
    }

    public final boolean isRestrictedCode(String code) {
        j.C(code, "code");
        // Matches case-insensitively, so "gos", "Nar" and "NAR" all return true.
        return StringsKt.equals(code, "GOS", true) || StringsKt.equals(code, "NAR", true);
    }

    public final boolean isRestricted(LanguageCodeModel code) {
        j.C(code, "code");
        // Only the alpha3b and alpha3t fields are checked; alpha2 is ignored.
        return isRestrictedCode(code.getAlpha3b()) || isRestrictedCode(code.getAlpha3t());
    }

    public final boolean matchesCountry(String str, LanguageCodeModel languageCodeModel) {
        return StringsKt.equals(str, languageCodeModel.getAlpha2(), true) || StringsKt.equals(str, languageCodeModel.getAlpha3b(), true) || StringsKt.equals(str, languageCodeModel.getAlpha3t(), true);
    }

    public static LanguageCodeModel findCountry$default(CountryRepository countryRepository, String str, boolean z, int i) {
        // When bit value 2 is set in i, z is replaced by true before delegating.
        if ((i & 2) != 0) {
            z = true;
        }
        return countryRepository.findCountry(str, z);
    }
}
