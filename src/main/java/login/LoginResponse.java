package login;

/**
 * A parsed session response: the session it carries (null for a 403) and the HTTP status code it
 * came with. PersonalizationResponseParser builds it; SessionDataSource saves the tokens of its
 * loginResult.
 */
public final class LoginResponse {
    public final LoginResult loginResult;
    public final int responseCode;

    public LoginResponse(LoginResult loginResult, int responseCode) {
        this.loginResult = loginResult;
        this.responseCode = responseCode;
    }
}
