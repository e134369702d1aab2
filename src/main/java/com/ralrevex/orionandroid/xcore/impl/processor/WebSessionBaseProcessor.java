/*
 * Parses a web-session JSON stream into a WebSession, stores it in the shared HorizonConfig
 * singleton, and returns it in a WebSessionResponse together with the HTTP status taken from the
 * request. A 403 status returns at once with only the status code. Otherwise execute applies
 * optional terms opt-in data from request params, recomputes and stores the logged-in flag,
 * refills permissions, turns a logged-out session anonymous and empties the latest bookmarks,
 * calls the notifyWebFeed hook and may set a recommendations preference. The stream and both
 * readers are closed in a finally block.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.Context;

import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

import com.ralrevex.orionandroid.bookmarks.bookmarksholder.ILatestBookmarksHolder;
import com.ralrevex.orionandroid.extensions.util.IOUtils;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.permission.cq.PermissionResolver;
import com.ralrevex.orionandroid.horizonconfig.util.JsonHelper;
import com.ralrevex.orionandroid.horizonconfig.util.VersionUtils;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.model.login.WebSessionResponse;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Collections;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class WebSessionBaseProcessor implements IProcessor<WebSessionResponse, InputStream> {
    public static final String SYSTEM_SERVICE_KEY = "xcore:websession:processor";
    private static final String ANONYMOUS = "Anonymous";
    /**
     * Resolved through Koin on the first getValue call, so the holder is only looked up when a
     * logged-out session needs its bookmarks cleared.
     */
    private final Lazy<ILatestBookmarksHolder> mLatestBookmarksHolder = KoinJavaComponent.inject(ILatestBookmarksHolder.class);

    @Override
    public WebSessionResponse execute(final DataSourceRequest request, final IDataSource<InputStream> dataSource, final InputStream data) throws Exception {
        final InputStreamReader in = new InputStreamReader(data, Charset.forName("UTF-8"));
        final BufferedReader bufferedReader = new BufferedReader(in, 8192);
        // The status code comes from a request parameter, not from the stream; a missing or
        // non-numeric value makes parseInt throw here, before the try block is entered.
        final int responseStatusCode = Integer.parseInt(request.getParam("RESPONSE_STATUS_CODE"));
        final WebSessionResponse.Builder builder = WebSessionResponse.builder();
        builder.setStatusCode(responseStatusCode);
        try {
            HorizonConfig horizonConfig = HorizonConfig.getInstance();
            // On 403 the body is not parsed and HorizonConfig is left unchanged; the finally block
            // still closes the stream.
            if (responseStatusCode == 403) {
                return builder.build();
            }

            final WebSession webSession = JsonHelper.streamReaderToObject(WebSession.class, bufferedReader);
            final String param = request.getParam("optInRequired");
            // Any non-empty value of optInRequired turns the header on; the version is copied as
            // given and may be null if OptInVersion was not sent.
            if (!StringUtil.isEmpty(param)) {
                final String paramOptInVersion = request.getParam("OptInVersion");
                webSession.setTermsOptInHeaderRequired(true);
                webSession.setTermsOptInHeaderVersion(paramOptInVersion);
            }

            horizonConfig.setSession(webSession);
            // The status returned here is both stored on HorizonConfig and used below to pick the
            // anonymous path.
            final boolean isLoggedInStatusAfterUpdate = horizonConfig.updateLoggedInStatus();
            horizonConfig.setLoggedIn(isLoggedInStatusAfterUpdate);

            new PermissionResolver().fillPermissions();

            // A logged-out session gets the fixed tracking id "Anonymous", and the bookmark holder
            // is given an empty list.
            if (!isLoggedInStatusAfterUpdate) {
                webSession.setTrackingId(ANONYMOUS);
                mLatestBookmarksHolder.getValue().updateBookmarkList(Collections.emptyList());
            }
            notifyWebFeed(webSession);
            // The preference is only ever set to true here; a later session that fails the check
            // does not clear it.
            if (isNeedToSetRecommendationsOptInSet(webSession)) {
                PreferenceHelper.set("RECOMMENDATIONS_OPT_IN_SET", true);
            }

            builder.setWebSession(webSession);
            return builder.build();
        } finally {
            IOUtils.close(data);
            IOUtils.close(in);
            IOUtils.close(bufferedReader);
        }
    }

    /**
     * Empty hook for subclasses, called once per non-403 execute with the session after all
     * adjustments above.
     */
    protected void notifyWebFeed(WebSession webSession) {
    }

    /**
     * Because && binds tighter than ||, this is true if the session reports opted in, or if it is
     * not opted out and the CQ5 content exists and is flagged back office. Example: opted out
     * false, back office true, opted in false gives true.
     */
    private boolean isNeedToSetRecommendationsOptInSet(WebSession webSession) {
        CQ5 configure = HorizonConfig.getInstance().getCq5();
        return isNotOptedOut(webSession) && configure.getJcrContent() != null && configure.getJcrContent().isBackOffice()
                || webSession.isRecommendationsStatusOptedIn(VersionUtils.isRecommendationsOptedInEnabled());
    }

    private boolean isNotOptedOut(WebSession webSession) {
        return !webSession.isRecommendationsStatusOptedOut(VersionUtils.isRecommendationsOptedInEnabled());
    }

    /**
     * Nothing is persisted; the session lives only in HorizonConfig and the returned response.
     */
    @Override
    public void cache(Context context, DataSourceRequest dataSourceRequest, WebSessionResponse o) throws Exception {

    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }
}
