package app.util2;

import android.app.Application;
import android.content.Context;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.Koin;
import org.koin.core.context.KoinContextHandler;
import org.koin.core.scope.Scope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * Runtime helpers the compiled code calls: lazy values, closing with a pending failure, failure
 * results, collection sizing, data-class text and hash parts, the DI container and XML pull
 * parser checks.
 */
public final class AppUtils {

    /** @return true when the active network is a mobile (cellular) one */
    /** The device's own id: a random UUID made once and kept in the app's preferences. */
    public static synchronized String getOrCreateDeviceUuid(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("virtuoso_device", Context.MODE_PRIVATE);
        String uid = prefs.getString("device_uid", null);
        if (uid == null || uid.isEmpty()) {
            uid = java.util.UUID.randomUUID().toString();
            prefs.edit().putString("device_uid", uid).commit();
        }
        return uid;
    }

    // ---- download SDK (virtuoso): asset states, permissions, paths, URLs, HLS attributes

    /** The name logs give a download state; the code itself, as no name table exists. */
    public static String getDownloadStateName(int state) {
        return String.valueOf(state);
    }

    /** Java-serialised object as Base64 text (the asset permission columns); null stays null. */
    public static String serializeToBase64(Object value) {
        if (value == null) return null;
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    /** Reverse of serializeToBase64; null or unreadable text gives null. */
    public static Object deserializeFromBase64(String text) {
        if (text == null || text.isEmpty()) return null;
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(
                new java.io.ByteArrayInputStream(android.util.Base64.decode(text, android.util.Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Where an asset is stored: its uuid under the media root (ConfigRegistry.getPreference), a
     * folder ending in "/" for segmented assets (type 4, made here), a file otherwise - the layout
     * IntegrityManager.reconcileFiles checks. Empty when the media root can't be made.
     */
    public static String buildAssetPath(com.briridor.virtuososdk.internal.interfaces.IEngVAsset asset,
            app.download.api.DownloadSettings settings, app.download.api.ConfigRegistry registry, Context context) {
        String root = registry.getPreference(context, settings);
        if (root == null || root.isEmpty()) return "";
        String path = (root.endsWith("/") ? root : root + "/") + asset.getUuid();
        if (asset.getType() == 4) {
            path += "/";
            new java.io.File(path).mkdirs();
        }
        return path;
    }

    /** A (possibly relative) URL resolved against a base URL. */
    public static String resolveUrlString(String baseUrl, String url) {
        return com.google.android.exoplayer2.util.UriUtil.resolve(baseUrl, url);
    }

    /**
     * Indices of a URI string's parts, as ExoPlayer's UriUtil (private there): scheme colon (-1 if
     * none), path start, query start and fragment start (the last two are the length if absent).
     */
    public static int[] parseUrlParts(String uriString) {
        int[] indices = new int[4];
        if (uriString == null || uriString.length() == 0) {
            indices[0] = -1;
            return indices;
        }
        int length = uriString.length();
        int fragmentIndex = uriString.indexOf('#');
        if (fragmentIndex == -1) {
            fragmentIndex = length;
        }
        int queryIndex = uriString.indexOf('?');
        if (queryIndex == -1 || queryIndex > fragmentIndex) {
            queryIndex = fragmentIndex;
        }
        int schemeIndexLimit = uriString.indexOf('/');
        if (schemeIndexLimit == -1 || schemeIndexLimit > queryIndex) {
            schemeIndexLimit = queryIndex;
        }
        int schemeIndex = uriString.indexOf(':');
        if (schemeIndex > schemeIndexLimit) {
            schemeIndex = -1;
        }
        boolean hasAuthority = schemeIndex + 2 < queryIndex && uriString.charAt(schemeIndex + 1) == '/'
                && uriString.charAt(schemeIndex + 2) == '/';
        int pathIndex;
        if (hasAuthority) {
            pathIndex = uriString.indexOf('/', schemeIndex + 3);
            if (pathIndex == -1 || pathIndex > queryIndex) {
                pathIndex = queryIndex;
            }
        } else {
            pathIndex = schemeIndex + 1;
        }
        indices[0] = schemeIndex;
        indices[1] = pathIndex;
        indices[2] = queryIndex;
        indices[3] = fragmentIndex;
        return indices;
    }

    /** A node's URI resolved against the playlist's base URL. */
    public static java.net.URI resolveUri(java.net.URI uri, String baseUrl) throws java.net.URISyntaxException {
        return baseUrl == null ? uri : new java.net.URI(baseUrl).resolve(uri);
    }

    /** The directory of a URL: everything up to and including its last "/". */
    public static String getBaseUrl(java.net.URL url) {
        String text = url.toString();
        return text.substring(0, text.lastIndexOf('/') + 1);
    }

    public static java.net.HttpURLConnection openHttpConnection(java.net.URL url) throws IOException {
        return (java.net.HttpURLConnection) url.openConnection();
    }

    /**
     * The URL a manifest is fetched from (and cached under). Nothing here holds an Uplynk rewrite
     * (no Uplynk setting, host or parameter in the app), so every URL is fetched as given. GUESS.
     */
    public static java.net.URL resolveUplynkUrl(java.net.URL url) {
        return url;
    }

    /**
     * Buffers a manifest response for parsing. Only an HLS playlist (starting "#EXTM3U") is taken; any
     * other body (e.g. a server-side ad (DAI) answer, which nothing here reads) is an IOException, so
     * the caller re-reads the raw stream. The holder carries no DAI package. GUESS from the name and
     * ManifestLoader2's fallback.
     */
    public static app.download4.StreamHolder parseHlsOrDaiStream(java.io.InputStream in, java.net.URL url) throws IOException {
        java.io.BufferedInputStream stream = new java.io.BufferedInputStream(in);
        byte[] head = new byte[7];
        stream.mark(head.length);
        int n = 0;
        for (int r; n < head.length && (r = stream.read(head, n, head.length - n)) > 0; ) n += r;
        stream.reset();
        if (n < head.length || !"#EXTM3U".equals(new String(head, java.nio.charset.StandardCharsets.US_ASCII))) {
            throw new IOException("Not an HLS playlist: " + url);
        }
        return new app.download4.StreamHolder(stream, null);
    }

    /** The attributes of an #EXT-X-STREAM-INF line, names in lower case, quotes removed; null without ':'. */
    public static Map<String, String> parseStreamInfo(String line) {
        int colon = line.indexOf(':');
        if (colon < 0) return null;
        Map<String, String> attributes = new java.util.HashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("([A-Za-z0-9-]+)=(\"[^\"]*\"|[^,]*)").matcher(line.substring(colon + 1));
        while (m.find()) {
            String value = m.group(2);
            if (value.length() >= 2 && value.startsWith("\"")) value = value.substring(1, value.length() - 1);
            attributes.put(m.group(1).toLowerCase(java.util.Locale.US), value);
        }
        return attributes;
    }

    /**
     * The attributes of an #EXT-X-MEDIA line as parseStreamInfo gives them (empty without ':'), the
     * TYPE value in the parser's form (lower case, '-' as '_': "subtitles", "closed_captions").
     */
    public static Map<String, String> parseMediaAttributes(String line) {
        Map<String, String> attributes = parseStreamInfo(line);
        if (attributes == null) return new java.util.HashMap<>();
        String type = attributes.get("type");
        if (type != null) attributes.put("type", type.toLowerCase(java.util.Locale.US).replace('-', '_'));
        return attributes;
    }

    /** An xs:duration attribute in milliseconds, or the default when absent. */
    public static long getDurationAttribute(XmlPullParser parser, String name, long defaultValue) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? defaultValue : com.google.android.exoplayer2.util.Util.parseXsDuration(value);
    }

    /** Whether a DASH adaptation set's mime type is a text (subtitle) one. */
    public static boolean isSubtitleMimeType(String mimeType) {
        return com.google.android.exoplayer2.util.MimeTypes.isText(mimeType);
    }

    public static boolean isOnMobileNetwork(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == android.net.ConnectivityManager.TYPE_MOBILE;
    }

    private AppUtils() {
    }

    // ---- lazy values

    /**
     * A value computed by its initializer on first getValue, once, under a lock. It is Kotlin's
     * Lazy and the app's Lazy types at once.
     */
    public static final class SyncLazy<T> implements ff0.c_2<T>, functional.Lazy<T>, Serializable {
        private static final Object UNSET = new Object();
        private Function0<? extends T> initializer;
        private volatile Object value = UNSET;

        public SyncLazy(Function0<? extends T> initializer) {
            this.initializer = initializer;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T getValue() {
            Object result = value;
            if (result == UNSET) {
                synchronized (this) {
                    result = value;
                    if (result == UNSET) {
                        result = initializer.invoke();
                        value = result;
                        initializer = null;
                    }
                }
            }
            return (T) result;
        }

        @Override
        public boolean isInitialized() {
            return value != UNSET;
        }

        @Override
        public String toString() {
            return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
        }
    }

    public static <T> SyncLazy<T> lazyValue(Function0<? extends T> initializer) {
        return new SyncLazy<>(initializer);
    }

    public static <T> SyncLazy<T> lazyValue(final app.functional2.Function0<? extends T> initializer) {
        return new SyncLazy<>(new Function0<T>() {
            @Override
            public T invoke() {
                return initializer.invoke();
            }
        });
    }

    public static <T> SyncLazy<T> lazy(Function0<? extends T> initializer) {
        return lazyValue(initializer);
    }

    public static <T> SyncLazy<T> lazy(app.functional2.Function0<? extends T> initializer) {
        return lazyValue(initializer);
    }

    public static <T> SyncLazy<T> getLazy(Function0<? extends T> initializer) {
        return lazyValue(initializer);
    }

    public static <T> SyncLazy<T> getLazy(app.functional2.Function0<? extends T> initializer) {
        return lazyValue(initializer);
    }

    public static <T> SyncLazy<T> lazyFast(Function0<? extends T> initializer) {
        return lazyValue(initializer);
    }

    public static <T> SyncLazy<T> lazyFast(app.functional2.Function0<? extends T> initializer) {
        return lazyValue(initializer);
    }

    public static <T> SyncLazy<T> createLazy(Function0<? extends T> initializer) {
        return lazyValue(initializer);
    }

    public static <T> SyncLazy<T> createLazy(app.functional2.Function0<? extends T> initializer) {
        return lazyValue(initializer);
    }

    // ---- closing (as Kotlin's use): a close failure is added to the pending one

    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            try {
                closeable.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeException) {
            cause.addSuppressed(closeException);
        }
    }

    public static void closeWithSuppressed(Closeable closeable, Throwable cause) {
        closeFinally(closeable, cause);
    }

    // ---- failure results (a failed result is an ff0.f.a holding the exception)

    public static Object createFailure(Throwable exception) {
        return new ff0.f.a(exception);
    }

    public static Object failureResult(Throwable exception) {
        return createFailure(exception);
    }

    public static Object newFailure(Throwable exception) {
        return createFailure(exception);
    }

    public static Object wrapFailure(Throwable exception) {
        return createFailure(exception);
    }

    /** Throws the exception of a failed result; does nothing for a success. */
    public static void throwOnFailure(Object result) {
        if (result instanceof functional.Result.a) {
            Throwable exception = ((functional.Result.a) result).V;
            if (exception instanceof RuntimeException) {
                throw (RuntimeException) exception;
            }
            if (exception instanceof Error) {
                throw (Error) exception;
            }
            throw new RuntimeException(exception);
        }
    }

    // ---- collections

    /** The size of a collection, else defaultSize (for sizing a result list). */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    /** A HashMap capacity that holds expectedSize entries without growing. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }

    public static <T> List<T> listOfSingle(T element) {
        return Collections.singletonList(element);
    }

    public static <T> Set<T> setOfSingle(T element) {
        return Collections.singleton(element);
    }

    public static <T> List<T> toListOf(T[] array) {
        return kotlin.collections.ArraysKt.toList(array);
    }

    public static <T> void sortListWith(List<T> list, java.util.Comparator<? super T> comparator) {
        kotlin.collections.CollectionsKt.sortWith(list, comparator);
    }

    /** Kotlin's joinToString with its default-arguments mask (bit 1 separator .. bit 32 transform take the defaults). */
    public static <T> String joinToStringOf(T[] array, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, kotlin.jvm.functions.Function1<? super T, ? extends CharSequence> transform, int mask) {
        return kotlin.collections.ArraysKt.joinToString(array, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit, (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    /** True when the page of one of the menu items matches deepLink by the matcher. */
    public static boolean containsMatchingItem(List<menu.MenuItem> items, String deepLink, deeplink.DeepLinkMatcher matcher) {
        for (menu.MenuItem item : items) {
            if (matcher.matches(item.page, deepLink)) {
                return true;
            }
        }
        return false;
    }

    /** Keys the link by each of its universal links (the URLs whose paths DeepLinkHandler matches). */
    public static void putDeepLink(Map<String, com.ralrevex.orionandroid.xcore.gson.cq.DeepLink> links, com.ralrevex.orionandroid.xcore.gson.cq.DeepLink link) {
        List<String> urls = link.getUniversalLinks();
        if (urls != null) {
            for (String url : urls) {
                links.put(url, link);
            }
        }
    }

    public static <K, V> Map<K, V> pairToMap(Pair<? extends K, ? extends V> pair) {
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }

    // ---- data-class text and hash parts

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendAndFinish(StringBuilder builder, Object value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static String appendIntAndFinish(StringBuilder builder, int value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static String appendBooleanAndFinish(StringBuilder builder, boolean value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static String appendNullableAndFinish(StringBuilder builder, String value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /** Throws IllegalArgumentException unless value holds (as Kotlin's require). */
    public static void requireTrue(boolean value) {
        if (!value) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    /** hash * multiplier plus the hash code of value (0 for null). */
    public static int addHashCode(Object value, int hash, int multiplier) {
        return hash * multiplier + (value == null ? 0 : value.hashCode());
    }

    // ---- dependency injection

    /**
     * The started container as the app's copy of Koin sees it: koin.scope.KoinScopeManager (a zg0.a:
     * root scope I / getRootScope(), koin the koin-core container; rootScope the app's scope copy).
     */
    public static koin.scope.KoinScopeManager getKoinContext() {
        return app.kotlin.stdlib.KotlinCommon.getKoinContext();
    }

    public static zg0.a getGlobalKoin() {
        return getKoinContext();
    }

    public static zg0.a getDefaultKoin() {
        return getKoinContext();
    }

    public static zg0.a globalKoin() {
        return getKoinContext();
    }

    public static zg0.a defaultKoin() {
        return getKoinContext();
    }

    public static zg0.a getKoin() {
        return getKoinContext();
    }

    /**
     * Koin-Android getKoin() of a component (activity, fragment, service): the global container,
     * with its root scope under the names callers read it by.
     */
    public static ComponentKoin getKoinOf(android.content.ComponentCallbacks component) {
        return new ComponentKoin(getKoinContext().koin);
    }

    public static final class ComponentKoin {
        public final Koin koin;
        public final Scope rootScope;
        public final Scope scopeRegistry;
        public final Scope scope;

        ComponentKoin(Koin koin) {
            this.koin = koin;
            this.rootScope = koin.get_scopeRegistry().getRootScope();
            this.scopeRegistry = rootScope;
            this.scope = rootScope;
        }

        public Scope getOrCreateScope(String scopeId, org.koin.core.qualifier.Qualifier qualifier) {
            return koin.getOrCreateScope(scopeId, qualifier);
        }
    }

    /** Marks a registered bean as a view model (koin-androidx-viewmodel's setIsViewModel). */
    public static void markAsViewModel(bh0.a<?> definition) {
        definition.properties.set(org.koin.androidx.viewmodel.dsl.ModuleExtKt.ATTRIBUTE_VIEW_MODEL, true);
    }

    /** Koin's module(createdAtStart, override, declaration) with Kotlin's default-argument mask. */
    public static eh0.a createKoinModule(boolean createdAtStart, boolean override, kotlin.jvm.functions.Function1 declaration, int mask) {
        return nc0.a.v1(createdAtStart, override, declaration, mask);
    }

    /**
     * The first layout, in page order then layout order, that the filter matches among the pages and
     * layouts the permission checker allows (as CQUtil.findLayoutByCondition); a page without layouts
     * is offered with a null layout. Null when none matches or the CQ tree is empty.
     */
    public static com.ralrevex.orionandroid.xcore.gson.cq.LayoutWrapper findPageLayout(
            com.ralrevex.orionandroid.xcore.gson.cq.CQ cq, app.permission.PermissionChecker checker,
            deeplink.LayoutDeepLinkFilter filter) {
        if (cq == null || cq.getJcrContent() == null) return null;
        List<com.ralrevex.orionandroid.xcore.gson.cq.Page> pages = cq.getJcrContent().getPages();
        if (pages == null) return null;
        for (com.ralrevex.orionandroid.xcore.gson.cq.Page page : pages) {
            if (!checker.checkPermission(page)) continue;
            List<com.ralrevex.orionandroid.xcore.gson.cq.Layout> layouts = page.getLayouts();
            if (layouts == null || layouts.isEmpty()) {
                if (filter.matchesLayout(page, null)) return new com.ralrevex.orionandroid.xcore.gson.cq.LayoutWrapper(null, page);
                continue;
            }
            for (com.ralrevex.orionandroid.xcore.gson.cq.Layout layout : layouts) {
                if (checker.checkPermission(layout) && filter.matchesLayout(page, layout)) {
                    return new com.ralrevex.orionandroid.xcore.gson.cq.LayoutWrapper(layout, page);
                }
            }
        }
        return null;
    }

    /** The page's first layout of the given layout type; null when none (or no page). */
    public static com.ralrevex.orionandroid.xcore.gson.cq.Layout findLayoutByType(
            com.ralrevex.orionandroid.xcore.gson.cq.Page page, String type) {
        if (page == null || page.getLayouts() == null) return null;
        for (com.ralrevex.orionandroid.xcore.gson.cq.Layout layout : page.getLayouts()) {
            if (layout != null && type.equals(layout.getLayoutType())) return layout;
        }
        return null;
    }

    /** A page's title: its name key as a string resource, else its name (as CQUtil.getName). */
    public static String getLocalizedName(Context context, com.ralrevex.orionandroid.xcore.gson.cq.Name page) {
        String nameKey = page.getNameKey();
        String name = nameKey == null || nameKey.isEmpty() ? null
                : com.ralrevex.orionandroid.extensions.util.StringUtil.getStringResourceOrNull(nameKey, context);
        return name == null || name.isEmpty() ? page.getName() : name;
    }

    public static String getMenuTitle(Context context, com.ralrevex.orionandroid.xcore.gson.cq.Name page) {
        return getLocalizedName(context, page);
    }

    /** The application context. */
    public static Context getContext() {
        return app.context.AppContextHolder.context;
    }

    public static Application getAndroidApplication(Scope scope) {
        return ModuleExtKt.androidApplication(scope);
    }

    public static Context getAndroidContext(Scope scope) {
        return ModuleExtKt.androidContext(scope);
    }

    // ---- XML pull parsing

    private static int eventType(XmlPullParser parser) {
        try {
            return parser.getEventType();
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isStartTag(XmlPullParser parser) {
        return eventType(parser) == XmlPullParser.START_TAG;
    }

    public static boolean isStartTagNamed(XmlPullParser parser, String name) {
        return isStartTag(parser) && name.equals(parser.getName());
    }

    public static boolean isEndTagNamed(XmlPullParser parser, String name) {
        return eventType(parser) == XmlPullParser.END_TAG && name.equals(parser.getName());
    }

    public static boolean isTextEvent(XmlPullParser parser) {
        return eventType(parser) == XmlPullParser.TEXT;
    }

    public static int getIntAttribute(XmlPullParser parser, String name, int defaultValue) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public static long getLongAttribute(XmlPullParser parser, String name, long defaultValue) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    /** Pairs of (value, parameter name): throws NullPointerException naming the first null value. */
    public static void checkParametersNotNull(Object... valuesAndNames) {
        for (int i = 0; i < valuesAndNames.length; i += 2) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valuesAndNames[i], (String) valuesAndNames[i + 1]);
        }
    }

    /** Writes the marker int, then the value (the reader checks the marker before reading it). */
    public static void writeIntWithMarker(android.os.Parcel out, int marker, Integer value) {
        out.writeInt(marker);
        out.writeInt(value);
    }

    /**
     * Content URIs the download SDK's workers update on the download provider: the DRM licence
     * refresh, the expiry check and the ad reschedule. The provider's authority is the app's; the
     * paths are named after the methods, since no provider file in the tree registers them.
     */
    public static android.net.Uri drmUri(Context context) {
        return android.net.Uri.parse("content://" + app.offline3.AppConstants.VIRTUOSO_PROVIDER_AUTHORITY + "/drm");
    }

    public static android.net.Uri expiryUri(Context context) {
        return android.net.Uri.parse("content://" + app.offline3.AppConstants.VIRTUOSO_PROVIDER_AUTHORITY + "/expiry");
    }

    public static android.net.Uri adReschedUri(Context context) {
        return android.net.Uri.parse("content://" + app.offline3.AppConstants.VIRTUOSO_PROVIDER_AUTHORITY + "/adresched");
    }

    /**
     * The value of one header line ("NAME: value") of an SSDP datagram, trimmed; header names
     * match without regard to case. Null when the packet has no such header.
     */
    public static String getHeaderValue(java.net.DatagramPacket packet, String name) {
        String text = new String(packet.getData(), packet.getOffset(), packet.getLength(), java.nio.charset.StandardCharsets.UTF_8);
        for (String line : text.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    /**
     * Queue order of two pool tasks: the higher priority first, then the one waiting longer.
     */
    public static int compareItems(concurrent.pool.Prioritized a, concurrent.pool.Prioritized b) {
        int order = Integer.compare(b.getPriority(), a.getPriority());
        return order != 0 ? order : Integer.compare(b.elapsed(), a.elapsed());
    }

    /**
     * The Java class behind a Kotlin class descriptor (the runtime's KClass.java).
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> javaClass(app.property.PropertyDescriptor<T> type) {
        return (Class<T>) ((kotlin.jvm.internal.ClassBasedDeclarationContainer) type).getJClass();
    }
}
