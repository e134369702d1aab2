/*
 * Maps a title-card deep-link path to the CQ template it matches, then pulls ids out of the path
 * by position. getLinkPattern turns each configured template into a regex in which every
 * placeholder matches one path segment, keeps the matching regex with the fewest placeholders, and
 * falls back to a built-in recording template. getTitleCardArgumentsBuilder walks that template
 * and the path segment by segment, copying each placeholder's segment into its builder field.
 * Since segments are paired by index, the template handed to the builder method should come from
 * getLinkPattern for the same path.
 */
package com.ralrevex.orionandroid.deeplink.parser;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.deeplink.exception.IncorrectSectionException;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.TitleCard;
import app.media.model.TitleCardArguments;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("WeakerAccess")
public class TitleCardLinkParser {

    /**
     * Placeholder tokens as written in CQ templates; they must stay compile-time constants because
     * the switch in getTitleCardArgumentsBuilder uses them as case labels.
     */
    private final String programPlaceholder = "{program}";
    private final String listingPlaceholder = "{listing}";
    private final String mediaItemPlaceholder = "{mediaitem}";
    private final String mediaGroupPlaceholder = "{mediagroup}";
    private final String recordingPlaceholder = "{recording}";
    private final String showPlaceholder = "{show}";
    private final String stationPlaceholder = "{station}";
    private final String timePlaceholder = "{time}";
    private final String locationPlaceholder = "{location}";
    private final String wildcardPlaceholder = "{*}";

    private final String programRegex = "\\{program\\}";
    private final String listingRegex = "\\{listing\\}";
    private final String mediaItemRegex = "\\{mediaitem\\}";
    private final String mediaGroupRegex = "\\{mediagroup\\}";
    private final String showRegex = "\\{show\\}";
    private final String stationRegex = "\\{station\\}";
    private final String timeRegex = "\\{time\\}";
    private final String locationRegex = "\\{location\\}";
    private final String wildcardRegex = "\\{\\*\\}";

    /**
     * Fallback used when no CQ template matches: exactly one non-slash segment after
     * /watchtv/recording/, answered with a template holding a {recording} placeholder.
     */
    private final String recordingPathPattern = "/watchtv/recording/([^/]+)";
    private final String recordingLinkTemplate = "/watchtv/recording/{recording}";

    /**
     * Segments are paired by index, so template and path must share a layout; a leading slash
     * yields an empty first element in both. For template
     * "/watchtv/station/{station}/program/{program}" and path "/watchtv/station/s1/program/p9",
     * the station id becomes s1 with type LINEAR and the media group id p9. Literal segments,
     * {location} and {*} set nothing.
     */
    public TitleCardArguments.Builder getTitleCardArgumentsBuilder(String linkPattern, @NonNull String path) {
        TitleCardArguments.Builder builder = TitleCardArguments.builder();
        String[] linkPatternSplit = linkPattern.split("/");
        String[] pathSplit = path.split("/");

        boolean isShow = false;

        // Order matters: a {mediagroup} after {show} becomes the season id, while one before it
        // sets the media group id, which {show} then overwrites.
        for (int i = 0; i < linkPatternSplit.length; i++) {
            switch (linkPatternSplit[i]) {
                case programPlaceholder:
                    builder.setMediaGroupId(pathSplit[i]);
                    break;
                case mediaGroupPlaceholder:
                    if(isShow) {
                        builder.setSeasonId(pathSplit[i]);
                    } else {
                        builder.setMediaGroupId(pathSplit[i]);
                    }
                    break;
                case listingPlaceholder:
                    builder.setListingId(pathSplit[i]);
                    break;
                case recordingPlaceholder:
                    builder.setNdvrRecordingId(pathSplit[i]);
                    break;
                case showPlaceholder:
                    isShow = true;
                    builder.setMediaGroupId(pathSplit[i]);
                    break;
                case stationPlaceholder:
                    builder.setStationId(pathSplit[i]).setMediaGroupType("LINEAR");
                    break;
                case mediaItemPlaceholder:
                    builder.setMediaItemId(pathSplit[i]);
                    break;
                case wildcardPlaceholder:
                    break;
                case locationPlaceholder:
                    break;
                // A segment that is not a number leaves the start time unset.
                case timePlaceholder:
                    try {
                        builder.setStartTime(Long.parseLong(pathSplit[i]));
                    } catch (NumberFormatException e) {
                        // not numeric; keep builder as it is
                    }
                    break;
            }
        }

        return builder;
    }

    @NonNull
    public String getLinkPattern(CQ cq, @NonNull String path) throws IncorrectSectionException {
        TitleCard titleCard = cq.getJcrContent().getTitleCard();
        List<String> titleCardLinks = titleCard.getDeepLinks();
        List<String> universalLinks = titleCard.getUniversalLinks();
        // Keys are regexes, so templates differing only in placeholder names collapse into one
        // entry, and the one registered later wins, with universal links registered after title
        // card links.
        Map<String, String> deepLink = new HashMap<>(titleCardLinks.size() + universalLinks.size());

        for (String dl : titleCardLinks) {
            registerLinkPattern(deepLink, dl);
        }

        for (String dl : universalLinks) {
            registerLinkPattern(deepLink, dl);
        }

        String regexPath = "";

        // Among full matches the one with the fewest capture groups wins, and on a tie the later
        // key in HashMap iteration order replaces the earlier. For "/watchtv/station/s1",
        // "/watchtv/station/([^/]+)" with one group beats "/watchtv/([^/]+)/([^/]+)" with two.
        for (String pattern : deepLink.keySet()) {
            Pattern p = Pattern.compile(pattern);

            Matcher matcher = p.matcher(path);

            if (matcher.matches()) {
                if (StringUtil.isEmpty(regexPath)
                        || StringUtil.countMatches(regexPath, "([^/]+)") >= StringUtil.countMatches(pattern, "([^/]+)")) {
                    regexPath = pattern;
                }
            }
        }

        if (StringUtil.isNotEmpty(regexPath)) {
            return deepLink.get(regexPath);
        }

        Pattern recordingPattern = Pattern.compile(recordingPathPattern);
        Matcher matcher = recordingPattern.matcher(path);
        if (matcher.matches()) {
            return recordingLinkTemplate;
        }

        throw new IncorrectSectionException("Can't find matches for: " + path);
    }

    /**
     * Replaces each of the ten placeholder tokens with a single-segment group and maps the regex
     * back to its template, so "/watchtv/station/{station}" becomes "/watchtv/station/([^/]+)".
     * The template's literal text is not escaped, so any regex characters in it act as regex
     * syntax.
     */
    private static void registerLinkPattern(Map<String, String> map, String template) {
        String pattern = template;
        pattern = pattern.replaceAll("\\{listing\\}", "([^/]+)");
        pattern = pattern.replaceAll("\\{program\\}", "([^/]+)");
        pattern = pattern.replaceAll("\\{recording\\}", "([^/]+)");
        pattern = pattern.replaceAll("\\{mediaitem\\}", "([^/]+)");
        pattern = pattern.replaceAll("\\{mediagroup\\}", "([^/]+)");
        pattern = pattern.replaceAll("\\{show\\}", "([^/]+)");
        pattern = pattern.replaceAll("\\{station\\}", "([^/]+)");
        pattern = pattern.replaceAll("\\{time\\}", "([^/]+)");
        pattern = pattern.replaceAll("\\{location\\}", "([^/]+)");
        pattern = pattern.replaceAll("\\{\\*\\}", "([^/]+)");
        map.put(pattern, template);
    }
}
