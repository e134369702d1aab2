/*
 * Plain mutable holder for SsoFlowStore state; each accessor reads or writes one field directly,
 * with no synchronization.
 */
package app.sso;

import com.ralrevex.orionandroid.model.authorization.ISsoFlowDetails;

public class SsoFlowStoreImpl implements SsoFlowStore {
    public boolean pending;
    public String token;
    public ISsoFlowDetails flowDetails;
    public Runnable callback;

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void setFlowDetails(ISsoFlowDetails iSsoFlowDetails) {
        this.flowDetails = iSsoFlowDetails;
    }

    @Override
    public void setPending(boolean pending) {
        this.pending = pending;
    }

    @Override
    public boolean isPending() {
        return this.pending;
    }

    @Override
    public ISsoFlowDetails getFlowDetails() {
        return this.flowDetails;
    }

    @Override
    public void setCallback(Runnable runnable) {
        this.callback = runnable;
    }

    @Override
    public Runnable getCallback() {
        return this.callback;
    }

    @Override
    public void clearToken() {
        // Clears the token and the pending flag together, but leaves flowDetails and callback in
        // place.
        this.token = null;
        this.pending = false;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public String getState() {
        // The state comes from the current details, so it is null until setFlowDetails supplies
        // non-null details, and it changes whenever the details are replaced.
        ISsoFlowDetails iSsoFlowDetails = this.flowDetails;
        if (iSsoFlowDetails == null) {
            return null;
        }
        return iSsoFlowDetails.getState();
    }
}
