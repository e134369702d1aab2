/*
 * Manages the app's language and country settings. It writes the chosen locale's codes into
 * countryCodeStore and checks and stores a comma-separated country selection. It also lists
 * supported languages from string arrays named per key. initialize and checkPermissions start the
 * chain SettingsLoadListener, LocaleChangeCallback, loginWithCredentials and
 * RefreshAfterLoginListener. Along the way, LoginResultCallback saves tokens and
 * LoginRetryRunnable repeats the login. The package's callback classes read several fields
 * directly, so renaming or retyping those fields affects them too.
 */
package locale;

import android.content.Context;
import android.content.res.Resources;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.creadential.Credentials;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.account.ApiUrls;
import app.box.BoxListRepository;
import app.config.url.BuildConfigUrls;
import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import app.cq.remote.CqDataSource;
import cq.CqRepository;
import app.device.DeviceConfigProvider;
import app.fragment.AppUtilsKt;
import app.offline3.OfflineEventSender;
import app.playback10.PlaybackCallback;
import app.playback10.PlayerControl;
import app.query.util.StringUtils;
import app.recording2.RecordingUtils;
import app.settings.SettingsStore;
import app.settings3.AppSettings2;
import app.settings3.SettingsHelper;
import app.shortcuts.ShortcutAction;
import app.shortcuts.ShortcutHelper;
import app.task.Subscriber;
import app.thirdparty.ThirdPartyLinks;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import auth.credentials.CredentialsStorage;
import backoffice.BackOfficeManager;
import callbacks2.ResultListener;
import credentials3.Credentials2;
import loading.ErrorReporter;
import provider2.Provider2;
import time.ClockService;

public final class LocaleManager implements SettingsHelper {
    /**
     * Field names do not follow their types (loginStore is an ErrorReporter, settingsStore a
     * BoxListRepository, countryCodeStore an AppSettings2), so trace calls by type.
     */
    public final ApiUrls analyticsStore;
    public final CredentialsStorage authService;
    public final PlaybackCallback countryStorage;
    public final AppSettings2 countryCodeStore;
    public final CqDataSource requestFactory;
    public final CQ5Store urlProvider;
    public final ConfigProvider resourceProvider;
    public final Provider2 tokenService;
    public final ClockService cookieStore;
    public final BuildConfigUrls shortcutStore;
    public final CqRepository requestPolicy;
    public final ErrorReporter loginStore;
    public final SettingsStore deviceInfo;
    public final PlayerControl accountStore;
    public final BoxListRepository settingsStore;
    public final DeviceConfigProvider languageStore;

    public LocaleManager(BoxListRepository boxListRepository, PlayerControl playerControl, ErrorReporter errorReporter, CredentialsStorage credentialsStorage, PlaybackCallback playbackCallback, Provider2 provider2, ClockService clockService, CqDataSource requestFactory, CQ5Store urlProvider, ConfigProvider resourceProvider, DeviceConfigProvider languageStore, AppSettings2 countryCodeStore, SettingsStore deviceInfo, ApiUrls analyticsStore, BuildConfigUrls shortcutStore, CqRepository requestPolicy) {
        this.settingsStore = boxListRepository;
        this.accountStore = playerControl;
        this.loginStore = errorReporter;
        this.authService = credentialsStorage;
        this.countryStorage = playbackCallback;
        this.tokenService = provider2;
        this.cookieStore = clockService;
        this.requestFactory = requestFactory;
        this.urlProvider = urlProvider;
        this.resourceProvider = resourceProvider;
        this.languageStore = languageStore;
        this.countryCodeStore = countryCodeStore;
        this.deviceInfo = deviceInfo;
        this.analyticsStore = analyticsStore;
        this.shortcutStore = shortcutStore;
        this.requestPolicy = requestPolicy;
    }

    /**
     * Stores the effective locale's two-char language code and language code, lowercased, then
     * sets debug mode from a comparison with str.
     */
    public final void applyLocale(Context context, String str) {
        String str2;
        String string;
        functional.Pair<String, String> one = this.languageStore.getEntries();
        // When a trial is active and a stored pair exists, the strings come from a context
        // localized to a Locale built from that pair; otherwise they come from the given context's
        // current resources.
        if (this.deviceInfo.isTrialActive() && one != null) {
            Context localizedContext = CommonExtensionsKt.createLocalizedContext(context, new Locale(one.F, one.D));
            str2 = localizedContext.getString(R.string.LANGUAGE_CODE_2_CHAR);
            string = localizedContext.getString(R.string.LANGUAGE_CODE);
        } else {
            str2 = context.getString(R.string.LANGUAGE_CODE_2_CHAR);
            string = context.getString(R.string.LANGUAGE_CODE);
        }
        AppSettings2 appSettings2 = this.countryCodeStore;
        String lowerCase = str2.toLowerCase();
        appSettings2.setLanguage(lowerCase);
        AppSettings2 appSettings22 = this.countryCodeStore;
        String lowerCase2 = string.toLowerCase();
        appSettings22.setCountry(lowerCase2);
        boolean z = true;
        // getSessionId must not be null here; the flag is true only for an exact, case-sensitive
        // match, so str "en" against "EN" gives false.
        if (!this.countryCodeStore.getSessionId().equals(str)) {
            z = false;
        }
        this.countryCodeStore.setDebugMode(z);
    }

    /**
     * Builds a login request from the stored credentials and sends it through BackOfficeManager;
     * the listener gets TRUE on a result and FALSE on an error.
     */
    public final void loginWithCredentials(ResultListener<Boolean> resultListener, boolean z) {
        String str;
        String str2;
        Credentials2 credentials;
        boolean z2;
        boolean z3 = true;
        Credentials loadAccount = this.authService.loadCredentials();
        // Anonymous accounts send no body and no credentials to the session URL, with the flag
        // passed as true.
        if (loadAccount.isAnon()) {
            str2 = this.analyticsStore.getSessionUrl();
            credentials = null;
            str = null;
            z2 = true;
        } else {
            String username = loadAccount.getUsername();
            String refreshToken = null;
            // When z is true the refresh token stays null, so the password is sent;
            // LoginRetryRunnable uses this for its retry.
            if (!z) {
                refreshToken = loadAccount.getRefreshToken();
            }
            String password = loadAccount.getPassword();
            // z3 stays true only for a null or empty token; a non-empty token such as "abc" makes
            // it false and leaves the password out.
            if (refreshToken != null) {
                if (refreshToken.length() != 0) {
                    z3 = false;
                }
            }
            String str3 = null;
            // the password is only sent when there is no refresh token
            String str4 = z3 ? password : null;
            Credentials2 credentials2 = new Credentials2(username, str4, refreshToken, null);
            // The username, the password or the refresh token, and a null fourth field are
            // serialized to JSON as the request body.
            str = this.tokenService.get().toJson(credentials2);
            // Which URL is used depends on whether the refresh token counts as empty: empty picks
            // the session token URL, otherwise the session URL is used.
            if (StringUtils.isEmptyValue(refreshToken)) {
                str3 = this.analyticsStore.getSessionTokenUrl();
            } else {
                str3 = this.analyticsStore.getSessionUrl();
            }
            credentials = credentials2;
            str2 = str3;
            z2 = false;
        }
        // Besides the subscriber, BackOfficeManager gets LoginResultCallback to store tokens, plus
        // LoginRetryRunnable, which reruns this login for the same listener with the refresh token
        // dropped.
        new BackOfficeManager(null).requestWithBackOffice(str2, str, z2, new Subscriber() {
            @Override // app.task.Subscriber
            public void onError(Throwable th) {
                resultListener.onResult(Boolean.FALSE);
            }

            @Override // app.task.Subscriber
            public void onResult(Object loginResult) {
                resultListener.onResult(Boolean.TRUE);
            }
        }, new LoginResultCallback(this), new LoginRetryRunnable(this, resultListener), credentials);
    }

    @Override // app.settings3.SettingsHelper
    public List<String> listValues(Context context, String str) {
        Resources resources = context.getResources();
        try {
            return Arrays.asList(resources.getStringArray(getSupportedLanguagesArrayId(context, str)));
        } catch (Resources.NotFoundException unused) {
            return Collections.emptyList();
        }
    }

    @Override // app.settings3.SettingsHelper
    public List<String> listAccounts(Context context) {
        Resources res = context.getResources();
        try {
            String[] stringArray = res.getStringArray(getSupportedLanguagesArrayId(context, this.countryCodeStore.getLanguage2()));
            if (stringArray.length > 0) {
                return Arrays.asList(stringArray);
            }
        } catch (Resources.NotFoundException unused) {
            return Collections.emptyList();
        }
        return Collections.emptyList();
    }

    @Override // app.settings3.SettingsHelper
    public void revokePermission(Context context, String str) {
        String countryIso = this.countryCodeStore.getLanguage2();
        this.languageStore.saveDeviceConfig(str, countryIso, context);
        Resources resources = context.getResources();
        String languageCodeShort = resources.getString(R.string.LANGUAGE_CODE_2_CHAR).toLowerCase();
        this.countryCodeStore.setLanguage(languageCodeShort);
        String language = resources.getString(R.string.LANGUAGE_CODE).toLowerCase();
        this.countryCodeStore.setCountry(language);
    }

    @Override // app.settings3.SettingsHelper
    public void checkPermissions(Context context, ResultListener<Boolean> resultListener, ResultListener<Boolean> resultListener2) {
        // resultListener gets FALSE when unsupported and the load's TRUE or FALSE outcome;
        // resultListener2 gets TRUE only after the follow-up login succeeds, because of the order
        // in which SettingsLoadListener and LocaleChangeCallback pass them on.
        RecordingUtils.subscribeUntilReady(context, this.requestPolicy, this.loginStore, new SettingsLoadListener(this, resultListener, resultListener2, context));
    }

    @Override // app.settings3.SettingsHelper
    public void reset() {
        // Each call builds a fresh AppSettingsListener, which applies any settings it receives to
        // the settings provider and the offline manager.
        ThirdPartyLinks.configureCacheControl(this.shortcutStore, new AppSettingsListener());
    }

    @Override // app.settings3.SettingsHelper
    public void requestPermission(Context context, String str) {
        if (StringUtils.isEmptyValue(str)) {
            return;
        }
        // expected format: country code, language, CQ5 country code
        String[] parts = str.split(",");
        // split drops trailing empty strings, so "US,en," yields two parts and fails with the
        // selection-data message, not the CQ5 one; parts[1] is never validated.
        if (parts.length == 3) {
            String countryCode = parts[0];
            if (!StringUtils.isEmptyValue(countryCode)) {
                this.countryCodeStore.setToken(countryCode);
                if (!StringUtils.isEmptyValue(parts[2])) {
                    // The device language wins when it is in the supported list for the current
                    // getLanguage2 key; for example, device "fr" with list [en, de] falls back to
                    // parts[1].
                    String languageChoice = Locale.getDefault().getLanguage();
                    AppSettings2 countryCodeStore = this.countryCodeStore;
                    List<String> listValues = listValues(context, countryCodeStore.getLanguage2());
                    if (listValues.isEmpty() || !listValues.contains(languageChoice)) {
                        languageChoice = parts[1];
                    }
                    this.languageStore.saveDeviceConfig(languageChoice, countryCode, context);
                    applyLocale(context, languageChoice);
                    // The dynamic shortcut set is replaced: old ones are removed first, the
                    // collected ones are added, and the helper's buffer is cleared;
                    // CONTINUE_WATCHING is left out for RO.
                    if (CommonExtensionsKt.isAtLeastNMR1()) {
                        ShortcutHelper shortcutHelper = new ShortcutHelper(context);
                        if (!AppUtilsKt.isCountry("RO")) {
                            shortcutHelper.addShortcut(context, ShortcutAction.CONTINUE_WATCHING);
                        }
                        shortcutHelper.addShortcut(context, ShortcutAction.TV_GUIDE);
                        shortcutHelper.addShortcut(context, ShortcutAction.SEARCH);
                        shortcutHelper.shortcutManager.removeAllDynamicShortcuts();
                        shortcutHelper.shortcutManager.addDynamicShortcuts(shortcutHelper.shortcuts);
                        shortcutHelper.shortcuts.clear();
                    }
                    // Other components are told the final language choice and country code after
                    // the locale has been applied.
                    new OfflineEventSender(context).broadcastLanguageAndCountry(languageChoice, countryCode);
                    return;
                }
                throw new IllegalStateException("Invalid CQ5 Country Code");
            }
            throw new IllegalStateException("Invalid Country Code");
        }
        throw new IllegalStateException("Invalid Country Selection Data");
    }

    /**
     * Resolves the array resource named from the SUPPORTED_LANGUAGES_ prefix and str in the app
     * package; 0 means no such array.
     */
    public final int getSupportedLanguagesArrayId(Context context, String str) {
        return context.getResources().getIdentifier(StringHelper.concatStrings("SUPPORTED_LANGUAGES_", str), "array", context.getPackageName());
    }

    @Override // app.settings3.SettingsHelper
    public void initialize(Context context) {
        boolean supported = this.languageStore.isSupported(context);
        functional.Pair<String, String> one = this.languageStore.getEntries();
        if (supported) {
            if (one == null) {
                RecordingUtils.subscribeUntilReady(context, this.requestPolicy, this.loginStore, new SettingsLoadListener(this, null, null, context));
            } else {
                applyLocale(context, one.F);
            }
        }
    }

    @Override // app.settings3.SettingsHelper
    public String getStoredValue(Context context, String str) {
        if (context == null) {
            return "";
        }
        int identifier = context.getResources().getIdentifier(str, "string", context.getPackageName());
        return identifier != 0 ? context.getString(identifier) : "";
    }
}
