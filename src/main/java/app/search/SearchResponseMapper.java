/*
 * Turns one GarriNixSearchResponse into a search result model. executeChecked reads the response's
 * series, product, availability, channel and recording fields and normalizes them: zero or
 * over-threshold numbers become blank, the lower EST price is chosen, and pictures and station ids
 * depend on the content source. It then copies them into a SearchResultModel builder. Config,
 * entitlements, strings, clock and account rules come from the ff0.c_2 fields through getValue.
 * When the response has an event id and a defined recording state, mapping also writes that state
 * to the NdvrRecordingState table before rereading it through findRecordingState.
 */
package app.search;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.est.EstModel;
import com.ralrevex.orionandroid.xcore.gson.thinkanalyticssearch.ProductEntry;
import com.ralrevex.orionandroid.xcore.gson.thinkanalyticssearch.SeriesEntry;
import com.ralrevex.orionandroid.xcore.gson.thinkanalyticssearch.GarriNixSearchResponse;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;

import app.task.ThrowingTask;
import app.quamerio.StationLoadTask;
import entitlements.EntitlementsApi;
import app.metrics.StringCatalog;
import time.ClockService;
import app.session5.AccountCapabilities;
import app.cq5.ConfigProvider;
import app.query.Query;
import querying.QueryRunner;
import app.cursor2.CursorWrapper2;
import cursors.CursorTransform;
import storage.DataStore;
import app.query.util.DateParser;
import app.query.util.StringUtils;
import channel.ChannelImageLoader;
import channel.ChannelImageStreamLoader;
import availability.AvailabilityFormatter;
import garrinix.search.SearchResultBase;
import garrinix.search.SearchResultKind;
import garrinix.search.SearchResultModel;
import kotlin.io.CloseableKt;
import com.google.gson.internal.bind.util.ISO8601Utils;

public class SearchResponseMapper extends ThrowingTask {
    /**
     * May be null; executeChecked then returns the default builder's result without reading any of
     * the fields below.
     */
    public final GarriNixSearchResponse response;
    /**
     * Supplies the episode-number threshold that caps episode numbers, season numbers and the
     * three counts in executeChecked.
     */
    public final ff0.c_2<ConfigProvider> settings = lh0.b_2.B(ConfigProvider.class, null, null, 6);
    /**
     * Queried for station entitlement only when the content source is 101.
     */
    public final ff0.c_2<EntitlementsApi> contentRepository = lh0.b_2.B(EntitlementsApi.class, null, null, 6);
    /**
     * Only its adult title is read, as the name shown for adult responses.
     */
    public final ff0.c_2<StringCatalog> userProfile = lh0.b_2.B(StringCatalog.class, null, null, 6);
    /**
     * Decides, from the parsed availability bounds, whether a result is available now and whether
     * an EPG result is flagged future.
     */
    public final ff0.c_2<ClockService> playbackWindow = lh0.b_2.B(ClockService.class, null, null, 6);
    /**
     * Its isTrailer flag decides whether multisource and series group types are kept or blanked.
     */
    public final ff0.c_2<AccountCapabilities> offerRules = lh0.b_2.B(AccountCapabilities.class, null, null, 6);

    public SearchResponseMapper(GarriNixSearchResponse response) {
        this.response = response;
    }

    @Override
    public Object executeChecked() throws Exception {
        SearchResultBase result;
        if (response != null) {
            SeriesEntry series = response.getSeries();
            ProductEntry product = response.getProduct();
            String contentSourceAsStr = response.getContentSource();
            Integer contentSource = null;
            // A null or non-numeric content source leaves contentSource null; availability then
            // depends only on replay, the response picture is used as is, and the channel id stays
            // the station id.
            try {
                contentSource = Integer.parseInt(contentSourceAsStr);
            } catch (NumberFormatException e) {
                //do nothing contentSourceId is handled below
            }
            ClockService playbackWindow = this.playbackWindow.getValue();
            // Adult responses keep the catalog's adult title; others use their own name, or ""
            // when it has no length.
            String name = userProfile.getValue().getAdultTitle();
            boolean restricted = response.isRestricted();
            String tempTitle = response.getName();
            if (!response.isAdult()) {
                name = StringUtils.hasLength(tempTitle) ? tempTitle : "";
            }
            String channelName = "";
            // Channel names that StringUtils reports as empty values stay "".
            if (!StringUtils.isEmptyValue(response.getChannelName())) {
                channelName = response.getChannelName();
            }


            // A null threshold means no cap. With a cap, any episode or season number above it
            // becomes "" and any count above it becomes 0, while values equal to the cap are kept:
            // for cap 500, episode 1200 gives "" and a count of "600" gives 0.
            Integer numberOfEpisodesCap = settings.getValue().getEpisodeNumberThreshold();
            String episodeName = "";
            String episodeNumberStr = "";
            String seasonNumber = "";
            String seriesId, seriesName = "";
            String seriesType = "";
            String parentSeriesId;
            int seasonCount = 0;
            int numberOfEpisodes = 0;
            int specialsCount = 0;

            if (series != null) {
                episodeName = series.getEpisodeName();
                seriesName = series.getSeriesName();
                // An empty title count falls back to the expected episode count.
                String value = series.getNumberOfEpisodeTitles();
                if (!StringUtils.hasLength(value)) {
                    value = String.valueOf(series.getExpectedNumberOfEpisodes());
                }

                if (numberOfEpisodesCap != null) {
                    episodeNumberStr = String.valueOf(series.getEpisodeNumber());
                    // An episode number above the cap is blanked here; blankIfZero then blanks "0"
                    // and any text that is not an integer, so episode 0 also reads as missing.
                    if (numberOfEpisodesCap < parseIntOr(episodeNumberStr, 0)) {
                        episodeNumberStr = "";
                    }
                    episodeNumberStr = blankIfZero(episodeNumberStr);

                    // parseIntCapped returns 0 both for unparsable text and for counts above the
                    // cap, so both cases reach the builder as 0.
                    numberOfEpisodes = parseIntCapped(value, numberOfEpisodesCap, 0);
                    seasonCount = parseIntCapped(series.getSeasonCount(), numberOfEpisodesCap, 0);
                    specialsCount = parseIntCapped(String.valueOf(series.getSpecialsCount()), numberOfEpisodesCap, 0);
                    seasonNumber = String.valueOf(series.getSeasonNumber());
                    if (numberOfEpisodesCap < parseIntOr(seasonNumber, 0)) {
                        seasonNumber = "";
                    }
                    seasonNumber = blankIfZero(seasonNumber);
                } else {
                    // Without a cap the same blanking of zero applies, and unparsable counts still
                    // become 0.
                    episodeNumberStr = String.valueOf(series.getEpisodeNumber());
                    episodeNumberStr = blankIfZero(episodeNumberStr);

                    numberOfEpisodes = parseIntOr(value, 0);
                    seasonCount = parseIntOr(series.getSeasonCount(), 0);
                    specialsCount = parseIntOr(String.valueOf(series.getSpecialsCount()), 0);
                    seasonNumber = blankIfZero(String.valueOf(series.getSeasonNumber()));
                }
            }
            // Both ids are "" when there is no series; parentSeriesId may still be null from the
            // series and is replaced with "" when the builder is filled.
            parentSeriesId = series != null ? series.getParentSeriesId() : "";
            seriesId = series != null ? series.getSeriesId() : "";
            if (series != null && StringUtils.hasLength(series.getSeriesType())) {
                seriesType = series.getSeriesType();
            }

            String pricePP = "";
            String currency = "";
            String rentalPeriod = "";
            boolean productExists = product != null;
            if (productExists) {
                pricePP = StringUtils.hasLength(product.getOfferPrice()) ? product.getOfferPrice() : "";
                currency = StringUtils.hasLength(product.getCurrency()) ? product.getCurrency() : "";
                // A price is kept only with a non-empty currency at this point; the EST branch for
                // content source 2 may later replace both.
                if (StringUtils.isEmptyValue(currency)) {
                    pricePP = "";
                }
            }

            String providerName = "";
            // entitled stays true unless the content source 101 entitlement lookup succeeds and
            // reports otherwise.
            boolean entitled = true;
            // -1 marks an unknown bound. The end is parsed only after the start parses, a
            // ParseException on either leaves that bound at -1, and a start with no length leaves
            // both at -1.
            long availabilityStart = -1L;
            long availabilityEnd = -1L;
            boolean available = false;
            boolean future = false;

            if (StringUtils.hasLength(response.getAvailabilityStart())) {
                try {
                    availabilityStart = ISO8601Utils.parse(response.getAvailabilityStart(), new ParsePosition(0)).getTime();
                    try {
                        availabilityEnd = ISO8601Utils.parse(response.getAvailabilityEnd(), new ParsePosition(0)).getTime();
                    } catch (ParseException e) {
                        //ignore
                    }
                } catch (ParseException e) {
                    //ignore
                }
            }
            // Sources 1 and 3 count as EPG: they are available inside the availability window
            // whether or not they are replays, and only they can be future. Any other numeric
            // source, such as 2, is available only as a replay inside the window.
            if (contentSource != null) {
                boolean epg = contentSource == 1
                        || contentSource == 3;
                available = (epg || response.isReplay()) && playbackWindow.isWithin(availabilityStart, availabilityEnd);
                future = epg && playbackWindow.isExpired(availabilityStart);
            } else {
                available = response.isReplay() && playbackWindow.isWithin(availabilityStart, availabilityEnd);
            }

            String estValue = "";
            if (product != null && StringUtils
                    .hasLength(product.getEntitlementState())) {
                estValue = product.getEntitlementState();
            }
            // stationId starts as the channel id, but every switch case below replaces it, so the
            // channel id remains the station id only when contentSource is null.
            String associatedPicture;
            String channelId = response.getChannelId();
            String stationId = channelId;
            if (contentSource != null) {
                switch (contentSource) {
                    // Source 1 asks ChannelImageStreamLoader for a channel image only when the
                    // item is available and has no picture of its own.
                    case 1:
                        associatedPicture = available && StringUtils.isEmptyValue(response.getAssociatedPicture())
                                ? (String) new ChannelImageStreamLoader(channelId).execute() : response.getAssociatedPicture();
                        stationId = "";
                        break;
                    case 2:
                        // Only the first EST entry is considered, and only when isValidEstProduct
                        // holds. Prices are compared as doubles with commas read as decimal
                        // points: product "4,99" against EST "3.49" takes 3.49 and the EST
                        // currency; if either price does not parse, the product price stays.
                        List<EstModel> est = response.getEst();
                        if (est != null && !est.isEmpty()) {
                            EstModel EstModel = est.get(0);
                            if (EstModel.isValidEstProduct()) {

                                if (StringUtils.hasLength(pricePP)) {
                                    try {
                                        double pricePpDigit = Double.parseDouble(pricePP.replace(",", "."));
                                        double minPriceDigit = Double.parseDouble(EstModel.getMinPrice().replace(",", "."));
                                        if (minPriceDigit < pricePpDigit) {
                                            pricePP = EstModel.getMinPrice();
                                            currency = EstModel.getCurrency();
                                        }
                                    } catch (NumberFormatException e) {
                                        //the price is NOT a digit: do nothing
                                    }
                                } else {
                                    // Without a product price, the EST price and currency are
                                    // taken without comparison.
                                    pricePP = EstModel.getMinPrice();
                                    currency = EstModel.getCurrency();
                                }
                            }
                        }
                        associatedPicture = response.getAssociatedPicture();
                        stationId = "";
                        break;
                    case 101:
                        stationId = "";
                        // The station id is resolved from the channel id through StationLoadTask;
                        // any exception, or an id without length, leaves it "".
                        try {
                            stationId = ((StationDescription) new StationLoadTask(new StationDescription("", channelId))
                                    .execute()).getStationId();
                        } catch (Exception e) {
                        /* do nothing */
                        }
                        if (!StringUtils.hasLength(stationId)) {
                            stationId = "";
                        }

                        // Here the channel image is loaded whenever the response lacks a picture,
                        // without the availability check used for source 1.
                        associatedPicture = StringUtils.isEmptyValue(response.getAssociatedPicture())
                                ? (String) new ChannelImageLoader(channelId).execute() : response.getAssociatedPicture();

                        // An exception from the entitlement lookup keeps entitled at its default
                        // true.
                        try {
                            StationDescription description = new StationDescription(stationId);
                            entitled = contentRepository.getValue().getStationEntitlements(description, false).isEntitled;
                        } catch (Exception e) {
                        /* do nothing */
                        }
                        break;
                    default:
                        // Other numeric sources keep the response picture and clear the station
                        // id.
                        associatedPicture = response.getAssociatedPicture();
                        stationId = "";
                        break;
                }
            } else {
                associatedPicture = response.getAssociatedPicture();
            }

            if (productExists) {
                rentalPeriod = product.getRentalPeriod();
            }

            // A null channel list counts as empty, so channelNameAvailable is true when there is
            // at most one channel and the name has length.
            List channels = response.getChannels();
            if (channels == null) {
                channels = new ArrayList<>();
            }

            String eventId = response.getEventId();
            // With an event id and a state other than UNDEFINED, that state is written to the
            // NdvrRecordingState rows whose recordingId equals the event id, then reread, and a
            // non-null reread value replaces it. With UNDEFINED, the stored state is used,
            // defaulting to RECORDED. Without an event id the result is RECORDED.
            RecordingState recordingState = RecordingState.resolveBy(response.getRecordingState());
            if (eventId != null) {
                if (recordingState != RecordingState.UNDEFINED) { /* store the response's recording state */
                    ContentValues values = new ContentValues();
                    values.put("recordingState", recordingState.getStringKey());
                    DataStore.writer().update(NdvrRecordingState.TABLE, values, "recordingId = ?", new String[]{eventId});
                    RecordingState storedState = findRecordingState(eventId);
                    if (storedState != null) {
                        recordingState = storedState;
                    }
                } else {
                    recordingState = findRecordingState(eventId);
                    if (recordingState == null) {
                        recordingState = RecordingState.RECORDED;
                    }
                }
            } else {
                recordingState = RecordingState.RECORDED;//if event is null mark it as recorded
            }

            // The default builder is cast to ResultBuilderImpl so its fields can be set directly;
            // build() is called once all are set.
            SearchResultModel.ResultBuilderImpl resultBuilderImpl =
                    (SearchResultModel.ResultBuilderImpl) SearchResultBase.createDefaultBuilder();
            resultBuilderImpl.eventId = response.getEventId();
            resultBuilderImpl.contentSource = contentSource;
            resultBuilderImpl.name = name;
            resultBuilderImpl.stationId = stationId;
            resultBuilderImpl.entitled = entitled;
            resultBuilderImpl.stationServiceId = channelId;
            resultBuilderImpl.channelName = channelName;
            resultBuilderImpl.channelNameAvailable = channels.size() <= 1 && StringUtils.hasLength(channelName);
            resultBuilderImpl.currency = currency;
            resultBuilderImpl.associatedPicture = associatedPicture;
            resultBuilderImpl.availabilityStart = availabilityStart;
            resultBuilderImpl.availabilityEnd = availabilityEnd;
            resultBuilderImpl.durationInSeconds = response.getDurationInSeconds();
            resultBuilderImpl.episodeName = episodeName;
            resultBuilderImpl.episodeNumber = episodeNumberStr;
            resultBuilderImpl.setNumberOfEpisodes(numberOfEpisodes);
            resultBuilderImpl.setSeasonCount(seasonCount);
            resultBuilderImpl.setSpecialsCount(specialsCount);
            resultBuilderImpl.offerPrice = pricePP;
            resultBuilderImpl.providerName = providerName;
            resultBuilderImpl.collapseSeries = response.isCollapseSeries();
            // The recording state is stored by its string key.
            resultBuilderImpl.setRecordingStatus(recordingState.getStringKey());
            resultBuilderImpl.rentalPeriod = rentalPeriod;
            resultBuilderImpl.replay = response.isReplay();
            resultBuilderImpl.titleId = response.getTitleId();
            resultBuilderImpl.contentId = response.getContentId();
            resultBuilderImpl.seriesId = seriesId;
            resultBuilderImpl.seasonNumber = seasonNumber;
            resultBuilderImpl.seriesName = seriesName;
            resultBuilderImpl.seriesExists = series != null;
            resultBuilderImpl.setProductEntitlementState(estValue);
            // The expiry text is built only when a product with an entitlement end exists; the end
            // is parsed as a UTC date and formatted as time until expiry.
            resultBuilderImpl.productEntitlementEnd = productExists && StringUtils.hasLength(product.getEntitlementEnd()) ?
                    new AvailabilityFormatter().formatTimeUntilExpiry(DateParser.parseUtcDate(product.getEntitlementEnd())) : "";
            resultBuilderImpl.parentSeriesId = parentSeriesId != null ? parentSeriesId : "";
            resultBuilderImpl.setSeriesType(seriesType);

            final String groupType = response.getGroupType();
            // Group types are compared ignoring case. Multisource and series groups become ""
            // unless the account's isTrailer flag is set; any other group type passes through
            // unchanged.
            boolean isCircumstanceMultiSource = StringUtils
                    .equalsIgnoreCaseNullSafe(groupType, SearchResultKind.MULTISOURCE.toString())
                    || StringUtils.equalsIgnoreCaseNullSafe(groupType, SearchResultKind.SERIES.toString());
            resultBuilderImpl.groupType = !offerRules.getValue().isTrailer() && isCircumstanceMultiSource ? "" : groupType;
            // live mirrors the availability computed above rather than a separate flag from the
            // response.
            resultBuilderImpl.live = available;
            resultBuilderImpl.future = future;
            resultBuilderImpl.restricted = restricted;
            result = resultBuilderImpl.build();
        } else {
            // A null response still yields a result, built from the untouched default builder.
            result = SearchResultBase.createDefaultBuilder().build();
        }

        return result;
    }

    /**
     * Parses value and returns it if it does not exceed cap;
     * otherwise, or if value cannot be parsed, returns defaultValue.
     */
    public static int parseIntCapped(String value, int cap, int defaultValue) {
        // Only the upper bound is checked: with cap 10, "12" gives defaultValue, "7" gives 7 and
        // "-3" gives -3; null or non-numeric text gives defaultValue.
        try {
            int intValue = Integer.parseInt(value);
            defaultValue = cap >= intValue ? intValue : defaultValue;
        } catch (NumberFormatException e) {
            //no action needed so: defaultValue = defaultValue
        }
        return defaultValue;
    }

    /**
     * Returns the parsed integer, or defaultValue for null, empty or non-numeric text: "12" gives
     * 12, "1.5" gives defaultValue.
     */
    public static int parseIntOr(String value, int defaultValue) {
        try {
            defaultValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            //no action needed so: defaultValue = defaultValue;
        }
        return defaultValue;
    }

    /**
     * Keeps value only when it parses as a nonzero integer: "0", "" and "abc" give "", while "07"
     * and "-2" are returned unchanged.
     */
    public static String blankIfZero(String value) {
        try {
            return Integer.parseInt(value) == 0 ? "" : value;
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Reads the stored recording state for the id through RecordingStateMapper, and returns null
     * when no cursor is returned. The cursor goes to CloseableKt.closeFinally on both paths, and a failure is
     * rethrown.
     */
    public final RecordingState findRecordingState(String recordingId) {
        Query query = DataStore.newQuery();
        query.table = NdvrRecordingState.TABLE;
        query.columns = new String[]{"recordingState", "startTime", "endTime"};
        query.selection = "recordingId = ?";
        // The recording id is passed as the argument for the ? in the selection.
        CursorWrapper2 cursor = QueryRunner.buildWithArgs(query, new Object[]{recordingId}, 1);
        if (cursor != null) {
            RecordingStateMapper reader = new RecordingStateMapper(this, cursor);
            // CursorTransform applies RecordingStateMapper, which also receives this mapper, to
            // the cursor to produce the state.
            CursorTransform transform = new CursorTransform(cursor, reader);
            Object state;
            try {
                state = transform.invoke(cursor);
            } catch (Throwable t) {
                CloseableKt.closeFinally(cursor, t);
                throw t;
            }
            CloseableKt.closeFinally(cursor, null);
            // The cast requires the transform's result to be a RecordingState or null.
            return (RecordingState) state;
        }
        return null;
    }
}
