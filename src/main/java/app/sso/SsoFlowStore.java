/*
 * Contract for the state of one single sign-on flow: its details, a token, a pending flag and a
 * callback, with a state string read from the details.
 */
package app.sso;

import com.ralrevex.orionandroid.model.authorization.ISsoFlowDetails;

public interface SsoFlowStore {
    void clearToken();

    ISsoFlowDetails getFlowDetails();

    Runnable getCallback();

    String getState();

    String getToken();

    boolean isPending();

    void setCallback(Runnable runnable);

    void setFlowDetails(ISsoFlowDetails iSsoFlowDetails);

    void setPending(boolean z);

    void setToken(String str);
}
