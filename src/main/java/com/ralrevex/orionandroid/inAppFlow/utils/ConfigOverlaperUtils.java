/*
 * Builds the web URLs for the in-app registration, password recovery, username recovery and email
 * verification pages, and decides whether the in-app flow is on. The build flag
 * BuildConfig.USE_OVERLAPER chooses the URL source. When set, a fixed base URL is assembled from
 * the country code. Otherwise URIs come from the CQ5 in-app parameters held by the HorizonConfig
 * singleton. Most builders then append the redirect parameter and a locale, which comes from the
 * app resources and falls back to the CQ5 language. Every method reads HorizonConfig at call time.
 */
package com.ralrevex.orionandroid.inAppFlow.utils;

import android.net.Uri;

import androidx.annotation.NonNull;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.externalbudnlemodule.inappmodule.tools.UriUtils;
import com.ralrevex.orionandroid.BuildConfig;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.model.cq5.InAppFlowParams;
import com.ralrevex.orionandroid.ui.lang.ResourcesLanguageImpl;

public final class ConfigOverlaperUtils {

    /**
     * Any country code other than exactly "DE" selects the CH host and path. Because the literal
     * is on the left of equals, this includes a null code.
     */
    static final class InAppUrlBuilder {
        private static String getPathSuffix() {
            return "DE".equals(HorizonConfig.getInstance().getCountryCode()) ?
                    "/in-app-regs-hgode" : "/in-app-regs-hgoch";
        }

        static String getHost2() {
            return "DE".equals(HorizonConfig.getInstance().getCountryCode()) ?
                    "www.operator-de.example" : "www.operator-ch.example";
        }

        static String getBaseUrl() {
            return "https://" + getHost2() + getPathSuffix();
        }
    }

    /**
     * Because && binds tighter than ||, the local-bundle check only guards the second prefix. A
     * URL matching the configured redirect URI counts whatever the bundle setting is.
     */
    public static boolean isRedirectUri(@NonNull String url) {
        final CQ5 cq5 = HorizonConfig.getInstance().getCq5();
        return url.startsWith(cq5.getInAppParams().getRedirectUri())
                || url.startsWith("hgo://www.operator-de.example") && cq5.getInAppParams().useLocalBundle();
    }

    /**
     * Returns null when CQ5 has no in-app parameters. Otherwise it takes the overlaper home page
     * or the configured register URI, then appends the redirect parameter (name from
     * getParamsRedirect, value from getEncodedRedirect), then "locale".
     */
    public static String getInAppRegistrationUrl() {
        final InAppFlowParams inAppParams = HorizonConfig.getInstance().getCq5().getInAppParams();
        if (inAppParams == null) {
            return null;
        }
        String uri;
        if (BuildConfig.USE_OVERLAPER) {
            uri = InAppUrlBuilder.getBaseUrl() + "/index#!/home";
        } else {
            uri = inAppParams.getRegisterUri();
        }
        uri = UriUtils.appendQueryParameter(uri, inAppParams.getParamsRedirect(), inAppParams.getEncodedRedirect());
        uri = UriUtils.appendQueryParameter(uri, "locale", getLocale2());
        return uri;
    }

    /**
     * Same steps as the registration URL but targets the forgot-password page. It also returns
     * null when the in-app parameters are absent.
     */
    public static String getInAppRecoveryPasswordUrl() {
        final InAppFlowParams inAppParams = HorizonConfig.getInstance().getCq5().getInAppParams();
        if (inAppParams == null) {
            return null;
        }
        String uri;
        if (BuildConfig.USE_OVERLAPER) {
            uri = InAppUrlBuilder.getBaseUrl() + "/index#!/forgot-password";
        } else {
            uri = inAppParams.getPasswordUri();
        }
        uri = UriUtils.appendQueryParameter(uri, inAppParams.getParamsRedirect(), inAppParams.getEncodedRedirect());
        uri = UriUtils.appendQueryParameter(uri, "locale", getLocale2());
        return uri;
    }

    /**
     * Unlike the registration and password builders, this returns an empty string rather than null
     * when the in-app parameters are absent. Its overlaper URL already carries "flow=recoveruser"
     * inside the fragment before the redirect and locale are appended.
     */
    public static String getInAppRecoveryUsernameUrl() {
        final InAppFlowParams inAppParams = HorizonConfig.getInstance().getCq5().getInAppParams();
        if (inAppParams == null) {
            return "";
        }
        String uri;
        if (BuildConfig.USE_OVERLAPER) {
            uri = InAppUrlBuilder.getBaseUrl() + "/index#!/home?flow=recoveruser";
        } else {
            uri = inAppParams.getUsernameUri();
        }
        uri = UriUtils.appendQueryParameter(uri, inAppParams.getParamsRedirect(), inAppParams.getEncodedRedirect());
        uri = UriUtils.appendQueryParameter(uri, "locale", getLocale2());
        return uri;
    }

    /**
     * Under the overlaper flag the country host is returned even when the in-app parameters are
     * missing. Otherwise the host is parsed from the register URI, and null comes back when
     * neither source exists.
     */
    public static String getInAppFlowHost() {
        final InAppFlowParams inAppParams = HorizonConfig.getInstance().getCq5().getInAppParams();
        if (BuildConfig.USE_OVERLAPER) {
            return InAppUrlBuilder.getHost2();
        } else if (inAppParams != null) {
            return Uri.parse(inAppParams.getRegisterUri()).getHost();
        }
        return null;
    }

    /**
     * Builds the page URL, then appends the redirect parameter and the locale. Last, it adds query
     * parameters taken from the supplied uri through UriUtils.appendQueryParametersFromUrl.
     * Returns an empty string when the in-app parameters are absent.
     */
    public static String getInAppVerificationFinalLink(String uri) {
        final InAppFlowParams inAppParams = HorizonConfig.getInstance().getCq5().getInAppParams();
        if (inAppParams == null) {
            return "";
        }
        String url;
        if (BuildConfig.USE_OVERLAPER) {
            url = InAppUrlBuilder.getBaseUrl() + "/index.html#!/handle-verification-email";
        } else {
            url = inAppParams.getVerificationFinalUri();
        }
        url = UriUtils.appendQueryParameter(url, inAppParams.getParamsRedirect(), inAppParams.getEncodedRedirect());
        url = UriUtils.appendQueryParameter(url, "locale", getLocale2());
        url = UriUtils.appendQueryParametersFromUrl(url, uri);
        return url;
    }

    /**
     * Unlike the other builders, this returns the URL as is, with no redirect or locale parameter
     * appended.
     */
    public static String getInAppVerificationReceivedLink() {
        final InAppFlowParams inAppParams = HorizonConfig.getInstance().getCq5().getInAppParams();
        if (inAppParams == null) {
            return "";
        }
        String url;
        if (BuildConfig.USE_OVERLAPER) {
            url = InAppUrlBuilder.getBaseUrl() + "/index/inapp-im-redirect";
        } else {
            url = inAppParams.getVerificationReceivedUri();
        }
        return url;
    }

    /**
     * Uses the language part (first) of the resource locale pair, and falls back to the CQ5
     * language only when that part is null.
     */
    private static String getLocale2() {
        final String languageFromResources = new ResourcesLanguageImpl(ContextHolder.get()).getLocale().first;
        return languageFromResources != null ?
                languageFromResources : HorizonConfig.getInstance().getCQ5Language();
    }

    /**
     * The country code is matched case-insensitively: "ch" and "CH" both read IS_IAF_CH_ENABLED.
     * Any code other than CH or DE gives false. When the build flag is false, short-circuiting
     * skips the CQ5 registration check. An empty code returns false without reading either flag.
     */
    public static Boolean isInAppFlowEnabled() {
        final String countryCode = HorizonConfig.getInstance().getCountryCode();
        if (!StringUtil.isEmpty(countryCode)) {
            boolean inAppFlow = false;
            switch (countryCode.toUpperCase()) {
                case "CH":
                    inAppFlow = BuildConfig.IS_IAF_CH_ENABLED;
                    break;
                case "DE":
                    inAppFlow = BuildConfig.IS_IAF_DE_ENABLED;
                    break;
            }
            return inAppFlow && HorizonConfig.getInstance().getCq5().isEnableInAppRegistration();
        } else {
            return false;
        }
    }
}
