/*
 * Maps a deep-link path to a title card. Each template in a CQ title card is turned into a regex
 * by replacing its placeholders with a single-segment group. findDeepLink picks the matching regex
 * with the fewest groups and returns its original template. toQueryParams then walks that template
 * and the path segment by segment, copying each placeholder's value into a field of
 * TitleCardArguments. When no template matches, recording paths fall back to a built-in template;
 * any other path throws IncorrectSectionException.
 */
package app.deeplink3;

import app.query.util.StringUtils;

import app.util.CommonExtensionsKt;

import app.recording2.RecordingUtils;

import com.ralrevex.orionandroid.deeplink.exception.IncorrectSectionException;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.TitleCard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.media.model.TitleCardArguments;

public class DeepLinkMatcher {
    /**
     * Full-match pattern for a one-segment recording path; its template counterpart below is
     * returned when no title-card template matched.
     */
    private static final String WATCHTV_RECORDING_PATTERN = "/watchtv/recording/([^/]+)";
    private static final String NEW_WATCHTV_TEMPLATE = "/watchtv/recording/{recording}";

    /**
     * Splits template and link on "/" and pairs them by index, so a placeholder's value is the
     * link segment at the same position. The link must have at least as many segments as the
     * template up to its last handled placeholder, or the index lookup throws. Example: template
     * "/tv/{station}" with link "/tv/abc" splits to ["", "tv", "{station}"] and ["", "tv", "abc"],
     * giving program title "abc" and type LINEAR.
     */
    public TitleCardArguments toQueryParams(String deepLinkTemplate, String link) {
        TitleCardArguments query = new TitleCardArguments();
        String startDeepLink = link;

        String[] blocks = deepLinkTemplate.split("/");
        String[] paramValues = startDeepLink.split("/");

        int i = 0;
        boolean isShow = false;

        // Literal segments fall to default and are skipped; only placeholder positions read from
        // the link.
        while (i < blocks.length) {
            switch (blocks[i]) {
                case "{program}":
                    query = RecordingUtils.withSecondaryField(query, paramValues[i]);
                    break;
                case "{show}":
                    query = RecordingUtils.withSecondaryField(query, paramValues[i]);
                    isShow = true;
                    break;
                case "{mediagroup}":
                    // Order matters: a {show} segment must come before {mediagroup} for the
                    // media-group value to take the copy branch instead of the secondary field.
                    if (isShow) {
                        query = TitleCardArguments.copy(query, null, null, null, null, null, null, paramValues[i], null, null, null, null, null, false, false, null, null, null, null, 262079);
                    } else {
                        query = RecordingUtils.withSecondaryField(query, paramValues[i]);
                    }
                    break;
                case "{listing}":
                    query = RecordingUtils.withTitleField(query, paramValues[i]);
                    break;
                case "{recording}":
                    query = RecordingUtils.withSecondaryText(query, paramValues[i]);
                    break;
                case "{mediaitem}":
                    query = RecordingUtils.withIdentifier(query, paramValues[i]);
                    break;
                case "{station}":
                    query = RecordingUtils.withProgramTitle(query, paramValues[i]);
                    // A station segment also marks the arguments as LINEAR.
                    query = RecordingUtils.withMediaGroupType(query, "LINEAR");
                    break;
                case "{time}":
                    // A {time} segment that does not parse as a long leaves the duration unset.
                    try {
                        query = RecordingUtils.withDuration(query, Long.parseLong(paramValues[i]));
                    } catch (NumberFormatException e) {
                        // not numeric; keep query as it is
                    }
                    break;
                case "{location}":
                // Location and wildcard segments are matched by the regex in findDeepLink but
                // carry no value into the arguments.
                case "{*}":
                default:
                    break;

            }
            i++;
        }
        return query;
    }

    public String findDeepLink(final CQ cq, final String path) throws IncorrectSectionException {
        TitleCard item = cq.getJcrContent().getTitleCard();
        List<String> deepLinks = item.getDeepLinks();
        List<String> universalLinks = item.getUniversalLinks();

        // Keys are the generated regexes and values the source templates; if two templates yield
        // the same regex, the later one wins, so a universal link replaces a deep link with the
        // same shape.
        HashMap<String, String> queryMap = new HashMap<>(deepLinks.size() + universalLinks.size());

        for (String deepLink : deepLinks) {
            addTemplate(queryMap, deepLink);
        }

        for (String universalLink : universalLinks) {
            addTemplate(queryMap, universalLink);
        }

        String match = "";
        // Iterates in HashMap order, so when two matching templates have the same group count,
        // which one is kept depends on that order.
        for (String template : queryMap.keySet()) {
            Pattern pattern = Pattern.compile(template);
            Matcher matcher = pattern.matcher(path);
            if (matcher.matches()) {
                // A later candidate replaces the current one when its group count is equal or
                // lower, so the most literal template wins. Example: for "/watchtv/recording/x", a
                // regex with one group beats one with two groups that also matches.
                if (StringUtils.isEmptyValue(match) || CommonExtensionsKt.countOccurrences(match, "([^/]+)") >= CommonExtensionsKt.countOccurrences(template, "([^/]+)")) {
                    match = template;
                }
            }
        }
        if (StringUtils.hasLength(match)) {
            return queryMap.get(match);
        }

        Pattern pattern = Pattern.compile(WATCHTV_RECORDING_PATTERN);

        Matcher matcher = pattern.matcher(path);

        // Fallback for recording paths when the title card has no matching template.
        if (matcher.matches()) {
            return NEW_WATCHTV_TEMPLATE;
        }

        throw new IncorrectSectionException("Can't find matches for: " + path);
    }

    /**
     * Rewrites each of ten placeholders to the single-segment group "([^/]+)" and stores the
     * result against the unchanged template. Example: "/tv/{station}/{time}" becomes the key
     * "/tv/([^/]+)/([^/]+)".
     */
    public final void addTemplate(Map<String, String> queryMap, final String deepLink) {
        queryMap.put(deepLink.replaceAll("\\{listing\\}", "([^/]+)")
                        .replaceAll("\\{program\\}", "([^/]+)")
                        .replaceAll("\\{recording\\}", "([^/]+)")
                        .replaceAll("\\{mediaitem\\}", "([^/]+)")
                        .replaceAll("\\{mediagroup\\}", "([^/]+)")
                        .replaceAll("\\{show\\}", "([^/]+)")
                        .replaceAll("\\{station\\}", "([^/]+)")
                        .replaceAll("\\{time\\}", "([^/]+)")
                        .replaceAll("\\{location\\}", "([^/]+)")
                        .replaceAll("\\{\\*\\}", "([^/]+)"), deepLink);
    }
}
