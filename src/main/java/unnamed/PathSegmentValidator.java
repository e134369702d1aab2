package unnamed;

import java.util.Arrays;
import java.util.List;

/** A deep link's first path segment must name a section DeepLinkingManager can open. */
public final class PathSegmentValidator {

    private static final List<String> SECTIONS = Arrays.asList("home", "watchtv", "tvguide", "replay", "myprime", "catchup",
            "ondemand", "myvideos");

    private PathSegmentValidator() {
    }

    public static boolean isValidPath(String segment) {
        return SECTIONS.contains(segment);
    }
}
