/*
 * Contract for querying the signed-in customer: account flags, entitlements, identifiers, box type
 * and provisioning mode. CustomerProfile implements it from session data.
 */
package app.session;

import com.ralrevex.orionandroid.model.dvr.BoxType;

public interface Customer {
    boolean hasCustomer();
    String getCustomerId();
    boolean isHouseholdMember();
    boolean isStaff();
    boolean isBusinessAccount();
    long getAccountNumber();
    boolean isMarketingConsent();
    boolean isUnrestrictedVip();
    boolean isTrialActive();
    boolean isAutoRenew();
    boolean isVipUser();
    boolean hasEntitlement(String entitlement);
    boolean isEligibleForUpgrade();
    boolean isMissingAddress();
    String getSessionId();
    String getLocale();
    String getAccountType();
    String getCustomerName();
    String getBoxTypeLabel();
    boolean isPelveZoOnly();
    boolean isNoOptInSet();
    boolean isPromoted();
    boolean isOboEligible();
    boolean isOnboarded();
    boolean isNdhCustomer();
    BoxType getBoxType();
    boolean isExperimentalUser();
    String getCustomerSegment();
    String getCustomerToken();
    boolean hasValidProvisionId();
    /**
     * Combines the caller's featureOnObo flag with OBO eligibility to pick one of the three
     * ProvisioningMode values.
     */
    ProvisioningMode getProvisioningMode(boolean featureOnObo);
}
