package app.session2;

import android.content.Context;

import com.ralrevex.orionandroid.model.authorization.SsoCredentials;
import com.ralrevex.orionandroid.model.ssoauthorization.SsoSessionPayloadHolder;

import app.authorization.AuthorizationUrlProvider;
import database2.Holder;
import provider2.Provider2;
import request.cache.PostRequest;

/**
 * Trades SSO credentials for the session payload: posts them as JSON to the authorization URL and
 * waits for the answer (DataRequestTask on a worker thread, SsoSessionProcessor wraps it).
 */
public final class RequestContext {
    public final Context context;
    public final Provider2 jsonProvider;
    public final SsoCredentials ssoCredentials;
    public final AuthorizationUrlProvider urlProvider;

    public RequestContext(Context context, Provider2 jsonProvider, SsoCredentials ssoCredentials, AuthorizationUrlProvider urlProvider) {
        this.context = context;
        this.jsonProvider = jsonProvider;
        this.ssoCredentials = ssoCredentials;
        this.urlProvider = urlProvider;
    }

    /**
     * Blocks until the request ends; a failure of the request is thrown here. An interrupted wait
     * gives null.
     */
    public SsoSessionPayloadHolder execute() throws Exception {
        String body = jsonProvider.get().toJson(ssoCredentials);
        PostRequest request = new PostRequest(urlProvider.authorizationUrl(), body);
        Holder<Object> resultHolder = new Holder<>();
        Holder<Object> errorHolder = new Holder<>();
        Thread worker = new Thread(new DataRequestTask(this, resultHolder, request, errorHolder));
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            return null;
        }
        if (errorHolder.value instanceof Exception) {
            throw (Exception) errorHolder.value;
        }
        return (SsoSessionPayloadHolder) resultHolder.value;
    }
}
