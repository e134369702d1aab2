/*
 * Turns a deeplink Uri into a LinkModel. A regex built from the brand and scheme must match the
 * start of the decoded link, the Uri fragment yields the action, and the rest of the link is tried
 * against title-card link templates from the CQ content. When no template matches, the link's path
 * without ".html" becomes the navigation path instead. A missing prefix or an empty fallback path
 * raises UnexpectedDeepLinkException.
 */
package com.ralrevex.orionandroid.deeplink;

import android.net.Uri;
import android.support.annotation.NonNull;

import by.eltafen.android.xcore.utils.Log;

import com.google.common.internal.annotations.Nullable;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.deeplink.exception.UnexpectedDeepLinkException;
import app.media.model.TitleCardArguments;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkParser {
    public final static String ACTION = "action=";
    public final static String HTML = ".html";

    private final Pattern pattern;

    public LinkParser(String brand, String scheme) {
        pattern = Pattern.compile(String.format("^(http(s?):\\/\\/.+\\/|%s:\\/\\/)(.._%s|%s)", scheme, brand.toLowerCase(), brand.toLowerCase()));
    }

    @Nullable
    public LinkModel parse(@NonNull Uri deeplink, CQ cq) throws UnexpectedDeepLinkException {
        String page = Uri.decode(deeplink.toString());
        Matcher matcher = pattern.matcher(page);
        String prefix = null;
        // find() with the leading ^ only accepts a match at the very start, and group() returns
        // the whole matched prefix.
        if (matcher.find()) {
            prefix = matcher.group();
        }

        if (StringUtil.isEmpty(prefix)) {
            throw new UnexpectedDeepLinkException("Deeplink has incorrect prefix");
        }

        String fragment = deeplink.getFragment();
        // Only the first "action=" is dropped, so fragment "action=play" gives "play"; a fragment
        // without it is kept unchanged.
        String action = fragment != null ? fragment.replaceFirst(ACTION, "") : null;

        page = page.replaceFirst(Pattern.quote(prefix), "").replaceFirst("#.*$", "");
        Uri pathUri = Uri.parse(page);

        String navigationPath = null;
        TitleCardArguments arguments = null;
        // On success arguments are set and navigationPath stays null; on failure the catch fills
        // navigationPath and arguments stay null.
        try {
            final TitlecardLinkParser titlecardLinkParser = new TitlecardLinkParser();
            final String linkPattern = titlecardLinkParser.getLinkPattern(cq, page);
            arguments = titlecardLinkParser.getTitleCardArguments(linkPattern, page);
        } catch (UnexpectedDeepLinkException e) {
            if (pathUri.getPathSegments().isEmpty()) {
                navigationPath = null;
            } else {
                // e.g. "/shows/x.html" gives "/shows/x"; every ".html" in the path is removed.
                navigationPath = pathUri.getPath().replace(HTML, "");
            }

            if (StringUtil.isEmpty(navigationPath)) {
                throw new UnexpectedDeepLinkException("Deeplink has incorrect navigation path");
            }
        }
        final LinkModel model = LinkModel.builder()
                .setPrefix(prefix)
                .setNavigationPath(navigationPath)
                .setTitleCardArguments(arguments)
                .setAction(action)
                .build();

        Log.d(getClass().getSimpleName(), model);
        return model;
    }
}
