/*
 * Builds the episode-number text shown beside episode titles. It uses the episode threshold, read
 * lazily from the injected ConfigProvider, to suppress numbers that are out of range.
 * formatEpisode produces the bare number text, formatWithSeparator and formatWithColon join it to
 * a title, and formatLabel pairs a clamped number with an item name or falls back to poster.
 */
package app.episodes;

import app.cq5.ConfigProvider;
import app.query.util.StringUtils;
import app.util.text.StringHelper;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

public class EpisodeNumberFormatter {

    public final String prefix;
    public final String suffix;
    public final Lazy<ConfigProvider> settings = KoinJavaComponent.inject(ConfigProvider.class);

    public EpisodeNumberFormatter(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public String formatEpisode(long season, long episode) {
        Integer maxEpisodes = settings.getValue().getEpisodeNumberThreshold();
        // A non-positive episode, or one above the threshold, yields an empty string; here a
        // missing threshold sets no upper limit. With prefix "S" and suffix "E", season 2 episode
        // 5 gives "S2, E5", and season 0 gives "E5".
        if (episode <= 0 || maxEpisodes != null && episode > maxEpisodes) {
            return "";
        }
        if (season == 0) {
            if (StringUtils.hasLength(suffix)) {
                return suffix + episode;
            }
            // With season 0 and no suffix the number ends in ". ", for example "3. ".
            // formatWithSeparator detects that ending and adds no separator, so a title gives "3.
            // Pilot".
            return episode + ". ";
        }
        return prefix + season + ", " + suffix + episode;
    }

    public String formatWithColon(Long season, long episode, String text) {
        return formatWithSeparator(season, episode, text, ": ");
    }

    public String formatLabel(long episode, String suffix, String poster) {
        String episodeString;
        int checkedEpisode = clampEpisodeNumber((int) episode);
        String itemName = suffix == null ? "" : suffix;
        poster = poster == null ? "" : poster;

        if (checkedEpisode == -1) {
            episodeString = "";
        } else {
            episodeString = Long.toString(checkedEpisode);
        }
        // With threshold 50, episode 7 and name "Pilot" the result is "7. Pilot", and with no name
        // it is "7". When the number is clamped to -1, the name is returned, or poster if the name
        // is empty.
        if (StringUtils.hasLength(episodeString)) {
            return StringHelper.concatThree(episodeString, itemName.isEmpty() ? "" : ". ", itemName);
        }
        return itemName.isEmpty() ? poster : itemName;
    }

    public final String formatWithSeparator(Long season, long episode, String suffix, String separator) {
        String formattedEpisode = formatEpisode(season == null ? 0 : season, episode);
        // The separator is dropped when there is no number or when the number already ends in ".
        // ". An empty title returns only the number text.
        String name = formattedEpisode.isEmpty() || formattedEpisode.endsWith(". ") ? "" : separator;
        if (StringUtils.isEmptyValue(suffix)) {
            return formattedEpisode;
        }
        return StringHelper.concatThree(formattedEpisode, name, suffix);
    }

    // Returns -1 when the number is above the configured maximum (a missing maximum counts as 0).
    public int clampEpisodeNumber(Integer episodeNumber) {
        Integer maxEpisodeOfSeason = settings.getValue().getEpisodeNumberThreshold();
        int maxEpisode = 0;
        if (maxEpisodeOfSeason != null) {
            maxEpisode = maxEpisodeOfSeason;
        }
        return maxEpisode < episodeNumber ? -1 : episodeNumber;
    }
}
