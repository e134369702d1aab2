/*
 * Turns one raw search response into a display model for a single search result. execute
 * normalizes the name, series numbers, price and availability times, and decides whether the item
 * is live from its content source and the server time. For content sources 1 and 101 it may run
 * further lookups by station service id to get a picture, a station id and entitlement. The
 * numeric helpers and the ISO 8601 parse catch their own failures and fall back to empty strings,
 * zeros or -1. A null response yields a model holding only builder defaults.
 */
package com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch.executable;

import com.google.gson.internal.bind.util.ISO8601Utils;
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.utils.DateFormatUtils;
import com.ralrevex.orionandroid.viewmodel.formatter.availability.AvailabilityFormatter;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;
import com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch.model.GarriNixSearchResultModel;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.ChannelLogoByStationServiceIdExecutable;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.ChannelStreamByStationServiceIdExecutable;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.StationIdByStationServiceIdExecutable;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;
import com.ralrevex.orionandroid.xcore.gson.thinkanalyticssearch.ProductEntry;
import com.ralrevex.orionandroid.xcore.gson.thinkanalyticssearch.SeriesEntry;
import com.ralrevex.orionandroid.xcore.gson.thinkanalyticssearch.GarriNixSearchResponse;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class GarriNixProcessSearchResultExecutable extends BaseExecutable<IGarriNixSearchResultModel> {
    /**
     * Resolved from Koin on the first getValue(). It supplies the name used in place of the event
     * name when the response is adult.
     */
    private final Lazy<IResourceDependencies> resourceDependencies = KoinJavaComponent.inject(IResourceDependencies.class);

    private final GarriNixSearchResponse        response;
    /**
     * Maps currency codes to symbols. A code not in the map is shown as the raw code.
     */
    private final Map<String, String>                 currencySymbols;

    GarriNixProcessSearchResultExecutable(GarriNixSearchResponse response) {
        this.response = response;

        currencySymbols = new HashMap<>();
        currencySymbols.put("EUR", "€");
        currencySymbols.put("USD", "$");
    }

    /**
     * Returns "" for zero or for any text Integer.parseInt rejects, and otherwise returns s
     * unchanged. For example, "0" gives "", "03" gives "03" and "x" gives "".
     */
    private static String emptyIfZero(String s) {
        try {
            return Integer.parseInt(s) == 0 ? "" : s;
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Blanks values above the threshold, while a value equal to it passes. With threshold 99, "99"
     * gives "99" and "100" gives "". Unparseable text also gives "".
     */
    private static String filterByThreshold(String s, int episodeNumberThreshold) {
        try {
            return episodeNumberThreshold < Integer.parseInt(s) ? "" : s;
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * The int counterpart of filterByThreshold: 0 when the text is unparseable or above the
     * threshold.
     */
    private static int parseIntWithThreshold(String s, int episodeNumberThreshold) {
        int parsed;
        try {
            parsed = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
        return episodeNumberThreshold < parsed ? 0 : parsed;
    }

    private static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Gives null rather than 0 for null or non-numeric text, so execute can tell a missing content
     * source from a numeric one and branch on it.
     */
    private static Integer parseIntOrNull(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public IGarriNixSearchResultModel execute() throws Exception {
        if (response != null) {
            SeriesEntry series = response.getSeries();
            ProductEntry product = response.getProduct();
            Integer contentSource = parseIntOrNull(response.getContentSource());
            // Read once, so the live check in this call uses a single instant.
            long serverTime = IServerTime.Impl.get().getServerTime();
            HorizonConfig config = HorizonConfig.getInstance();
            // Starts from the adult placeholder and is replaced below only for non-adult
            // responses, so an adult item never gets its event name here.
            String name = resourceDependencies.getValue().getAdultProgram();

            String eventName = response.getName();
            if (!response.isAdult()) {
                name = StringUtil.isNotEmpty(eventName) ? eventName : "";
            }

            String channelName = StringUtil.isEmpty(response.getChannelName()) ? "" : response.getChannelName();

            String episodeNumber = "";
            String seasonNumber = "";
            int numberOfEpisodeTitles = 0;
            int seasonCount = 0;

            // A null threshold turns off filtering, and the series numbers are then only parsed.
            Integer episodeThreshold = config.getCq5().getEpisodeNumberThreshold();
            if (series != null) {
                if (episodeThreshold != null) {
                    // With threshold 999, episode 1000 becomes "" through filterByThreshold, and
                    // episode 0 passes the filter as "0" and is then blanked by emptyIfZero.
                    episodeNumber = emptyIfZero(filterByThreshold(String.valueOf(series.getEpisodeNumber()), episodeThreshold));
                    numberOfEpisodeTitles = parseIntWithThreshold(series.getNumberOfEpisodeTitles(), episodeThreshold);
                    seasonCount = parseIntWithThreshold(series.getSeasonCount(), episodeThreshold);
                    seasonNumber = emptyIfZero(filterByThreshold(String.valueOf(series.getSeasonNumber()), episodeThreshold));
                } else {
                    episodeNumber = emptyIfZero(String.valueOf(series.getEpisodeNumber()));
                    numberOfEpisodeTitles = parseIntOrZero(series.getNumberOfEpisodeTitles());
                    seasonCount = parseIntOrZero(series.getSeasonCount());
                    seasonNumber = emptyIfZero(String.valueOf(series.getSeasonNumber()));
                }
            }

            // This can still be null when a series is present. The builder call maps null to "".
            String parentSeriesId = series != null ? series.getParentSeriesId() : "";
            String seriesId = series != null ? series.getSeriesId() : "";
            String seriesType = series != null && StringUtil.isNotEmpty(series.getSeriesType()) ? series.getSeriesType() : "";
            String offerPrice = product == null || StringUtil.isEmpty(product.getOfferPrice()) ? "" : product.getOfferPrice();

            // -1 marks an unknown window and stays in place when the start is empty. isLive is
            // then false for any non-negative server time, because an end of -1 is below it.
            long availabilityStart = -1;
            long availabilityEnd = -1;
            if (StringUtil.isNotEmpty(response.getAvailabilityStart())) {
                try {
                    // The end is parsed only when the start is non-empty. If the start parses but
                    // the end throws, the start keeps its value and the end stays -1.
                    availabilityStart = ISO8601Utils.parse(response.getAvailabilityStart(), new ParsePosition(0)).getTime();
                    availabilityEnd = ISO8601Utils.parse(response.getAvailabilityEnd(), new ParsePosition(0)).getTime();
                } catch (ParseException ignored) {

                }
            }

            // Sources 1 and 3 count as live only while the server time lies in the window, with
            // both ends inclusive. For example, start 1000, end 2000 and time 2000 gives true.
            boolean isLive = contentSource != null && (contentSource == 1 || contentSource == 3) && availabilityStart <= serverTime && availabilityEnd >= serverTime;
            boolean replay = response.isReplay();
            boolean seriesExists = series != null;
            boolean hasProduct = product != null;
            String productEntitlementState = product == null || StringUtil.isEmpty(product.getEntitlementState()) ? "" : product.getEntitlementState();

            String stationServiceId = response.getChannelId();
            String stationId = "";
            String associatedPicture = response.getAssociatedPicture();
            // Stays true unless source 101 finds an entitlements model that says otherwise. A
            // lookup that throws also leaves it true.
            boolean entitled = true;
            if (contentSource != null) {
                switch (contentSource) {
                    case 1:
                        // For a live source-1 item with no picture, the value looked up by station
                        // service id is used instead.
                        if (isLive && StringUtil.isEmpty(response.getAssociatedPicture())) {
                            associatedPicture = new ChannelStreamByStationServiceIdExecutable(stationServiceId).execute();
                        } else {
                            associatedPicture = response.getAssociatedPicture();
                        }
                        break;
                    case 101:
                        // Source 101 resolves a station id from the service id. Anything
                        // isNotEmpty rejects becomes "", so the entitlement lookup and the model
                        // get "" in that case.
                        stationId = new StationIdByStationServiceIdExecutable(stationServiceId).execute();
                        if (!StringUtil.isNotEmpty(stationId)) {
                            stationId = "";
                        }

                        if (StringUtil.isEmpty(response.getAssociatedPicture())) {
                            associatedPicture = new ChannelLogoByStationServiceIdExecutable(stationServiceId).execute();
                        } else {
                            associatedPicture = response.getAssociatedPicture();
                        }

                        try {
                            // Uses the cached entitlement for the resolved station. A null model
                            // counts as entitled.
                            IEntitlementsModel execute = (IEntitlementsModel) IViewModelFactory.Impl.get().getTitleCardViewModelFactory().getCachedStationEntitlementsModel(stationId).execute();
                            entitled = execute == null || execute.isEntitled();
                        } catch (Exception ignored) {

                        }
                        break;
                    default:
                        break;
                }
            } else {
                // With no parsable content source, the channel id itself is used as the station
                // id.
                stationId = stationServiceId;
            }

            // An absent channel list counts as size 0. The channel name is then marked available
            // when there is at most one channel and the name is non-empty.
            List<?> channels = response.getChannels() != null ? response.getChannels() : new ArrayList<>();
            // The currency shows the mapped symbol when one is known, for example "EUR" gives "€";
            // otherwise it shows the raw code, and "" when there is no product. The entitlement
            // end is formatted only when a product has a non-empty end.
            return GarriNixSearchResultModel.builder().setEventId(response.getEventId()).setContentSource(contentSource).setName(name).setStationId(stationId).setEntitled(entitled)
                    .setStationServiceId(stationServiceId).setChannelName(channelName)
                    .setChannelNameAvailable(channels.size() <= 1 && StringUtil.isNotEmpty(channelName))
                    .setCurrency(product != null ? (currencySymbols.containsKey(product.getCurrency()) && StringUtil.isNotEmpty(currencySymbols.get(product.getCurrency())) ? currencySymbols.get(product.getCurrency()) : product.getCurrency()) : "")
                    .setAssociatedPicture(associatedPicture)
                    .setAvailabilityStart(availabilityStart).setAvailabilityEnd(availabilityEnd)
                    .setDurationInSeconds(response.getDurationInSeconds()).setEpisodeNumber(episodeNumber)
                    .setNumberOfEpisodes(numberOfEpisodeTitles)
                    .setSeasonCount(seasonCount)
                    .setOfferPrice(offerPrice)
                    .setProviderName("")
                    .setCollapseSeries(response.isCollapseSeries()).setRecordingStatus(RecordingState.resolveBy(response.getRecordingState(), RecordingState.RECORDED).getStringKey())
                    .setRentalPeriod(hasProduct ? product.getRentalPeriod() : "")
                    .setReplay(replay)
                    .setTitleId(response.getTitleId())
                    .setSeriesId(seriesId)
                    .setSeasonNumber(seasonNumber)
                    .setSeriesExists(seriesExists)
                    .setProductEntitlementState(productEntitlementState)
                    .setProductEntitlementEnd(hasProduct && StringUtil.isNotEmpty(product.getEntitlementEnd()) ? new AvailabilityFormatter().getExpirationTextForRented(DateFormatUtils.getMillisecondsByFullPatternWithTimeZone(product.getEntitlementEnd())) : "")
                    .setParentSeriesId(parentSeriesId != null ? parentSeriesId : "")
                    .setSeriesType(seriesType).setLive(isLive).build();

        }

        // Reached only for a null response.
        return GarriNixSearchResultModel.builder().build();
    }

}
