/*
 * Turns relative promo urls into absolute ones using another url's scheme and host.
 */
package app.promo;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import app.regex.StringUtils;

public final class UrlResolver {
    /**
     * Prefixes a relative url with the scheme and host of the given base url.
     */
    public static final String resolveUrl(String url, String baseUrlOrHost) {
        if (url.length() > 0 && !StringUtils.startsWith(url, "http://", false, 2) && !StringUtils.startsWith(url, "https://", false, 2)) {
            String baseUri = null;
            if (!(baseUrlOrHost.length() == 0)) {
                Uri parse = Uri.parse(baseUrlOrHost);
                baseUri = parse.getScheme() + "://" + parse.getHost();
            }
            return baseUri != null && baseUri.length() != 0 ? Intrinsics.stringPlus(baseUri, url) : null;
        }
        return url;
    }
}
