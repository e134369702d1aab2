package auth;

import login.LoginResult;

/**
 * The back office's answer to a sign-in config fetch (CqConfigRepository.fetchCqData): the HTTP
 * status (403 makes BackOfficeManager reload the configs) and the login result it carried.
 */
public class CqConfig {
    public int statusCode;
    public LoginResult response;
}
