package tracks;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a track column back into its languages. The columns hold the JSON array items joined with
 * "," (ArrayToStringTransformer); a null or empty column gives an empty list.
 */
public final class TrackParser {
    private TrackParser() {
    }

    public static List<String> parseTracks(String tracks) {
        List<String> languages = new ArrayList<>();
        if (tracks == null || tracks.isEmpty()) {
            return languages;
        }
        for (String language : tracks.split(",")) {
            if (!language.isEmpty()) {
                languages.add(language);
            }
        }
        return languages;
    }
}
