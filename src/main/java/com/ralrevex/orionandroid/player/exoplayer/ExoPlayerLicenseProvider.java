/*
 * Wraps another LicenseProvider, passing playback item, error listener and tracking bundle calls
 * straight to it, and replaces only license retrieval. getLicense sends the DRM challenge as a
 * string body to the EME licence endpoint, using a token from the HmacTokenProvider and the
 * current session, and returns the raw response bytes. A socket timeout can trigger an outage
 * dialog broadcast and is turned into a LicenseAcquisitionException, while other IOExceptions pass
 * through unchanged.
 */
package com.ralrevex.orionandroid.player.exoplayer;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.model.omniture.ITrackingBundle;
import com.ralrevex.orionandroid.player.ExternalPlaybackException;
import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.impl.Constants;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.outage.IOutage;
import com.ralrevex.orionandroid.xcore.source.imp.http.okhttp.OkHttpAndroidDataSource;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Response;

public class ExoPlayerLicenseProvider implements LicenseProvider {

    /**
     * The playback item, listener and tracking bundle all live in this delegate.
     */
    private final LicenseProvider delegate;
    private final HmacTokenProvider tokenProvider;

    public ExoPlayerLicenseProvider(final LicenseProvider delegate, HmacTokenProvider tokenProvider) {
        this.delegate = delegate;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public void setNewPlaybackContent(final IPlaybackItem playbackContent) {
        delegate.setNewPlaybackContent(playbackContent);
    }

    @Override
    public void setNewLicenceErrorListener(final IOnLicenseAcquireErrorListener listener) {
        delegate.setNewLicenceErrorListener(listener);
    }

    @Override
    public byte[] getLicense(final Params params) throws LicenseAcquisitionException, IOException {

        // The delegate must already hold a playback item whose video model gives the content
        // locator, or the dereferences below fail.
        IPlaybackItem playbackItem = getPlaybackContent();
        String stringRequest = StringUtil.newString(params.getChallenge());

        PostDataSourceRequest request = new PostDataSourceRequest(Api.DRM.getLicenceEme(), stringRequest);

        HorizonConfig horizonConfig = HorizonConfig.getInstance();
        // The token is fetched before the login check, so this may make a network call, but the
        // token is attached only when the user is logged in.
        final String token = tokenProvider.getToken(playbackItem.getVideoModel().getContentLocator());

        // The session headers, content locator, license token and scheme URI are sent only for a
        // logged-in user, while X-Client-Id is always added.
        if (horizonConfig.isLoggedIn()) {
            WebSession session = horizonConfig.getSession();
            String oespToken = session.getOespToken();
            String username = session.getUsername();
            request.putParam("X-OESP-Token", oespToken);
            request.putParam("X-OESP-Username", username);
            request.putParam("X-OESP-Content-Locator", playbackItem.getVideoModel().getContentLocator());

            request.putParam("Content-Type", "");
            request.putParam("Accept", "*/*");
            request.putParam("X-OESP-License-Token", token);
            request.putParam("X-OESP-DRM-SchemeIdUri", "urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
        }

        request.putParam("X-Client-Id", Constants.HTTP_CLIENT);

        Response response;

        try {
            // This uses the same registered data source as the token provider.
            response = ((OkHttpAndroidDataSource) AppUtils.get(ContextHolder.get(), "xcore:okhttpdatasource")).getResponse(request, null);
        } catch (SocketTimeoutException e) {
            // a timeout may be caused by an outage, in which case the outage dialog is requested
            if (IOutage.Impl.get().checkOutageSync()) {
                final Context context = ContextHolder.get();
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ralrevex.orionandroid.ACTION_SHOW_OUTAGE_DIALOG"));
            }
            throw new LicenseAcquisitionException(new ExternalPlaybackException(145), LicenseAcquisitionException.Type.NETWORK_RESPONDED_WITH_ERROR_CODE);
        }
        // The body is returned unchanged as the license response, with no check of the status
        // code.
        return response.body().bytes();
    }

    @Override
    public IPlaybackItem getPlaybackContent() {
        return delegate.getPlaybackContent();
    }

    @Override
    public ITrackingBundle getTrackingBundle() {
        return delegate.getTrackingBundle();
    }
}
