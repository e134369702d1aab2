package com.ralrevex.externalbudnlemodule.inappmodule.services;

/** Pages of the flow bundle shipped in the app's assets (iaf/index.html). */
public final class LocalPageService {
    private static final String[] PAGES = {"home", "forgot-username", "forgot-password"};

    private LocalPageService() {
    }

    /** 0 registration, 1 forgot username, 2 forgot password (also the verification page); null for others. */
    public static String getLocalPageUrl(int pageIx) {
        return pageIx >= 0 && pageIx < PAGES.length ? "file:///android_asset/iaf/index.html#!/" + PAGES[pageIx] : null;
    }
}
