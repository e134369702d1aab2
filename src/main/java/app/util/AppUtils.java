package app.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.context.AppContextHolder;
import by.eltafen.android.xcore.source.DataSourceRequest;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import org.koin.core.Koin;
import org.koin.core.context.KoinContextHandler;

/**
 * App-wide helpers: the content authority of the entity database, lazy values and the global Koin.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** The authority of the app's entity content URIs. */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".provider";
    }

    /** False when the URI asks that its change is not announced (notNotifyChanges). */
    public static boolean isNotifiable(Uri uri) {
        return TextUtils.isEmpty(uri.getQueryParameter("notNotifyChanges"));
    }

    /**
     * The request whose response is stored through this content URI: its URI rides in the ___dsr
     * parameter. Null when the URI carries none.
     */
    public static DataSourceRequest getDataSourceRequest(Uri uri) {
        String requestUri = uri.getQueryParameter("___dsr");
        return TextUtils.isEmpty(requestUri) ? null : new DataSourceRequest(requestUri);
    }

    public static <T> Lazy<T> lazyValue(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T> Lazy<T> lazyOf(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static Koin getKoinContext() {
        return KoinContextHandler.INSTANCE.get();
    }

    public static Context getApplication() {
        return AppContextHolder.context;
    }
}
