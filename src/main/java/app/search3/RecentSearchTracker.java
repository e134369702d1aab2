/*
 * Sends an id and catalog pair as a PUT to the recent-search URL, but only for subscribed
 * accounts. It resolves AccountCapabilities and SearchUrlBuilder lazily from the root Koin scope,
 * appends a recent segment to the search base URL, and starts a non-cached request through
 * DataSourceService with SessionRequestExecutor and EmptyResultCallback.
 */
package app.search3;

import android.content.Context;
import android.net.Uri;

import by.eltafen.android.xcore.service.DataSourceService;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;

import app.session5.AccountCapabilities;
import app.theme2.CursorUtils;
import app.parse.gson.EmptyResultCallback;
import app.http3.SessionRequestExecutor;
import app.util2.AppUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import request.cache.PutRequest;
import search.SearchUrlBuilder;

public final class RecentSearchTracker implements KoinComponent {

    /**
     * The field initializers call getKoin(), so the Koin context must exist before this object is
     * built. The lookups themselves wait until the first getValue.
     */
    public final Lazy appConfig =
            AppUtils.lazyValue(new AppConfigProvider(getKoin().getRootScope(), null, null));

    public final Lazy searchUriProvider =
            AppUtils.lazyValue(new SearchUriBuilderProvider(getKoin().getRootScope(), null, null));

    public final void saveRecentSearch(String str, String str2) {
        // Nothing is sent for accounts that are not subscribed.
        if (((AccountCapabilities) appConfig.getValue()).isSubscribed()) {
            Context appContext = CursorUtils.getAppContext();
            Uri.Builder appendPath = ((SearchUrlBuilder) searchUriProvider.getValue()).searchUriBuilder().appendPath("recent");
            Intrinsics.checkNotNullExpressionValue(appendPath, "baseSearchUriBuilder\n            .appendPath(RECENT)");
            String uri = appendPath.build().toString();
            Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
            // For id 42 and catalog vod the body is {"id":"42","catalog":"vod"}. Locale.ENGLISH
            // keeps the formatting independent of the device locale.
            String format = String.format(Locale.ENGLISH, "{\"id\":\"%s\",\"catalog\":\"%s\"}", Arrays.copyOf(new Object[]{str, str2}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
            DataSourceRequest httpRequest = new PutRequest(uri, format);
            httpRequest.setCacheable(false);
            httpRequest.setForceRefresh(false);
            DataSourceService.start(appContext, httpRequest, EmptyResultCallback.class, SessionRequestExecutor.class);
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
