package websession;

import java.util.List;

/**
 * The customer account carried in the sign-in session (LoginResult.account). The flags are
 * optional in the server's answer, so they are nullable.
 */
public class Account {
    private Long accountNumber;
    private String accountType;
    private String customerName;
    private String customerSegment;
    private List<String> customerFeatures;
    private String locale;
    private String stbType;
    private String provisionId;
    private Boolean autoRenew;
    private Boolean eligibleForUpgrade;
    private Boolean businessAccount;
    private Boolean householdMember;
    private Boolean marketingConsent;
    private Boolean ndhCustomer;
    private Boolean oboEligible;
    private Boolean onboarded;
    private Boolean promoted;
    private Boolean staff;
    private Boolean trialActive;

    public Long getAccountNumber() {
        return accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerSegment() {
        return customerSegment;
    }

    public List<String> getCustomerFeatures() {
        return customerFeatures;
    }

    public String getLocale() {
        return locale;
    }

    public String getStbType() {
        return stbType;
    }

    public String getProvisionId() {
        return provisionId;
    }

    public Boolean isAutoRenew() {
        return autoRenew;
    }

    public Boolean isEligibleForUpgrade() {
        return eligibleForUpgrade;
    }

    public Boolean isBusinessAccount() {
        return businessAccount;
    }

    public Boolean isHouseholdMember() {
        return householdMember;
    }

    public Boolean isMarketingConsent() {
        return marketingConsent;
    }

    public Boolean isNdhCustomer() {
        return ndhCustomer;
    }

    public Boolean isOboEligible() {
        return oboEligible;
    }

    public Boolean isOnboarded() {
        return onboarded;
    }

    public Boolean isPromoted() {
        return promoted;
    }

    public Boolean isStaff() {
        return staff;
    }

    public Boolean isTrialActive() {
        return trialActive;
    }
}
