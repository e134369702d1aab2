/*
 * Requests the subscription catalog, filtered to subscribed items since a timestamp when
 * subscribed is true. The filter is added on top of the base body, and the response is accepted
 * without being read.
 */
package app.backplane2;

import android.content.Context;
import android.os.Bundle;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionCatalogRequest extends BackplaneRequest {

    public boolean subscribed;
    public long since;

    public SubscriptionCatalogRequest(long since, boolean subscribed){
        this.subscribed = subscribed;
        this.since = since;
    }


    @Override
    public Response sendRequest(Context context, Bundle parameters) {
        featureFlags = 1;
        return super.sendRequest(context, parameters);
    }

    @Override
    public JSONObject buildRequestBody(Context context, Bundle parameters) {
        JSONObject body = super.buildRequestBody(context, parameters);
        try {
            // With subscribed false no filter is sent and since is ignored; with it true, the
            // filter always carries subscribed true plus since.
            if (subscribed) {
                JSONObject filter = new JSONObject();
                filter.put("subscribed", subscribed);
                filter.put("since", since);
                body.put("filter", filter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public String getServicePath() {
        return "Subscriptions";
    }

    @Override
    public String getResourcePath() {
        return "client/catalog";
    }

    @Override
    public boolean handleResponse(Context context, JSONObject response) {
        // The response is not inspected; every result counts as handled.
        return true;
    }
}
