package com.ralrevex.orionandroid.deeplink;

import com.google.common.internal.annotations.Nonnull;
import com.ralrevex.orionandroid.deeplink.exception.UnexpectedDeepLinkException;
import app.media.model.TitleCardArguments;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.TitleCard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class TitlecardLinkParser {

    /**
     * These are constant variables, which lets them serve as case labels in the switch below.
     */
    private final String programToken = "{program}";
    private final String listingToken = "{listing}";
    private final String mediaItemToken = "{mediaitem}";
    private final String mediaGroupToken = "{mediagroup}";
    private final String showToken = "{show}";
    private final String stationToken = "{station}";
    private final String timeToken = "{time}";
    private final String locationToken = "{location}";
    private final String wildcardToken = "{*}";

    private final String programRegex = "\\{program\\}";
    private final String listingRegex = "\\{listing\\}";
    private final String mediaItemRegex = "\\{mediaitem\\}";
    private final String mediaGroupRegex = "\\{mediagroup\\}";
    private final String showRegex = "\\{show\\}";
    private final String stationRegex = "\\{station\\}";
    private final String timeRegex = "\\{time\\}";
    private final String locationRegex = "\\{location\\}";
    private final String wildcardRegex = "\\{\\*\\}";

    public TitlecardLinkParser() {
    }

    /**
     * Splits template and link on "/" and pairs segments by index; e.g. template
     * "/shows/{show}/{time}" with link "/shows/abc/12345" sets media group id "abc" and start time
     * 12345. A token index beyond the link's segments throws ArrayIndexOutOfBoundsException.
     */
    public TitleCardArguments getTitleCardArguments(String pattern, String actualLink) {
        TitleCardArguments.Builder builder = TitleCardArguments.builder();
        String[] patternParts = pattern.split("/");
        String[] actualParts = actualLink.split("/");
        for (int i = 0; i < patternParts.length; i++) {
            switch (patternParts[i]) {
                case listingToken:
                    builder.setListingId(actualParts[i]);
                    break;
                // Program, media group and show all fill the media group id, so when several
                // appear the last one wins.
                case programToken:
                case mediaGroupToken:
                case showToken:
                    builder.setMediaGroupId(actualParts[i]);
                    break;
                case mediaItemToken:
                    builder.setMediaItemId(actualParts[i]);
                    break;
                case stationToken:
                    builder.setStationId(actualParts[i]);
                    break;
                case timeToken:
                    // A non-numeric time segment leaves the start time unset.
                    try {
                        builder.setStartTime(Long.parseLong(actualParts[i]));
                    } catch (NumberFormatException e) {
                        // not numeric; keep builder as it is
                    }
                    break;
                // Location, wildcard and literal segments carry nothing into the arguments.
                case locationToken:
                case wildcardToken:
                default:
                    break;
            }
        }
        return builder.build();
    }

    @Nonnull
    public String getLinkPattern(CQ body, String linkToCheck) throws UnexpectedDeepLinkException {
        final TitleCard titleCard = body.getJcrContent().getTitleCard();
        final List<String> deepLinks = titleCard.getDeepLinks();
        final List<String> universalLinks = titleCard.getUniversalLinks();
        // Sized for the total template count; equal regexes still share one entry.
        final Map<String, String> map = new HashMap<>(deepLinks.size() + universalLinks.size());
        for (String patternLink : deepLinks) {
            addLinkPattern(map, patternLink);
        }
        for (String patternLink : universalLinks) {
            addLinkPattern(map, patternLink);
        }
        for (String regex : map.keySet()) {
            Pattern linkPattern = Pattern.compile(regex);
            if (linkPattern.matcher(linkToCheck).matches()) {
                return map.get(regex);
            }
        }
        throw new UnexpectedDeepLinkException("Can't find matches for: " + linkToCheck);
    }

    private static void addLinkPattern(Map<String, String> map, String patternLink) {

        // Each token becomes one non-empty path segment; e.g. "/shows/{show}/{time}" becomes
        // "/shows/([^/]+)/([^/]+)". "{recording}" is replaced too, although getTitleCardArguments
        // ignores it.
        final String regex = "([^/]+)";
        final String pattern = patternLink
                .replaceAll("\\{listing\\}", regex)
                .replaceAll("\\{program\\}", regex)
                .replaceAll("\\{recording\\}", regex)
                .replaceAll("\\{mediaitem\\}", regex)
                .replaceAll("\\{mediagroup\\}", regex)
                .replaceAll("\\{show\\}", regex)
                .replaceAll("\\{station\\}", regex)
                .replaceAll("\\{time\\}", regex)
                .replaceAll("\\{location\\}", regex)
                .replaceAll("\\{\\*\\}", regex);
        // Keyed by the regex, so a later template producing the same regex replaces the earlier
        // one.
        map.put(pattern, patternLink);
    }
}
