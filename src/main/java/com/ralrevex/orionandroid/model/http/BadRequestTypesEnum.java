package com.ralrevex.orionandroid.model.http;

/**
 * The "code" values of a failed sign-in's BadRequest body. SignInErrorDialog switches on the
 * ordinals, so the order is fixed: 0 locked, 3 service unavailable, 4 beta customer, 5-8 the
 * suspensions (6 bad payer), 10 not entitled, 12 and 13 SSO restore, 14 sub-account; the others
 * fall to the check-credentials dialog. Constants no caller names and all code strings except
 * refreshTokenExpired (which the session code matches) are guesses.
 */
public enum BadRequestTypesEnum {
    ACCOUNT_LOCKED("accountLocked"),
    INVALID_CREDENTIALS("invalidCredentials"),
    USERNAME("username"),
    SERVICE_UNAVAILABLE("serviceUnavailable"),
    BETA_CUSTOMER("betaCustomer"),
    ACCOUNT_SUSPENDED("accountSuspended"),
    ACCOUNT_SUSPENDED_BAD_PAYER("accountSuspendedBadPayer"),
    ACCOUNT_SUSPENDED_BLACKLISTED("accountSuspendedBlacklisted"),
    ACCOUNT_SUSPENDED_OPTED_OUT("accountSuspendedOptedOut"),
    REFRESH_TOKEN_EXPIRED("refreshTokenExpired"),
    NOT_ENTITLED("notEntitled"),
    AUTHORIZATION_GRANT("authorizationGrant"),
    SSO_SESSION_NOT_FOUND("ssoSessionNotFound"),
    SSO_SESSION_EXPIRED("ssoSessionExpired"),
    SUB_ACCOUNT("subAccount"),
    UNKNOWN("");

    private final String value;

    BadRequestTypesEnum(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /** The constant whose code is the given one; UNKNOWN for null or an unknown code. */
    public static BadRequestTypesEnum safeValueOf(String code) {
        for (BadRequestTypesEnum type : values()) {
            if (type != UNKNOWN && type.value.equals(code)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
