/*
 * Decides which opt-in step to show next and records the steps already reached. resolveOptInStatus
 * checks steps 1 to 4 in order, each only when the stored position from SettingsStore is at or
 * below the step before it, and returns the first step whose conditions hold. Step 2 depends on
 * isNoOptInSet, which reads a local database row or the session's profile settings, depending on
 * SessionState. That check also requires preview availability and a blocked permission.
 * saveOptInStatus writes a count only when it goes past the stored position.
 */
package app.optin3;

import android.database.Cursor;

import com.ralrevex.orionandroid.dbentities.personalization.CustomerOptInsEntity;
import com.ralrevex.orionandroid.dbentities.personalization.PersonalizationCustomerEntry;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.optin.OptIn;
import com.ralrevex.orionandroid.xcore.gson.websession.OptInSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.RecommendationsOptInParam;

import app.recommendations2.CustomerOptInCursorReader;

import app.session5.AccountCapabilities;
import app.permission.PermissionChecker;
import app.session.Customer;
import app.session.SessionProvider;
import app.settings.SettingsStore;
import app.cq5.ConfigProvider;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import login.LoginResult;

import app.functional2.l;

import app.kotlin.internal.j;
import kotlin.io.CloseableKt;

public final class OptInStatusResolver implements OptInStatusStore {
    
    public final AccountCapabilities appConfig;
    public final PermissionChecker permissionManager;
    public final Customer webSessionConfig;
    public final SessionProvider webSessionProvider;
    public final SettingsStore settingsPreferences;
    public final ConfigProvider countryConfig;
    /**
     * Taken once from SessionState.getInstance() in the constructor rather than passed in.
     * isNoOptInSet reads isRalriTecActive from it on each call.
     */
    public final SessionState optInConfig;
    
    public OptInStatusResolver(AccountCapabilities appConfig, PermissionChecker permissionManager, Customer webSessionConfig, SessionProvider webSessionProvider, SettingsStore settingsPreferences, ConfigProvider countryConfig) {
        j.C(appConfig, "appConfig");
        j.C(permissionManager, "permissionManager");
        j.C(webSessionConfig, "webSessionConfig");
        j.C(webSessionProvider, "webSessionProvider");
        j.C(settingsPreferences, "settingsPreferences");
        j.C(countryConfig, "countryConfig");
        
        this.appConfig = appConfig;
        this.permissionManager = permissionManager;
        this.webSessionConfig = webSessionConfig;
        this.webSessionProvider = webSessionProvider;
        this.settingsPreferences = settingsPreferences;
        this.countryConfig = countryConfig;
        
        this.optInConfig = SessionState.getInstance();
    }
    
    // Returns the next opt-in step (1..4) past the stored position, or 0 when none is due.
    @Override
    public int resolveOptInStatus(OptIn optIn) {
        // Example: a stored position of 2 skips steps 1 and 2. If webSessionConfig.isNoOptInSet()
        // is false, the permission is allowed and the j.V check on "direct" passes, the result is
        // 4.
        int storedPosition = this.settingsPreferences.getPreviousPosition();
        
        // Only a zero or negative stored position reaches step 1. The step needs a non-null
        // session with termsAccepted set and the terms opt-in feature switch on.
        if (storedPosition <= 0) {
            LoginResult session = this.webSessionProvider.getSession();
            if (session != null && session.termsAccepted && FeatureSwitcher.isTermsOptedInEnabled()) {
                return 1;
            }
        }
        if (storedPosition <= 1) {
            boolean showOptIn = true;
            // Both branches leave showOptIn equal to isNoOptInSet(), so step 2 depends only on
            // that result, whatever isStartOver() returns.
            if (this.appConfig.isStartOver()) {
                if (!this.isNoOptInSet()) {
                    showOptIn = false;
                }
            } else {
                showOptIn = this.isNoOptInSet();
            }
            if (showOptIn) {
                return 2;
            }
        }
        // Step 3 uses the Customer's own isNoOptInSet, not this class's method.
        if (storedPosition <= 2 && this.webSessionConfig.isNoOptInSet()) {
            return 3;
        }
        if (storedPosition <= 3 && this.permissionManager.isAllowed() && j.V("direct", this.countryConfig.getReplayOptInType())) {
            return 4;
        }
        // A stored position of 4 or more skips every step and always ends here.
        return 0;
    }
    
    // Stores the new level only when it is past the stored one.
    @Override
    public void saveOptInStatus(int modalCount) {
        SettingsStore settingsStore = this.settingsPreferences;
        // Example: with 2 stored, saving 1 or 2 writes nothing, and saving 3 calls
        // setMaxBitrate(3).
        if (modalCount > settingsStore.getPreviousPosition()) {
            settingsStore.setMaxBitrate(modalCount);
        }
    }
    
    /**
     * Returns true only when preview is available, the permission checker reports blocked and the
     * chosen source reports no opt-in set. The source is the local database when isRalriTecActive
     * is true, and the session profile otherwise.
     */
    public final boolean isNoOptInSet() {
        boolean ralriTecActive = this.optInConfig.isRalriTecActive();
        boolean result = true;
        boolean noOptInSet;
        
        if (ralriTecActive) {
            String customerId = this.webSessionConfig.getCustomerSegment();
            RecommendationsOptInParam recommendationsOptInParam = null;
            if (customerId != null) {
                // The customer segment is bound through the ? placeholder. The WHERE test on C's
                // opt-in type keeps only rows that have a joined personalization opt-in.
                String sql = new StringBuilder("SELECT C.").append(CustomerOptInsEntity.ENABLED)
                        .append(",C.").append(CustomerOptInsEntity.LAST_MODIFIED)
                        .append(" FROM ").append(PersonalizationCustomerEntry.TABLE)
                        .append(" AS P LEFT JOIN ").append(CustomerOptInsEntity.TABLE)
                        .append(" AS C ON P._id = C.").append(CustomerOptInsEntity.ID)
                        .append(" WHERE P.").append(PersonalizationCustomerEntry.CUSTOMER_ID)
                        .append(" = ? AND C.").append(CustomerOptInsEntity.OPT_IN_TYPE)
                        .append(" = \"personalization\"")
                        .toString();
    
                j.C(customerId, "customerID");
                Cursor rawQuery = CursorUtils.getDatabase().rawQuery(sql, new String[]{customerId});
                
                // The reader's exception is rethrown after CloseableKt.closeFinally runs with it; on success
                // CloseableKt.closeFinally gets null.
                if (rawQuery != null) {
                    kotlin.jvm.functions.Function1<Cursor, RecommendationsOptInParam> reader = new CustomerOptInCursorReader(rawQuery);
                    Object value;
                    try {
                        value = reader.invoke(rawQuery);
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(rawQuery, e);
                        }
                    }
                    CloseableKt.closeFinally(rawQuery, null);
                    recommendationsOptInParam = (RecommendationsOptInParam) value;
                }
                // When there is no cursor or the read returns null, the code falls back to a param
                // built from "noOptInSet" and 0L, whose isNoOptInSet() then decides.
                if (recommendationsOptInParam == null) {
                    recommendationsOptInParam = new RecommendationsOptInParam("noOptInSet", 0L);
                }
            }
    
            // The param is still null only when getCustomerSegment() returned null, and that case
            // yields false.
            if (recommendationsOptInParam != null) {
                noOptInSet = recommendationsOptInParam.isNoOptInSet();
            } else {
                noOptInSet = false;
            }
        } else {
            LoginResult session = this.webSessionProvider.getSession();
            if (session != null) {
                boolean previewAvailable = this.appConfig.isPreviewAvailable();
                ProfileSettings profileSettings = session.profileSettings;
                OptInSettings optInSettings;
                RecommendationsOptInParam recommendations;
                // Returns true only if preview is available and every link from profile settings
                // down to recommendations is non-null.
                if (profileSettings != null && previewAvailable
                        && (optInSettings = profileSettings.getOptInSettings()) != null
                        && (recommendations = optInSettings.getRecommendations()) != null
                        && recommendations.isNoOptInSet()) {
                    noOptInSet = true;
                } else {
                    noOptInSet = false;
                }
            } else {
                noOptInSet = false;
            }
        }
    
        // isPreviewAvailable is checked again here, so it gates both the database source and the
        // session source.
        if (!this.appConfig.isPreviewAvailable() || !this.permissionManager.isBlocked() || !noOptInSet) {
            return false;
        } else {
            return result;
        }
    }
}
