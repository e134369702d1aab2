package login;

import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;

import java.util.List;

import account.UserInfo;
import websession.Account;

/**
 * The OESP session the server returns on sign-in (read from its JSON with Gson), kept by
 * SessionState as the subscription and persisted by SessionStore.
 */
public class LoginResult {
    public String token;
    public String sessionId;
    public String refreshToken;
    public String refreshTokenExpiry;
    public String encryptedPassword;
    public String userName;
    public String storedUsername;
    public String accountId;
    public String accountType;
    public String customerId;
    public String id;
    public String location;
    public String trackingId;
    public String viewerId;
    public String termsVersion;
    public String serverTimeKey;
    public String optInStatus;
    public String profile;
    public String subscription;
    public String contentProvider;
    public String response;
    public boolean enabled;
    public boolean experimentalUser;
    public boolean termsAccepted;
    public boolean termsOptedIn;
    public boolean adultPinChecked;
    public boolean norvaRenChecked;
    public Boolean adult;
    public Boolean parental;
    public Boolean entitled;
    public Boolean eligible;
    public Boolean allowed;
    public List<String> entitlements;
    public ProfileSettings profileSettings;
    public Account account;
    public UserInfo userInfo;

    public String getSessionToken() {
        return token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRefreshTokenExpiry() {
        return refreshTokenExpiry;
    }

    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    public void setEncryptedPassword(String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }

    public String getUsername() {
        return userName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getOptInStatus() {
        return optInStatus;
    }

    public void setOptInStatus(String optInStatus) {
        this.optInStatus = optInStatus;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    // The flags below are optional in the server's answer; a missing one gives the caller's default.
    public boolean isEntitled(boolean defaultValue) {
        return entitled == null ? defaultValue : entitled;
    }

    public boolean isEligible(boolean defaultValue) {
        return eligible == null ? defaultValue : eligible;
    }

    public boolean isAllowed(boolean defaultValue) {
        return allowed == null ? defaultValue : allowed;
    }

    /** Recommendations count as on only where a preview is available and the user opted in. */
    public boolean isEnabledFor(boolean previewAvailable) {
        return previewAvailable && "optedIn".equals(optInStatus);
    }
}
