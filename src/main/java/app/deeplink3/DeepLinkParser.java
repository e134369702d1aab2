/*
 * Turns an incoming link into a LinkModel. The constructor builds one anchored prefix pattern from
 * the supported locales, language and country. resolve decodes the link, removes any "obo_" and
 * "/dl/" markers, requires the prefix, and checks any extra locale text after it against the app
 * settings. It then strips the query, fragment and ".html" and asks DeepLinkMatcher for a template
 * and its arguments. If no template matches, the remaining path is kept as a plain block instead.
 */
package app.deeplink3;

import android.net.Uri;

import app.query.util.StringUtils;

import app.coachmark.DeepLinkKt;

import com.ralrevex.orionandroid.deeplink.exception.IncorrectCountryException;
import com.ralrevex.orionandroid.deeplink.exception.IncorrectSectionException;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.model.titlecard.ShowPageAvailability;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;

import app.recording2.RecordingUtils;
import app.settings3.AppSettings2;

import com.ralrevex.orionandroid.deeplink.model.BestOfWebArguments;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import link.ApplicationLinkParams;
import link.LinkModel;

import app.media.model.TitleCardArguments;
import app.media.model.TitleCardAutoAction;

public class DeepLinkParser {
    /**
     * Six slots, filled in order with the locale_language list, the locale list, the language, the
     * country, the locale_language list and the language. The pattern accepts either an http or
     * https host followed by an optional "dl/" and one of those alternatives, or a scheme equal to
     * the country followed by locale_language or the language.
     */
    private static final String LOCAL_AND_COUNTRY_TEMPLATE = "^(http(s?):\\/\\/([^\\/]+)\\/(dl\\/)?((%s)|(%s)|(%s))|%s:\\/\\/((%s)|(%s)))";

    private static final String ALL = "(.*?)";
    private static final String HGO_HOST = "hgo";

    public final ff0.c_2<AppSettings2> localeSettings = lh0.b_2.B(AppSettings2.class, null, null, 6);
    public final Pattern prefixPattern;

    /**
     * loc and country are lowercased before use. Example: locales [en, de] with loc "AT" give the
     * alternatives "en_at|de_at", "en|de" and "at".
     */
    public DeepLinkParser(List<String> locales, String loc, String country) {
        loc = loc.toLowerCase();
        country = country.toLowerCase();
        StringBuilder localeBuilder = new StringBuilder();
        StringBuilder localeLocBuilder = new StringBuilder();

        for (Iterator<String> iterator = locales.iterator(); iterator.hasNext(); ) {
            String locale = iterator.next();
            localeBuilder.append(String.format("%s_%s", locale, loc));
            localeLocBuilder.append(String.format("%s", locale));

            if (iterator.hasNext()) {
                localeBuilder.append("|");
                localeLocBuilder.append("|");
            }
        }

        prefixPattern = Pattern.compile(String.format(LOCAL_AND_COUNTRY_TEMPLATE, localeBuilder, localeLocBuilder, loc, country, localeBuilder, loc));

    }

    public LinkModel resolve(Uri uri, CQ cq) throws IncorrectCountryException {
        // Decoding comes first so escaped characters in the link are matched literally by the
        // prefix pattern.
        String path = Uri.decode(uri.toString()).replaceFirst("obo_", "");
        boolean oboLink = false;
        // A "/dl/" marker is removed here and remembered; it later selects the language check
        // instead of the locale check.
        if (path.contains("/dl/")) {
            path = path.replaceFirst("/dl/", "/");
            oboLink = true;
        }
        String prefix = null;
        Matcher matcher = prefixPattern.matcher(path);
        if (matcher.find()) {
            prefix = matcher.group();
        }

        // A link that does not start with any accepted prefix is rejected as unavailable in the
        // current country.
        if (prefix == null) {
            throw new IncorrectCountryException("This item is not available in your country");
        }

        if (StringUtils.isEmptyValue(prefix)) {
            throw new IncorrectCountryException("DeepLink has incorrect prefix: " + path + "  pattern: " + prefixPattern);
        }

        String country = null;
        // Captures the shortest text between the prefix and the next "/"; this is empty when the
        // slash directly follows the prefix, and the check below is then skipped.
        matcher = Pattern.compile(Pattern.quote(prefix) + ALL + Pattern.quote("/")).matcher(path);

        if (matcher.find()) {
            country = matcher.group(1);
        }

        if (StringUtils.hasLength(country)) {
            // The expected values come from the current AppSettings2, so a link can pass the
            // prefix pattern yet still fail here.
            String loc = localeSettings.getValue().getLanguage2().toLowerCase();
            String locale = localeSettings.getValue().getSessionId().toLowerCase();
            String localeLoc = String.format("%s_%s", locale, loc);

            // Text with "_" must contain locale_language. Otherwise it must equal the locale,
            // except for links starting with "hgo" or carrying the "/dl/" marker, which must equal
            // the language.
            if (country.contains("_")) {
                if (!country.contains(localeLoc)) {
                    throw new IncorrectCountryException("DeepLink has incorrect language and country. Expected: " + localeLoc + ". Actual: " + country);
                }
            } else if (!path.startsWith(HGO_HOST) && !oboLink) {
                if (!country.equals(locale))
                    throw new IncorrectCountryException("DeepLink has incorrect language. Expected: " + locale + ". Actual: " + country);
            } else {
                if (!country.equals(loc))
                    throw new IncorrectCountryException("DeepLink has incorrect country. Expected: " + loc + ". Actual: " + country);
            }

            // Removes the checked text so that only the prefix remains to be stripped below.
            path = path.replaceFirst(country, "");
        }

        // Auto action, provider flag and source are read from the original uri, not from the
        // rewritten path.
        ApplicationLinkParams linkParams = DeepLinkKt.fromUri(uri);
        TitleCardAutoAction titleCardAutoAction = linkParams.autoAction;
        boolean isProviderSpecific = linkParams.isProviderSpecific;

        // Rebuilding through Uri drops the query string before the prefix, any "#" fragment and a
        // trailing html suffix are removed, leaving a bare path for template matching.
        String pathWithoutQuery = Uri.parse(path).buildUpon().clearQuery().build().toString();
        path = pathWithoutQuery.replaceFirst(prefix, "")
                .replaceFirst("#.*$", "")
                .replaceFirst(".html$", "");

        String deepLinkBlock = null;
        TitleCardArguments query = null;
        try {
            DeepLinkMatcher deepLinkMatcher = new DeepLinkMatcher();
            String template = deepLinkMatcher.findDeepLink(cq, path);
            query = deepLinkMatcher.toQueryParams(template, path);

            // A media-group id marks the show page as allowed, unless the link is
            // provider-specific.
            if (!isProviderSpecific && StringUtils.hasLength(query.mediaGroupId)) {
                query = RecordingUtils.withShowPageParams(query, new ShowPageParams(ShowPageAvailability.ALLOWED));
            }

            // Passes the link's auto action into a copy of the arguments.
            query = TitleCardArguments.copy(query, null, null, null, null, null, null, null, titleCardAutoAction, null, null, null, null, false, false, null, null, null, null, 262015);

        } catch (IncorrectSectionException e) {
            // Used when no template matches: the block becomes the path with ".html" removed, or
            // null when the path has no segments, and query stays null.
            Uri localUri = Uri.parse(path);
            final String pathLocal;
            if (!localUri.getPathSegments().isEmpty()) {
                pathLocal = localUri.getPath().replace(".html", "");
            } else {
                pathLocal = null;
            }
            StringUtils.isEmptyValue(pathLocal);
            deepLinkBlock = pathLocal;
        }

        // Exactly one of deepLinkBlock and query is set, depending on whether a template matched.
        LinkModel link = new LinkModel(prefix,
                deepLinkBlock, query,
                titleCardAutoAction.action,
                linkParams.source);
        link.bestOfWebArguments = BestOfWebArguments.fromUri(uri);
        link.toString();

        return link;
    }
}
