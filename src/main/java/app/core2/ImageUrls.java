/*
 * Appends width, height and scaling-mode query parameters to image URLs. buildUrl takes the size
 * from the caller and requests "box" mode. encodeUrl takes the width from the default display and
 * the height from an aspect ratio chosen by ActivityAccess.canOpen, and requests "crop" mode. The
 * ActivityAccess instance comes lazily from the Koin root scope.
 */
package app.core2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import java.util.Arrays;

import app.activity.ActivityAccess;
import app.di.scope.KoinScope;
import app.fragment.AppUtilsKt;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Reflection;
import app.kotlin.stdlib.KotlinCommon;
import functional.Lazy;
import app.url.UrlBuilder;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public final class ImageUrls implements UrlBuilder, KoinComponent {
    public final Context context;
    /**
     * Holds the lazily resolved ActivityAccess, untyped, so its value is cast where it is used in
     * encodeUrl.
     */
    public final Lazy deviceInfo;

    public ImageUrls(Context context2) {
        Intrinsics.checkNotNullParameter(context2, "context");
        this.context = context2;
        KoinScope rootScope = getKoin().rootScope;
        // The lambda runs on the first getValue, not here, so construction does not look anything
        // up in the scope.
        this.deviceInfo = KotlinCommon.lazy(() -> rootScope.get(Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null));
    }

    @Override // app.url.UrlBuilder
    public String buildUrl(String urlLandscape, int i, int i2) {
        boolean isEmpty;
        if (urlLandscape == null || urlLandscape.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (isEmpty) {
            // null becomes "" while an empty string is returned as it is, so the result is never
            // null.
            return urlLandscape == null ? "" : urlLandscape;
        }
        // A width or height below 1 leaves the URL unchanged, e.g. ("img", 0, 180) returns "img".
        if (i < 1 || i2 < 1) {
            return urlLandscape;
        }
        // The pattern is "%s?w=%s&h=%s&mode=%s" ("&w=" when the URL already has a query); for
        // example ("img", 320, 180) gives "img?w=320&h=180&mode=box".
        StringBuilder sb = new StringBuilder();
        sb.append("%s");
        sb.append(urlLandscape.indexOf('?') >= 0 ? "&w=" : "?w=");
        sb.append("%s");
        sb.append("&h=");
        sb.append("%s");
        sb.append("&mode=");
        sb.append("%s");
        String pattern = sb.toString();
        Object[] args = new Object[4];
        args[0] = urlLandscape;
        args[1] = Integer.valueOf(i);
        args[2] = Integer.valueOf(i2);
        args[3] = "box";
        // Arrays.copyOf passes a copy of the four arguments as the varargs array; the pattern has
        // exactly four %s slots to match.
        String format = String.format(pattern, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
        return format;
    }

    @Override // app.url.UrlBuilder
    public String encodeUrl(String urlLandscape) {
        String url;
        boolean isEmpty;
        if (urlLandscape == null || urlLandscape.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        // Unlike buildUrl, both null and empty input return "".
        if (isEmpty) {
            return "";
        }
        Display defaultDisplay = AppUtilsKt.getWindowManager(this.context).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Width in pixels taken from the default display's current metrics.
        int i = displayMetrics.widthPixels;
        int height;
        // canOpen true selects 16:9, otherwise 4:3; integer division truncates, so a width of 1080
        // gives 1080*9/16 = 607 or 1080*3/4 = 810.
        if (((ActivityAccess) this.deviceInfo.getValue()).canOpen(this.context)) {
            url = urlLandscape;
            height = (i * 9) / 16;
        } else {
            url = urlLandscape;
            height = (i * 3) / 4;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("%s");
        // Same "?" or "&" choice as in buildUrl, but the mode argument below is "crop".
        sb.append(url.indexOf('?') >= 0 ? "&w=" : "?w=");
        sb.append("%s");
        sb.append("&h=");
        sb.append("%s");
        sb.append("&mode=");
        sb.append("%s");
        String pattern = sb.toString();
        Object[] args = new Object[4];
        args[0] = url;
        args[1] = Integer.valueOf(i);
        args[2] = Integer.valueOf(height);
        args[3] = "crop";
        String format = String.format(pattern, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
        return format;
    }

    @Override // koin.scope.KoinComponent
    public KoinScopeManager getKoin() {
        return KotlinCommon.getKoinContext();
    }
}
