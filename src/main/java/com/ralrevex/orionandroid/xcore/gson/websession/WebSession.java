/*
 * Holds the state of a signed-in web session: customer, location, tokens, idle timeout, PIN
 * checks, entitlements and profile settings, as fields with accessors. Most of the logic answers
 * questions about the recommendations opt-in status. It does this by walking profileSettings, then
 * optInSettings, then recommendations, and returns false when any link is null. The no-argument
 * variants gate that walk on VersionUtils.isRecommendationsOptedInEnabled(). The overloads taking
 * booleans use the caller's toggle through getRecommendationsOptInParam instead. Both setter forms
 * change the shared RecommendationsOptInParam in place, so every later status check on this
 * session sees the new value.
 */
package com.ralrevex.orionandroid.xcore.gson.websession;

import android.text.TextUtils;

import com.google.common.internal.annotations.Nullable;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.permission.cq.IPermissionManager$Impl;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.gson.common.Customer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WebSession implements Serializable {
    public static final String OPT_IN_HEADER_VALUE = "optInRequired";
    public static final String OPT_IN_HEADER_VERSION = "OptInVersion";

    protected Customer customer;

    protected String locationId;

    protected List<String> availableLocationIds;

    protected String username;

    protected String trackingId;

    protected ProfileSettings profileSettings;

    /**
     * Read through getEntitlements, which creates the list on first access, and through isVip,
     * which does not. Entries a caller adds to the returned list stay on this session.
     */
    protected List<String> entitlements;

    protected String oespToken;

    protected long timeToIdleSeconds;

    protected boolean canStream3G;

    /**
     * @{link isTermsOptInHeaderRequired}
     */
    protected boolean isOptInRequired;
    /**
     * Set and read only through the TermsOptInHeaderVersion accessors. Unlike
     * isTermsOptInHeaderRequired, its getter is not gated by the terms toggle.
     */
    protected String mOptInVersion;

    private String refreshToken;
    /**
     * These have getters but no setters here, so they keep whatever values the fields were given
     * outside these methods.
     */
    private String refreshTokenExpiry;

    /**
     * Starts true on construction, while the other boolean flags here start false until set.
     */
    protected boolean isRecommendationAvailable = true;

    protected boolean adultPinVerified;
    /**
     * Each verification flag starts false and changes only through its own setter; nothing in this
     * class resets them together.
     */
    protected boolean norvaRenVerified;
    protected boolean profilePinVerified;

    private String passwordEncrypted;

    /**
     * The customer's SKO opt-in state ("noOptInSet", "optedIn", "optedOut"). Guess: the JSON key
     * is the getter's name.
     */
    protected String skoOptInStatus;

    /**
     * The OESP session's customerId.
     */
    protected String customerId;

    public WebSession() {
    }

    public String getSkoOptInStatus() {
        return skoOptInStatus;
    }

    public String getOespToken() {
        return oespToken;
    }

    public void setOespToken(String value) {
        this.oespToken = value;
    }

    public boolean isAdultPinVerified() {
        return adultPinVerified;
    }

    public void setAdultPinVerified(boolean value) {
        this.adultPinVerified = value;
    }

    @Nullable
    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String value) {
        this.locationId = value;
    }

    @Deprecated
    public boolean isProfilePinVerified() {
        return profilePinVerified;
    }

    @Deprecated
    public void setProfilePinVerified(boolean profilePinVerified) {
        this.profilePinVerified = profilePinVerified;
    }

    public boolean isNorvaRenVerified() {
        return norvaRenVerified;
    }

    public void setNorvaRenVerified(boolean norvaRenVerified) {
        this.norvaRenVerified = norvaRenVerified;
    }

    public String getUsername() {
        // Lower-cases with the default locale on every read, so a stored "UserA" comes back as
        // "usera". The stored value keeps its case, and null stays null.
        return username == null ? null : username.toLowerCase();
    }

    public void setUsername(String value) {
        this.username = value;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public ProfileSettings getProfileSettings() {
        return profileSettings;
    }

    public void setProfileSettings(ProfileSettings value) {
        this.profileSettings = value;
    }

    @Deprecated
    public List<String> getAvailableLocationIds() {
        // Creates an empty list lazily so callers never get null. The list itself is returned, not
        // a copy, so changes made through it persist on the session.
        if (availableLocationIds == null) {
            availableLocationIds = new ArrayList<String>();
        }
        return availableLocationIds;
    }

    public List<String> getEntitlements() {
        // Follows the same lazy empty-list rule. The live list is returned, so entries added
        // through it are seen by isVip.
        if (entitlements == null) {
            entitlements = new ArrayList<String>();
        }
        return entitlements;
    }

    public boolean isVip() {
        // Reads the field directly, so a never-created list gives false without being created. The
        // match is exact and case-sensitive: "vip" would not count.
        return entitlements == null ? false : entitlements.contains("VIP");
    }

    /**
     * Time to idle in seconds
     */
    public long getTimeToIdleSeconds() {
        return timeToIdleSeconds;
    }

    public void setTimeToIdleSeconds(long value) {
        this.timeToIdleSeconds = value;
    }

    public boolean isCanStream3G() {
        return canStream3G;
    }

    public void setCanStream3G(boolean value) {
        this.canStream3G = value;
    }

    public boolean isRecommendationAvailable() {
        return isRecommendationAvailable;
    }

    public void setIsRecommendationAvailable(boolean isRecommendationAvailable) {
        this.isRecommendationAvailable = isRecommendationAvailable;
    }

    public boolean isTermsOptInHeaderRequired() {
        // True only when the flag stored by setTermsOptInHeaderRequired and the terms toggle in
        // VersionUtils are both on. With the toggle off it returns false whatever was stored.
        return isOptInRequired && VersionUtils.isTermsOptedInEnabled();
    }

    public void setTermsOptInHeaderRequired(boolean isOptInRequired) {
        this.isOptInRequired = isOptInRequired;
    }

    public String getTermsOptInHeaderVersion() {
        return mOptInVersion;
    }

    public void setTermsOptInHeaderVersion(String optedInVersion) {
        this.mOptInVersion = optedInVersion;
    }

    public boolean isRecommendationsStatusEnable() {
        // Accepts any of the four known status values. A status outside them, an empty status, a
        // missing profile, opt-in settings or recommendations entry, or the toggle being off all
        // give false. For example, status "noOptInRequired" gives true here but false in
        // isRecommendationsStatusOptInEnable.
        boolean result = false;
        if (profileSettings != null && VersionUtils.isRecommendationsOptedInEnabled()) {
            OptInSettings optInSettings = profileSettings.getOptInSettings();
            if (optInSettings != null) {
                RecommendationsOptInParam recommendationsOptInParam = optInSettings.getRecommendations();
                result = recommendationsOptInParam != null && !StringUtil.isEmpty(recommendationsOptInParam.getStatus()) &&
                        (recommendationsOptInParam.isNoOptInSet()
                                || recommendationsOptInParam.isNoOptInRequired()
                                || recommendationsOptInParam.isOptedIn()
                                || recommendationsOptInParam.isOptedOut());
            }
        }

        return result;
    }

    public boolean isRecommendationsStatusOptInEnable() {
        // Walks the same chain as isRecommendationsStatusEnable, but leaves out noOptInRequired:
        // only noOptInSet, optedIn or optedOut give true.
        boolean result = false;
        if (profileSettings != null && VersionUtils.isRecommendationsOptedInEnabled()) {
            OptInSettings optInSettings = profileSettings.getOptInSettings();
            if (optInSettings != null) {
                RecommendationsOptInParam recommendationsOptInParam = optInSettings.getRecommendations();
                result = recommendationsOptInParam != null && !StringUtil.isEmpty(recommendationsOptInParam.getStatus()) &&
                        (recommendationsOptInParam.isNoOptInSet()
                                || recommendationsOptInParam.isOptedIn()
                                || recommendationsOptInParam.isOptedOut());
            }
        }

        return result;
    }

    public boolean isRecommendationsStatusNoOptInRequiredEnable() {
        // True only for status noOptInRequired, under the same null and toggle checks as the
        // methods above.
        boolean result = false;
        if (profileSettings != null && VersionUtils.isRecommendationsOptedInEnabled()) {
            OptInSettings optInSettings = profileSettings.getOptInSettings();
            if (optInSettings != null) {
                RecommendationsOptInParam recommendationsOptInParam = optInSettings.getRecommendations();
                result = recommendationsOptInParam != null && !StringUtil.isEmpty(recommendationsOptInParam.getStatus()) &&
                        recommendationsOptInParam.isNoOptInRequired();
            }
        }

        return result;
    }

    public boolean isRecommendationsStatusNoOptInSet() {
        // No empty-status test here; a null or empty status gives false through the equals
        // comparison alone.
        boolean result = false;
        if (profileSettings != null && VersionUtils.isRecommendationsOptedInEnabled()) {
            OptInSettings optInSettings = profileSettings.getOptInSettings();
            if (optInSettings != null) {
                RecommendationsOptInParam recommendationsOptInParam = optInSettings.getRecommendations();
                result = recommendationsOptInParam != null && recommendationsOptInParam.isNoOptInSet();
            }
        }

        return result;
    }

    public boolean isRecommendationsStatusNoOptInWithRengPermission() {
        // Short-circuits, so the permission manager is asked about "reng" only when the status is
        // noOptInSet. With the toggle off it is never consulted.
        return isRecommendationsStatusNoOptInSet() && IPermissionManager$Impl.get().hasPermissions("reng");
    }

    public boolean isRecommendationsStatusOptedIn() {
        // True only for status optedIn. Any missing link or the toggle being off gives false.
        boolean result = false;
        if (profileSettings != null && VersionUtils.isRecommendationsOptedInEnabled()) {
            OptInSettings optInSettings = profileSettings.getOptInSettings();
            if (optInSettings != null) {
                RecommendationsOptInParam recommendationsOptInParam = optInSettings.getRecommendations();
                result = recommendationsOptInParam != null && recommendationsOptInParam.isOptedIn();
            }
        }

        return result;
    }

    public void setRecommendationsOptedIn(boolean isOptedIn) {
        // Does nothing, without any signal, when a link in the chain is missing or the toggle is
        // off. Otherwise it rewrites the shared status: true turns any prior status, including
        // noOptInRequired, into optedIn, and false turns it into optedOut.
        if (profileSettings != null && VersionUtils.isRecommendationsOptedInEnabled()) {
            OptInSettings optInSettings = profileSettings.getOptInSettings();
            if (optInSettings != null) {
                RecommendationsOptInParam recommendationsOptInParam = optInSettings.getRecommendations();
                if (recommendationsOptInParam != null) {
                    recommendationsOptInParam.setOptedIn(isOptedIn);
                }
            }
        }

    }

    public String getTermsOptInSessionVersion() {
        // Returns null when profile settings are absent or the terms toggle is off. Otherwise it
        // reads the version with no null check on getTermsSettings(), so terms settings must be
        // present in that case.
        return profileSettings != null && VersionUtils.isTermsOptedInEnabled() ? profileSettings.getTermsSettings().getVersion() : null;
    }

    public String getPasswordEncrypted() {
        return passwordEncrypted;
    }

    public void setPasswordEncrypted(String passwordEncrypted) {
        this.passwordEncrypted = passwordEncrypted;
    }

    public String getUserFullName() {
        // Starts from an empty string, so the result is never null. For example, given name "G"
        // and family name "F" give "G F"; only "G" gives "G " with a trailing space; only "F"
        // gives "F"; no customer gives "".
        String userFullName = "";
        if (customer != null) {
            String givenName = customer.getGivenName();
            String familyName = customer.getFamilyName();

            if (!TextUtils.isEmpty(givenName)) {
                userFullName += givenName + " ";
            }
            if (!TextUtils.isEmpty(familyName)) {
                userFullName += familyName;
            }
        }
        return userFullName;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRefreshTokenExpiry() {
        return refreshTokenExpiry;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Takes the customer id of the signed-in customer the app holds (app.session.Customer).
     */
    public void updateCustomerId() {
        // Looks up the app.session.Customer instance from Koin's global container at call time, so
        // Koin must be started with that type defined. The result overwrites any customerId
        // already held.
        customerId = org.koin.java.KoinJavaComponent.get(app.session.Customer.class).getCustomerId();
    }

    /**
     * isRecommendationsStatusOptedIn with the given recommendations toggle in place of VersionUtils'.
     */
    public boolean isRecommendationsStatusOptedIn(boolean recommendationsOptInEnabled) {
        // Unlike the no-argument form, VersionUtils is not consulted; passing false always gives
        // false.
        RecommendationsOptInParam param = getRecommendationsOptInParam(recommendationsOptInEnabled);
        return param != null && param.isOptedIn();
    }

    public boolean isRecommendationsStatusOptedOut(boolean recommendationsOptInEnabled) {
        // True only for status optedOut. Passing false as the toggle, or lacking profile or opt-in
        // settings, gives false.
        RecommendationsOptInParam param = getRecommendationsOptInParam(recommendationsOptInEnabled);
        return param != null && param.isOptedOut();
    }

    /**
     * isRecommendationsStatusOptInEnable with the given recommendations toggle in place of VersionUtils'.
     */
    public boolean isRecommendationsStatusOptInEnable(boolean recommendationsOptInEnabled) {
        RecommendationsOptInParam param = getRecommendationsOptInParam(recommendationsOptInEnabled);
        // A noOptInRequired status gives false here, matching the no-argument form.
        return param != null && !StringUtil.isEmpty(param.getStatus())
                && (param.isNoOptInSet() || param.isOptedIn() || param.isOptedOut());
    }

    /**
     * isRecommendationsStatusNoOptInRequiredEnable under the given toggles (a guess: both must be on).
     */
    public boolean isRecommendationsStatusNoOptInRequiredEnable(boolean recommendationEnabled, boolean recommendationsOptInEnabled) {
        // The two toggles are combined before the lookup, so (true, false) or (false, true) makes
        // the helper return null and this method return false.
        RecommendationsOptInParam param = getRecommendationsOptInParam(recommendationEnabled && recommendationsOptInEnabled);
        return param != null && !StringUtil.isEmpty(param.getStatus()) && param.isNoOptInRequired();
    }

    public boolean isRecommendationsStatusNoOptInSet(boolean recommendationsOptInEnabled) {
        RecommendationsOptInParam param = getRecommendationsOptInParam(recommendationsOptInEnabled);
        return param != null && param.isNoOptInSet();
    }

    /**
     * setRecommendationsOptedIn with the given recommendations toggle in place of VersionUtils'.
     */
    public void setRecommendationsOptedIn(boolean isOptedIn, boolean recommendationsOptInEnabled) {
        RecommendationsOptInParam param = getRecommendationsOptInParam(recommendationsOptInEnabled);
        // Only the caller's toggle gates the write; when it is false, or any link is missing, the
        // status stays unchanged.
        if (param != null) {
            param.setOptedIn(isOptedIn);
        }
    }

    private RecommendationsOptInParam getRecommendationsOptInParam(boolean recommendationsOptInEnabled) {
        // Returns null when profileSettings is null, the toggle is false, or there are no opt-in
        // settings. Each boolean overload relies on this, so each needs only one null check on the
        // result.
        OptInSettings optInSettings = profileSettings == null || !recommendationsOptInEnabled ? null : profileSettings.getOptInSettings();
        return optInSettings == null ? null : optInSettings.getRecommendations();
    }
}
