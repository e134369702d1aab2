// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.utils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Uri helpers: query parameter names and path matching of deep links. */
public final class UriUtils {

    /** Gives the links (paths) an object is reachable by. */
    public interface LinksHolder<T> {
        List<String> getLinks(T object);
    }

    private UriUtils() {
    }

    public static Set<String> getQueryParameters(Uri uri) {
        return uri.getQueryParameterNames();
    }

    /** How many path segments of link match the start of uri; 0 when link is not a path prefix of uri. */
    public static int bestUriMatching(String uri, String link) {
        List<String> uriSegments = segments(uri);
        List<String> linkSegments = segments(link);
        if (linkSegments.size() > uriSegments.size()) {
            return 0;
        }
        for (int i = 0; i < linkSegments.size(); i++) {
            if (!linkSegments.get(i).equalsIgnoreCase(uriSegments.get(i))) {
                return 0;
            }
        }
        return linkSegments.size();
    }

    /** The candidate with the fewest path segments in its shortest link; the first one on a tie, null for none. */
    public static <T> T findShortestPath(List<T> candidates, LinksHolder<T> linksHolder) {
        T best = null;
        int bestLength = Integer.MAX_VALUE;
        for (T candidate : candidates) {
            List<String> links = linksHolder.getLinks(candidate);
            if (links == null) {
                continue;
            }
            for (String link : links) {
                int length = segments(link).size();
                if (length < bestLength) {
                    bestLength = length;
                    best = candidate;
                }
            }
        }
        return best != null || candidates.isEmpty() ? best : candidates.get(0);
    }

    private static List<String> segments(String path) {
        List<String> segments = new ArrayList<String>();
        if (path != null) {
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) {
                    segments.add(segment);
                }
            }
        }
        return segments;
    }
}
