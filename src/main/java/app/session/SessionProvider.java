/*
 * Holds the current login session and its account; SessionStore implements it.
 */
package app.session;

import websession.Account;
import login.LoginResult;

public interface SessionProvider {

    void setSession(LoginResult session);

    LoginResult getSession();

    Account getCustomer();
}
