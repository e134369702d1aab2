/*
 * Reports the outcome of a login attempt. The session given to onLoggedIn may be null, as
 * AuthHelper sends when it skips the request.
 */
package com.ralrevex.orionandroid.xcore.impl;

import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;

public interface SessionManager$LoginCompleteListener {

    void onLoggedIn(WebSession session);
    void onLoggedError(Exception e);

}
