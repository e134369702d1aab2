/*
 * Creates player HTTP data sources that remember where a request was redirected and send later
 * requests straight to that host and path prefix. Each open rebuilds the URL against the stored
 * redirect, swaps in the current token from the shared PlaybackStateAccess, and opens through the
 * superclass. Failures are reported with the token masked, and the URL actually reached is stored
 * as the new redirect target. Redirect state lives in each data source's StringListHolder, so it
 * carries over only between opens of the same instance.
 */
package app.player.datasource;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.ralrevex.orionandroid.exoPlayerCore.datasource.ExoPlayerDataSourceException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

import app.crashlytics2.CrashReporter;

import app.util.CommonExtensionsKt;
import app.util.PlaybackStateAccess;
import app.util.StringListHolder;

import v8.l;
import v8.q;

public final class RedirectingHttpDataSourceFactory extends HttpDataSource.BaseFactory {
    public final PlaybackStateAccess playbackDataHolder;
    public final String userAgent;

    public RedirectingHttpDataSourceFactory(PlaybackStateAccess playbackStateAccess, String str) {
        this.playbackDataHolder = playbackStateAccess;
        this.userAgent = str;
    }

    @Override
    protected HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties requestProperties) {
        // Each call makes a new data source with an empty redirect state.
        return new RedirectingHttpDataSource(playbackDataHolder, requestProperties);
    }

    public final class RedirectingHttpDataSource extends q {
        public final PlaybackStateAccess playbackDataHolder;
        public final StringListHolder redirectState = new StringListHolder();
        /**
         * Matches the vxttoken parameter and its value, so the value can be replaced with the
         * current token or masked.
         */
        public final Regex tokenPattern = new Regex("vxttoken=[A-z0-9=]*");

        /**
         * Reads userAgent from the enclosing factory, which is why this is an inner class and not
         * a static one.
         */
        public RedirectingHttpDataSource(PlaybackStateAccess playbackDataHolder, HttpDataSource.RequestProperties requestProperties) {
            super(userAgent, 30000, 30000, false, requestProperties, null);
            this.playbackDataHolder = playbackDataHolder;
        }

        @Override
        public long B(l dataSpec) {
            String initialUrl = dataSpec.V.toString();
            StringListHolder redirectHolder = this.redirectState;
            List pathSegments = dataSpec.V.getPathSegments();
            String redirectUrl;
            // once a redirect was seen, requests go straight to its host and path
            if (redirectHolder.redirectHost == null) {
                redirectUrl = initialUrl;
            } else {
                Uri.Builder builder = CommonExtensionsKt.toUriBuilder(initialUrl).authority(redirectHolder.redirectHost);
                // Joins the stored segments with a slash after each one, so [cdn, live] gives
                // "cdn/live/" and an empty list gives "/". The kept request segments can then be
                // appended directly.
                String redirectDir = CollectionsKt.joinToString(redirectHolder.redirectPath, "/", "", "/", -1, "...", null);
                String redirectPath;
                if (pathSegments == null) {
                    redirectPath = null;
                } else {
                    // keeps the last four path segments
                    int size = pathSegments.size();
                    List list;
                    // With six segments a to f, the loop starts at index 2 and keeps c, d, e, f. A
                    // list of four or fewer is kept whole.
                    if (4 >= size) {
                        list = CollectionsKt.toMutableList(pathSegments);
                    } else {
                        ArrayList arrayList = new ArrayList(4);
                        // RandomAccess lists are read by index. Other lists are read through an
                        // iterator started at the same offset, which avoids slow indexed access.
                        if (pathSegments instanceof RandomAccess) {
                            for (int index = size - 4; index < size; index++) {
                                arrayList.add(pathSegments.get(index));
                            }
                        } else {
                            Iterator iterator = pathSegments.listIterator(size - 4);
                            while (iterator.hasNext()) {
                                arrayList.add(iterator.next());
                            }
                        }
                        list = arrayList;
                    }
                    redirectPath = CollectionsKt.joinToString(list, "/", "", "", -1, "...", null);
                }
                // For example, stored path [cdn, live] and request path /x/y/z/w/seg.ts give
                // "cdn/live/y/z/w/seg.ts" on the redirect host.
                Uri.Builder uri = builder.encodedPath(redirectDir + redirectPath);
                redirectUrl = uri.build().toString();
            }
            final String token = this.playbackDataHolder.getToken().token;

            Object result;
            try {
                // The token is substituted only when it is non-empty and not already in the URL.
                // The regex rewrites an existing vxttoken parameter, so a URL without one is sent
                // unchanged.
                String requestUrl = token.length() != 0 && !StringsKt.contains(redirectUrl, token, false)
                        ? tokenPattern.replace(redirectUrl, "vxttoken=" + token) : redirectUrl;
                long l1 = dataSpec.I;
                int varInt6 = dataSpec.Z;
                byte[] bArray2 = dataSpec.B;
                Map<String, String> map = dataSpec.C;
                long l2 = dataSpec.S;
                long l3 = dataSpec.F;
                String string = dataSpec.D;
                int varInt12 = dataSpec.L;
                Object a = dataSpec.a;
                Uri uri = Uri.parse(requestUrl);
                Assertions.checkNotNull(uri, "The uri must be set.");
                // The spec is rebuilt with the new Uri and the other values read from the original
                // spec, so only the address changes.
                l pulledSpec = new l(uri, l1, varInt6, bArray2, map, l2, l3, string, varInt12, a);
                result = super.B(pulledSpec);
            } catch (Throwable e) {
                result = nc0.a.d0(e);
            }

            // The reported URL is redirectUrl, taken before token substitution. The message also
            // carries the playback state description to help diagnose the failed open.
            final Throwable v2 = ff0.f.V(result);
            if (v2 != null) {
                // the token is masked so that it does not end up in crash reports
                String maskedUrl = tokenPattern.replace(redirectUrl, "vxttoken=***");
                Throwable throwable = new ExoPlayerDataSourceException(
                        "ExoPlayer dataSource open failed url:" + maskedUrl + " token:" + (token.length() == 0 ? "" : "***")
                                + " " + this.playbackDataHolder.getStateDescription(),
                        v2);
                CrashReporter.recordException(throwable);
            }

            nc0.a.g2(result);
            // The value of the super call is used as the returned length.
            long contentLength = ((Number) result).longValue();
            StringListHolder stateHolder = this.redirectState;
            // If the URI from V() differs from the URL originally requested, its host and its path
            // minus the first four segments become the redirect state for the next open. An equal
            // URI leaves the state unchanged.
            Uri resolvedUri = V();
            if (resolvedUri != null) {
                String url2 = resolvedUri.toString();
                if (url2 != null) {
                    // This compares against the URL as requested before any rewriting. So once a
                    // redirect is stored, a later open that reaches a different URL refreshes the
                    // state from it.
                    if (url2.equals(initialUrl)) {
                        url2 = null;
                    }
                    if (url2 != null) {
                        Uri uriDash = CommonExtensionsKt.toUriBuilder(url2).build();
                        stateHolder.redirectHost = uriDash.getHost();
                        List<String> pathSegments2 = uriDash.getPathSegments();
                        List list;
                        if (pathSegments2 == null) {
                            list = null;
                        } else {
                            // For example, a resolved path /a/b/c/d/cdn/live keeps [cdn, live],
                            // the prefix later rejoined in front of the last four request
                            // segments. A path of four or fewer segments leaves an empty prefix.
                            list = CollectionsKt.drop(CollectionsKt.toList(pathSegments2), 4);
                        }
                        stateHolder.redirectPath = list == null ? EmptyList.INSTANCE : list;
                    }
                }
            }

            return contentLength;
        }
    }
}
