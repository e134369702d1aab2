/*
 * Converts one "also available on" source into a ShowPageState, or returns null when the source
 * has no content type. VOD sources get a logo built from the branding provider id, and LINEAR
 * sources get one from their channel. Season numbers are folded into ranges and, with the episode
 * count, formatted through the templates passed in. The fallback title and provider id are kept
 * only when the source's branding provider equals the configured one. ShowPageLoader builds one
 * mapper per load and applies it to each non-null source, dropping null results.
 */
package app.showdetail;

import app.companion.playback.AvailabilityState;
import oesp.OespUrls;
import app.showpage.ContentType2;
import app.showpage.ShowAlsoAvailableOnSource;
import app.tile.TileTextLine;
import com.ralrevex.orionandroid.model.provider.ProviderLogoModel;
import com.ralrevex.orionandroid.model.sharedobjects.Channel;
import imageurl.ImageUrlBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Holds only final fields, so one instance can map any number of sources in turn.
 */
public final class ShowItemMapper implements Function1<ShowAlsoAvailableOnSource, AvailabilityState.ShowPageState> {

    public final ImageUrlBuilder imageService;

    /**
     * Passed unchanged as the second TileTextLine argument; ShowPageLoader supplies it from
     * getMoonlight().
     */
    public final int number;

    /**
     * A String.format pattern given one string, the season range text; the two episode templates
     * are given the Integer episode count instead.
     */
    public final String seasonsTemplate;

    public final String singleEpisodeTemplate;

    public final String multipleEpisodesTemplate;

    public final String fallbackTitle;

    /**
     * Compared by Objects.equals with each source's branding provider id, so null equals null.
     */
    public final String providerId;

    public ShowItemMapper(ImageUrlBuilder imageService, int number, String seasonsTemplate,
            String singleEpisodeTemplate, String multipleEpisodesTemplate, String fallbackTitle,
            String providerId) {
        this.imageService = imageService;
        this.number = number;
        this.seasonsTemplate = seasonsTemplate;
        this.singleEpisodeTemplate = singleEpisodeTemplate;
        this.multipleEpisodesTemplate = multipleEpisodesTemplate;
        this.fallbackTitle = fallbackTitle;
        this.providerId = providerId;
    }

    @Override
    public AvailabilityState.ShowPageState invoke(ShowAlsoAvailableOnSource response) {
        ContentType2 type = response.getContentType();
        ProviderLogoModel bundle;
        // A null content type leaves the bundle null, and the method then returns null without
        // reading seasons or episodes.
        if (type == null) {
            bundle = null;
        } else {
            switch (type) {
                case VOD: {
                    String brandingProviderId = response.getBrandingProviderId();
                    // A missing branding provider id becomes an empty string id rather than
                    // skipping the logo URL.
                    String logoUrl = OespUrls.buildEpisodesUrl(imageService,
                            brandingProviderId == null ? "" : brandingProviderId, "providerLogo", "provider",
                            null, null, null, null, null, 248, null);
                    bundle = new ProviderLogoModel(logoUrl, "");
                    break;
                }
                case LINEAR: {
                    // only live tv shows have channel logo
                    Channel channel = response.getChannel();
                    String channelId;
                    // A missing channel or channel id gives an empty id, while the logo name below
                    // stays null when there is no channel.
                    if (channel == null || (channelId = channel.getChannelId()) == null) {
                        channelId = "";
                    }
                    String logoUrl = OespUrls.buildEpisodesUrl(imageService, channelId, "channelLogo", "channel",
                            null, null, null, null, null, 248, null);
                    Channel nameChannel = response.getChannel();
                    bundle = new ProviderLogoModel(logoUrl, nameChannel == null ? null : nameChannel.getChannelName());
                    break;
                }
                // Any content type other than VOD and LINEAR throws here; in ShowPageLoader that
                // exception is caught and the whole load returns the empty model.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        if (bundle == null) {
            return null;
        }

        Iterable<String> seasonList = response.getSeasonList();
        String seasons;
        if (seasonList != null) {
            // Entries that do not parse as integers are dropped, e.g. ["3", "1", "x", "2", "5"]
            // becomes [1, 2, 3, 5] after sorting.
            List<Integer> seasonNumbers = new ArrayList<>();
            for (String season : seasonList) {
                Integer parsed = StringsKt.toIntOrNull(season);
                if (parsed != null) {
                    seasonNumbers.add(parsed);
                }
            }
            List<Integer> sorted = CollectionsKt.sorted(seasonNumbers);

            // joins consecutive season numbers into ranges, e.g. "1-3, 5"
            String value;
            if (!sorted.isEmpty()) {
                // Trace for [1, 2, 3, 5]: start "1"; 2 follows, so "-" is added once; 3 follows,
                // so nothing is added; 5 breaks the run, so 3 closes it and ", 5" is appended,
                // giving "1-3, 5". Duplicates are not merged: [2, 2] gives "2, 2".
                int prevEl = sorted.get(0);
                StringBuilder result = new StringBuilder(String.valueOf(prevEl));
                boolean dashAdded = false;
                for (int i = 1; i < sorted.size(); i++) {
                    int item = sorted.get(i);
                    if (prevEl + 1 == item) {
                        if (!dashAdded) {
                            result.append("-");
                            dashAdded = true;
                        }
                    } else {
                        if (dashAdded) {
                            result.append(prevEl);
                            dashAdded = false;
                        }
                        result.append(", ");
                        result.append(item);
                    }
                    prevEl = item;
                }
                if (dashAdded) {
                    result.append(prevEl);
                }
                value = result.toString();
            } else {
                value = "";
            }
            // No numeric seasons gives an empty range, and then the seasons text is "" instead of
            // a formatted template.
            if (value.isEmpty()) {
                value = null;
            }
            seasons = value != null ? String.format(seasonsTemplate, value) : "";
        } else {
            seasons = "";
        }

        Integer episodeCount = response.getEpisodeCount();
        String info;
        // A count of 1 uses the single template and any other positive count uses the multiple
        // template; null, zero or negative counts give an empty info text.
        if (episodeCount != null && episodeCount == 1) {
            info = String.format(singleEpisodeTemplate, response.getEpisodeCount());
        } else if (episodeCount != null && 1 <= episodeCount && episodeCount <= Integer.MAX_VALUE) {
            info = String.format(multipleEpisodesTemplate, response.getEpisodeCount());
        } else {
            // all other cases we are not showing number of episodes information
            info = "";
        }

        // the provider id and fallback title are only kept when the show belongs to the given provider
        String matchingProviderId = Objects.equals(response.getBrandingProviderId(), providerId) ? providerId : null;
        // The fallback title survives only with a matching, non-empty provider id; when both ids
        // are null, matchingProviderId is null and the title is dropped too.
        String actualFallbackTitle = matchingProviderId != null && !matchingProviderId.isEmpty()
                ? fallbackTitle : null;

        // The season text becomes the tile's text line, with an empty string when there are no
        // seasons.
        TileTextLine tileTextLine = new TileTextLine(seasons, number, Integer.valueOf(1),
                null, null, null, null, null, null, 504);

        Channel channel = response.getChannel();
        String channelId = channel != null ? channel.getChannelId() : null;

        String brandingProviderId = response.getBrandingProviderId();
        String responseShowId = response.getShowId();
        // A missing show id becomes "", while channelId and brandingProviderId may stay null.
        String showId = responseShowId == null ? "" : responseShowId;

        Integer count = response.getEpisodeCount();
        // Uses the same count-equals-one test that chose the single episode template above.
        boolean isSingleEpisodeShowPage = count != null && count == 1;

        return new AvailabilityState.ShowPageState(tileTextLine, info, bundle, showId, channelId,
                brandingProviderId, actualFallbackTitle, matchingProviderId, isSingleEpisodeShowPage);
    }

}
