/*
 * Builds the JSON POST body for a token request and wraps it in a PostRequest aimed at the
 * LicenseUrlSource token URL. Null or empty optional strings are left out, and the Host id is
 * added only when it is non-empty. For live AccountCapabilities, a client-generated device id is
 * resolved through ClientIdResolver and kept on the ClientDeviceIdProvider, so later builds reuse
 * it.
 */
package app.auth2;

import org.json.JSONException;
import org.json.JSONObject;

import app.license.LicenseUrlSource;
import navigation.Host;
import app.parentalcontrol2.WatershedNorvaRenModel;
import app.session5.AccountCapabilities;

import renbetec.ClientIdResolver;

import request.cache.PostRequest;

public final class TokenRequestBuilder implements zg0.d_2 {
    public final ClientDeviceIdProvider deviceIdProvider;
    public final ff0.c_2 deviceInfoLazy;
    public final ff0.c_2 contentLazy;

    /**
     * Bit 2 of n creates a ClientDeviceIdProvider from the given capabilities. The builder reaches
     * accountCapabilities only through that provider.
     */
    public TokenRequestBuilder(AccountCapabilities accountCapabilities, ClientDeviceIdProvider clientDeviceIdProvider, final int n) {
        if ((n & 0x2) != 0x0) {
            clientDeviceIdProvider = new ClientDeviceIdProvider(accountCapabilities);
        }
        rf0.Intrinsics.C(accountCapabilities, "appConfig");
        rf0.Intrinsics.C(clientDeviceIdProvider, "clientGeneratedDeviceIdProvider");
        this.deviceIdProvider = clientDeviceIdProvider;
        this.deviceInfoLazy = nc0.a.k1(new DeviceInfoInjector(nc0.a.E0().I, null, null));

        this.contentLazy = nc0.a.k1(new ContentInjector(nc0.a.E0().I, null, null));
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    public by.eltafen.android.xcore.source.DataSourceRequest buildRequest(final String contentLocator, final String drmScheme, final String videoDimensions, final boolean offlineViewing, final Long offset, final String playState, final String instantId, final Integer timeout) throws JSONException {
        rf0.Intrinsics.C(contentLocator, "contentLocator");
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("contentLocator", (Object)contentLocator);
        // The videoDimensions parameter is written under the key drmScheme.
        if (!(videoDimensions == null || videoDimensions.length() == 0)) {
            jsonObject.put("drmScheme", (Object)videoDimensions);
        }
        // A true offlineViewing sends the flag and leaves out the token field. A false one omits
        // the flag and sends the drmScheme parameter under token when it is non-empty.
        if (offlineViewing) {
            jsonObject.put("offlineViewing", true);
        }
        else if (!(drmScheme == null || drmScheme.length() == 0)) {
            jsonObject.put("token", (Object)drmScheme);
        }
        // instantId goes under tokenType unless it is empty or the literal _unknown_.
        if (!(instantId == null || instantId.length() == 0) && !rf0.Intrinsics.areEqual(instantId, "_unknown_")) {
            jsonObject.put("tokenType", (Object)instantId);
        }
        final String id = ((Host)this.deviceInfoLazy.getValue()).getId();
        if (id.length() > 0) {
            jsonObject.put("deviceId", (Object)id);
        }
        // Any non-null offset is sent, including 0.
        if (offset != null) {
            offset.longValue();
            jsonObject.put("offset", offset.longValue());
        }
        ClientDeviceIdProvider provider = this.deviceIdProvider;
        final boolean live = provider.appConfig.isLive();
        String clientGeneratedDeviceId = null;
        // Non-live configs drop the provider, so nothing is resolved or cached for them.
        if (!live) {
            provider = null;
        }
        // the client generated id is only sent for live configs, resolved once and cached
        if (provider != null) {
            WatershedNorvaRenModel cachedDeviceId = provider.cachedDeviceId;
            // Resolves only while the cache is empty. A failure passes through nc0.a.d0, and a
            // result of type ff0.f.a leaves null, so a failed lookup is tried again on the next
            // build.
            if (cachedDeviceId == null) {
                Object result;
                try {
                    result = (WatershedNorvaRenModel) new ClientIdResolver().execute();
                }
                catch (final Throwable t) {
                    result = nc0.a.d0(t);
                }
                cachedDeviceId = (WatershedNorvaRenModel) (result instanceof ff0.f.a ? null : result);
            }
            // The model is cached before the filter below runs. A model that gets filtered out
            // therefore stays cached and is not resolved again.
            provider.cachedDeviceId = cachedDeviceId;
            if (cachedDeviceId != null) {
                // Keeps the id only when isSkippableByPlatformCode is false and isNorvaRenDisabled
                // is true. Every other combination sends no clientGeneratedDeviceId.
                if (!(!cachedDeviceId.isSkippableByPlatformCode && cachedDeviceId.isNorvaRenDisabled)) {
                    cachedDeviceId = null;
                }
                if (cachedDeviceId != null) {
                    clientGeneratedDeviceId = cachedDeviceId.clientGeneratedDeviceId;
                }
            }
        }
        if (clientGeneratedDeviceId != null) {
            jsonObject.put("clientGeneratedDeviceId", (Object)clientGeneratedDeviceId);
        }
        if (!(playState == null || playState.length() == 0)) {
            jsonObject.put("playState", (Object)playState);
        }
        final String string = jsonObject.toString();
        rf0.Intrinsics.checkNotNullExpressionValue(string, "jsonBody.toString()");
        final by.eltafen.android.xcore.source.DataSourceRequest dataSourceRequest = new PostRequest(((LicenseUrlSource)this.contentLazy.getValue()).getTokenUrl(), string);
        // A non-null timeout, which BaseTokenFlow gives in seconds, is added with putInt under
        // ___timeout.
        if (timeout != null) {
            int intValue = timeout.intValue();
            dataSourceRequest.I.putInt("___timeout", intValue);
        }
        return dataSourceRequest;
    }
}
