/*
 * Answers Customer queries by reading the LoginResult session and its Account from a
 * SessionProvider on every call, with no caching. A missing session, account or field becomes a
 * fixed default, mostly false, an empty string, null or 0. isAutoRenew instead defaults to true.
 * Some answers also depend on FeatureSwitcher flags or on the app country.
 */
package app.session;

import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.dvr.BoxType;

import app.fragment.AppUtilsKt;
import websession.Account;
import login.LoginResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class CustomerProfile implements Customer {
    /**
     * Source of the session and the account. A single method may query it several times, fetching
     * afresh each time.
     */
    public final SessionProvider sessionProvider;

    public CustomerProfile(final SessionProvider sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public final LoginResult getSession() {
        return sessionProvider.getSession();
    }

    public final Account getCustomer() {
        return sessionProvider.getCustomer();
    }

    /**
     * Yields an empty string rather than null when there is no session or token, unlike
     * getSessionId.
     */
    public String getCustomerToken() {
        LoginResult sessionProviderSession = getSession();
        String token = sessionProviderSession == null ? null : sessionProviderSession.token;
        if (token == null) {
            token = "";
        }
        return token;
    }

    /**
     * True for every non-staff customer while the PelveZo switch is on. A missing account also
     * counts as non-staff.
     */
    public boolean isPelveZoOnly() {
        return !isStaff() && FeatureSwitcher.isPelveZoEnabled();
    }

    @Override
    public boolean isNoOptInSet() {
        LoginResult session;

        // Outside NL the opt-in status is never consulted.
        if (!AppUtilsKt.isCountry("NL")) {
            return false;
        }
        session = getSession();
        Object optInStatus = session == null ? null : session.getOptInStatus();
        if (optInStatus == null) {
            // This Boolean fallback can never equal the string compared below, so a missing status
            // yields false.
            optInStatus = Boolean.FALSE;
        }

        return "noOptInSet".equals(optInStatus);
    }

    @Override
    public boolean isExperimentalUser() {
        LoginResult customer = getSession();
        return customer == null ? false : customer.experimentalUser;
    }

    @Override
    public boolean hasCustomer() {
        return getCustomer() != null;
    }

    /**
     * Defaults to true when the account or its flag is missing, the reverse of the other flags
     * here.
     */
    public boolean isAutoRenew() {
        Account customer = getCustomer();
        return customer == null || customer.isAutoRenew() == null ? true :
                customer.isAutoRenew();
    }

    @Override
    public boolean isEligibleForUpgrade() {
        Account customer = getCustomer();
        return customer == null || customer.isEligibleForUpgrade() == null ? false :
                customer.isEligibleForUpgrade();
    }

    @Override
    public long getAccountNumber() {
        Account customer = getCustomer();
        // Returns 0 when there is no account or no account number.
        return customer == null || customer.getAccountNumber() == null ? 0 :
                customer.getAccountNumber();
    }

    public String getSessionId() {
        LoginResult customer = getSession();
        return customer == null ? null : customer.token;
    }

    public boolean isVipUser() {
        return hasEntitlement("VIP");
    }

    public boolean hasEntitlement(String entitlementId) {
        LoginResult customer = getSession();
        if (customer == null) {
            return false;
        }

        // Replaces a null entitlement list on the session object itself with an empty list, so
        // this query changes the session.
        if (customer.entitlements == null) {
            customer.entitlements = new ArrayList<>();
        }
        return customer.entitlements.contains(entitlementId);
    }

    public String getCustomerId() {
        LoginResult customer = getSession();
        return customer == null ? null : customer.getCustomerId();
    }

    public boolean isPromoted() {
        return getCustomer() != null && getCustomer().isPromoted() != null ? getCustomer().isPromoted() : false;
    }

    public boolean isStaff() {
        return getCustomer() != null && getCustomer().isStaff() != null ? getCustomer().isStaff() : false;
    }

    /**
     * Needs both a session and an account whose feature list contains unrestrictedVip.
     */
    public boolean isUnrestrictedVip() {
        LoginResult customer = getSession();
        if (customer == null) {
            return false;
        }

        List<String> features = getCustomer() == null ? null : getCustomer().getCustomerFeatures();
        return features != null && features.contains("unrestrictedVip");
    }

    public boolean isOnboarded() {
        return getCustomer() != null && getCustomer().isOnboarded() != null ? getCustomer().isOnboarded() : false;
    }

    public boolean isMarketingConsent() {
        LoginResult session = getSession();
        if (session == null) {
            return false;
        }

        return getCustomer() != null && getCustomer().isMarketingConsent() != null ? getCustomer().isMarketingConsent() : false;
    }

    @Override
    public boolean isHouseholdMember() {
        return getCustomer() != null && getCustomer().isHouseholdMember() != null ?
                getCustomer().isHouseholdMember() : false;
    }

    @Override
    public boolean isBusinessAccount() {
        return getCustomer() != null && getCustomer().isBusinessAccount() != null ?
                getCustomer().isBusinessAccount() : false;
    }

    public boolean isTrialActive() {
        return getCustomer() != null && getCustomer().isTrialActive() != null ? getCustomer().isTrialActive() : false;
    }

    /**
     * False when there is no account. Otherwise true when the account's box type text is null or
     * empty.
     */
    public boolean isMissingAddress() {
        return getCustomer() != null
                && (getCustomer().getStbType() == null || getCustomer().getStbType().length() == 0);
    }

    public String getCustomerName() {
        return getCustomer() != null && getCustomer().getCustomerName() != null ?
                getCustomer().getCustomerName() : "";
    }

    public String getLocale() {
        return getCustomer() != null && getCustomer().getLocale() != null ?
                getCustomer().getLocale() : "";
    }

    public BoxType getBoxType() {
        // Passes null when there is no account, and BoxType.safeValueOf decides the result for
        // that case.
        return BoxType.safeValueOf(getCustomer() == null ? null : getCustomer().getStbType());
    }

    public String getBoxTypeLabel() {
        BoxType boxType = getBoxType();
        return boxType != BoxType.UNKNOWN ? boxType.value() : "No box";
    }

    @Override
    public boolean isOboEligible() {
        return getCustomer() != null && getCustomer().isOboEligible() != null ? getCustomer().isOboEligible() : false;
    }

    @Override
    public boolean isNdhCustomer() {
        // The ternary binds last, so all three conditions gate the account flag. With the NDH
        // switch off, the answer is false.
        return FeatureSwitcher.isNDHEnabled() && getCustomer() != null &&
                getCustomer().isNdhCustomer() != null ? getCustomer().isNdhCustomer() : false;
    }

    @Override
    public String getAccountType() {
        return getCustomer() == null ? null : getCustomer().getAccountType();
    }

    @Override
    public String getCustomerSegment() {
        return getCustomer() == null ? null : getCustomer().getCustomerSegment();
    }

    public boolean hasValidProvisionId() {
        // Matches three runs of letters or digits joined by single underscores, anchored at both
        // ends. For example, ab_12_c matches, but ab_c, a__b_c and a-b_c_d do not.
        final String provisionIdPattern = "^[^\\W_]+_[^\\W_]+_[^\\W_]+$";
        LoginResult customer = getSession();
        String provisionId = null;
        if (customer != null) {
            // Reads the provision id from the session's own account field rather than through
            // getCustomer.
            Account session = customer.account;
            if (session != null) {
                provisionId = session.getProvisionId();
            }
        }
        if (provisionId == null) {
            return false;
        } else {
            // The pattern is compiled on each call. Because of both anchors, find behaves like a
            // whole-string match.
            Pattern pattern = Pattern.compile(provisionIdPattern);
            return pattern.matcher(provisionId).find();
        }
    }

    public ProvisioningMode getProvisioningMode(final boolean featureOnObo) {
        ProvisioningMode mode;
        // Traced cases: featureOnObo true with a session and an OBO-eligible account gives
        // OBO_PROVISIONED. featureOnObo true otherwise gives LEGACY_ON_OBO. featureOnObo false
        // gives LEGACY.
        if (this.getSession() != null && this.isOboEligible()
                && featureOnObo) {
            mode = ProvisioningMode.OBO_PROVISIONED;
        } else {
            mode = featureOnObo ? ProvisioningMode.LEGACY_ON_OBO : ProvisioningMode.LEGACY;
        }
        return mode;
    }
}
