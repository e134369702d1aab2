/*
 * Classifies search results and picks their display names. Content-source and group-type
 * predicates decide the item kind. getResultType maps that kind, together with series, live,
 * channel-name and pricing flags, to an integer result type, and getNameByResultType chooses the
 * name for that type. ResultBuilder.build creates a CachedSearchResultModel from
 * SearchResultModel.ResultBuilderImpl fields and rejects missing required properties. It then
 * dry-runs the classification so that an IllegalStateException turns into a null result.
 * createDefaultBuilder pre-fills several required fields.
 */
package garrinix.search;

import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

import app.query.util.StringUtils;
import app.errors.text.AppUtils;

/**
 * {@link IGarriNixSearchResultModel} base implementation
 */
public abstract class SearchResultBase implements IGarriNixSearchResultModel {

    @Override
    public boolean isChannel() {
        return hasContentSource(101);
    }

    @Override
    public boolean isLinear() {
        return hasContentSource(1);
    }

    @Override
    public boolean isVod() {
        return hasContentSource(2);
    }

    @Override
    public boolean isRecording() {
        return hasContentSource(3);
    }

    @Override
    public boolean isMultiSource() {
        // Compared case-insensitively and null-safely, so a null group type is never multisource.
        return StringUtils.equalsIgnoreCaseNullSafe(getGroupType(), SearchResultKind.MULTISOURCE.toString());
    }

    @Override
    public boolean isSeries() {
        return StringUtils.equalsIgnoreCaseNullSafe(getGroupType(), SearchResultKind.SERIES.toString());
    }

    /**
     * A null content source matches no code, so isChannel, isLinear, isVod and isRecording are all
     * false for it.
     */
    public final boolean hasContentSource(int contentSource) {
        Integer source = getContentSource();
        return source != null && source == contentSource;
    }

    @Override
    public int getResultType() {
        int resultType;

        // Kinds are tested in a fixed order: multisource, channel, replay or linear, VOD,
        // recording. The first match decides, and an item of none of these kinds throws
        // IllegalStateException.
        if (isMultiSource()) {
            if (StringUtils.isEmptyValue(getContentId())) {
                throw new IllegalStateException("ContentId should not be empty for multisource items");
            }
            if (!StringUtils.equalsIgnoreCaseNullSafe(getGroupType(), SearchResultKind.MULTISOURCE.toString())) {
                throw new IllegalStateException("Unknown groupType");
            }
            // Multisource gives 35 with a series and 34 without.
            resultType = isSeriesExists() ? 35 : 34;
        } else if (isChannel()) {
            AppUtils.checkNotEmpty(getStationServiceId(), "ChannelId should be not empty for channel item");
            // A channel maps to 1011 once its station service id passes the check.
            resultType = 1011;
        } else if (isReplay() || isLinear()) {
            // Without an event id, a replay or linear item is treated as series-level: 12 when a
            // channel name is available, otherwise 13.
            if (StringUtils.isEmptyValue(getEventId())) {
                AppUtils.validateSeriesIds(this);
                if (isChannelNameAvailable()) {
                    resultType = 12;
                } else {
                    resultType = 13;
                }
            } else if (!isSeriesExists()) {
                // A single event with no series gives 11 when live and 10 otherwise.
                resultType = isLive() ? 11 : 10;
            } else if (!isCollapseSeries()) {
                boolean live = isLive();
                // An expanded series gives 7 (live) or 6 for the case-sensitive "boxset" series
                // type, and 9 or 8 for any other type.
                resultType = "boxset".equals(getSeriesType()) ?
                        (live ? 7 : 6) :
                        (live ? 9 : 8);
            } else {
                // A collapsed series falls back to the same 12 or 13 choice as an item without an
                // event id.
                AppUtils.validateSeriesIds(this);
                if (isChannelNameAvailable()) {
                    resultType = 12;
                } else {
                    resultType = 13;
                }
            }
        } else if (isVod()) {
            // The price rules return early when there is a price and the state is "Entitled" with
            // an end set, or "NotEntitled" with a currency. Example: a movie priced 4.99 with a
            // currency and state NotEntitled gives 24; state Entitled with an end gives 25; no
            // price gives 23.
            String entitlementState = getProductEntitlementState();
            boolean hasEntitlementEnd = StringUtils.hasLength(getProductEntitlementEnd());
            boolean price = StringUtils.hasLength(getOfferPrice());
            boolean isMoneySpecified = price && StringUtils.hasLength(getCurrency());

            if (isSeriesExists()) {
                // A collapsed series, or a series item with no title id, is handled as the series
                // itself: 28 or 26 by the price rules, else 27 with a channel name or 29 without.
                if (isCollapseSeries() || StringUtils.isEmptyValue(getTitleId())) {
                    AppUtils.validateSeriesIds(this);

                    if (price) {
                        if ("Entitled".equals(entitlementState)
                                && hasEntitlementEnd) {
                            return 28;
                        } else if ("NotEntitled".equals(entitlementState) &&
                                isMoneySpecified) {
                            return 26;
                        }
                    }

                    resultType = (isChannelNameAvailable()
                            ? 27
                            : 29);
                } else {
                    // A series episode with a title id gives 22 or 21 by the price rules, else 20.
                    if (price) {
                        if ("Entitled".equals(entitlementState)
                                && hasEntitlementEnd) {
                            return 22;
                        } else if ("NotEntitled".equals(entitlementState) &&
                                isMoneySpecified) {
                            return 21;
                        }
                    }
                    resultType = 20;
                }

            } else {
                AppUtils.checkNotEmpty(getTitleId(), "TitleId should be not empty for Vod movie items");
                if (price) {
                    if ("Entitled".equals(entitlementState)
                            && hasEntitlementEnd) {
                        return 25;
                    } else if ("NotEntitled".equals(entitlementState) &&
                            isMoneySpecified) {
                        return 24;
                    }
                }

                resultType = 23;
            }
        } else if (isRecording()) {
            // Recording requires an event id; a collapsed series gives 32 or 33 by channel-name
            // availability, an expanded series 30 and a non-series item 31.
            AppUtils.checkNotEmpty(getEventId(), "EventId should be not empty for ndvr item");

            if (isSeriesExists()) {
                if (isCollapseSeries()) {
                    AppUtils.validateSeriesIds(this);
                    resultType = isChannelNameAvailable() ? 32 : 33;
                } else {
                    resultType = 30;
                }
            } else {
                resultType = 31;
            }
        } else {
            throw new IllegalStateException("Can't recognize item " + this);
        }

        return resultType;
    }

    @Override
    public String getNameByResultType() {
        String result;

        // Computed first, so any item that getResultType rejects makes this method throw too.
        final int resultType = getResultType();

        String seriesName = getSeriesName();
        String episodeName = getEpisodeName();
        int episodeCount = getNumberOfEpisodes();
        boolean isSeries = isSeriesExists();
        String name = getName();

        switch (resultType) {
            case 12:
            case 13:
            case 26:
            case 27:
            case 28:
            case 29:
            case 32:
            case 33:
                // Series-level types prefer the episode name only for a series with exactly one
                // episode, then the series name, then name, else "". For example, a collapsed
                // series with one episode named Pilot shows Pilot, while with 8 episodes it shows
                // the series name.
                if (isSeries && StringUtils.hasLength(episodeName)
                        && episodeCount == 1) {
                    result = episodeName;
                } else if (isSeries && StringUtils.hasLength(seriesName)) {
                    result = seriesName;
                } else if (StringUtils.hasLength(name)) {
                    result = name;
                } else {
                    result = "";
                }
                break;

            case 35:
                // Only the series name is used, or "" when it is empty.
                if (StringUtils.hasLength(seriesName)) {
                    result = seriesName;
                } else {
                    result = "";
                }
                break;

            case 1011:
                // The channel name is returned as is, including null.
                result = getChannelName();
                break;

            case 1012:
                result = getProviderName();
                break;

            case 6:
            case 7:
            case 8:
            case 9:
            case 20:
            case 21:
            case 22:
            case 30:
                // Episode-level types prefer the episode name, then name, else "".
                if (StringUtils.hasLength(episodeName)) {
                    result = episodeName;
                } else if (StringUtils.hasLength(name)) {
                    result = name;
                } else {
                    result = "";
                }
                break;

            default:
                // Every other type, such as 10, 11, 23, 24 or 34, uses name, or "" when it is
                // empty.
                if (StringUtils.hasLength(name)) {
                    result = name;
                } else {
                    result = "";
                }
                break;
        }
        return result;
    }

    public static ResultBuilder createDefaultBuilder() {
        // Prefills recordingStatus with FAILED's string key, empty strings for entitlement state,
        // group type and series type, and zeros for the counts and progress. Callers still must
        // set collapseSeries, seriesExists, channelNameAvailable, durationInSeconds,
        // availabilityStart, availabilityEnd, replay, live, future, restricted and entitled.
        SearchResultModel.ResultBuilderImpl builder = new SearchResultModel.ResultBuilderImpl();
        builder.setRecordingStatus(RecordingState.FAILED.getStringKey());
        builder.setProductEntitlementState("");
        builder.setSeasonCount(0);
        builder.setNumberOfEpisodes(0);
        builder.setSpecialsCount(0);
        builder.groupType = "";
        builder.setSeriesType("");
        builder.progress = 0;
        return builder;
    }

    public abstract ResultBuilder newBuilder();

    public abstract static class ResultBuilder {

        public abstract ResultBuilder setNumberOfEpisodes(int value);

        public abstract ResultBuilder setSeasonCount(int value);

        public abstract ResultBuilder setRecordingStatus(String recordingStatus);

        public abstract ResultBuilder setSeriesType(String seriesType);

        public abstract ResultBuilder setSpecialsCount(int value);

        public abstract ResultBuilder setProductEntitlementState(String productEntitlementState);

        public SearchResultBase build() {
            boolean doCheckState = true;
            // Gathers the name of every null required property, for example " live future", so one
            // exception lists them all.
            String missing = "";
            // Only SearchResultModel.ResultBuilderImpl can build; any other ResultBuilder subclass
            // fails here with ClassCastException.
            final SearchResultModel.ResultBuilderImpl resultBuilder = (SearchResultModel.ResultBuilderImpl) this;
            if (resultBuilder.numberOfEpisodes == null) {
                missing += " numberOfEpisodes";
            }
            if (resultBuilder.seasonCount == null) {
                missing += " seasonCount";
            }
            if (resultBuilder.collapseSeries == null) {
                missing += " collapseSeries";
            }
            if (resultBuilder.seriesExists == null) {
                missing += " seriesExists";
            }
            if (resultBuilder.channelNameAvailable == null) {
                missing += " channelNameAvailable";
            }
            if (resultBuilder.durationInSeconds == null) {
                missing += " durationInSeconds";
            }
            if (resultBuilder.availabilityStart == null) {
                missing += " availabilityStart";
            }
            if (resultBuilder.availabilityEnd == null) {
                missing += " availabilityEnd";
            }
            if (resultBuilder.replay == null) {
                missing += " replay";
            }
            if (resultBuilder.recordingStatus == null) {
                missing += " recordingStatus";
            }
            if (resultBuilder.productEntitlementState == null) {
                missing += " productEntitlementState";
            }
            if (resultBuilder.live == null) {
                missing += " live";
            }
            if (resultBuilder.future == null) {
                missing += " future";
            }
            if (resultBuilder.restricted == null) {
                missing += " restricted";
            }
            if (resultBuilder.seriesType == null) {
                missing += " seriesType";
            }
            if (resultBuilder.progress == null) {
                missing += " progress";
            }
            if (resultBuilder.specialsCount == null) {
                missing += " specialsCount";
            }
            if (resultBuilder.entitled == null) {
                missing += " entitled";
            }
            // Missing properties throw here instead of returning null; only classification
            // failures become null below.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Optional fields such as name, eventId, prices and groupType may still be null here.
            CachedSearchResultModel searchResultModel = new CachedSearchResultModel(
                    resultBuilder.associatedPicture,
                    resultBuilder.name,
                    resultBuilder.providerName,
                    resultBuilder.channelName,
                    resultBuilder.numberOfEpisodes,
                    resultBuilder.seasonNumber,
                    resultBuilder.episodeName,
                    resultBuilder.episodeNumber,
                    resultBuilder.seasonCount,
                    resultBuilder.offerPrice,
                    resultBuilder.rentalPeriod,
                    resultBuilder.currency,
                    resultBuilder.contentSource,
                    resultBuilder.eventId,
                    resultBuilder.collapseSeries,
                    resultBuilder.titleId,
                    resultBuilder.contentId,
                    resultBuilder.seriesExists,
                    resultBuilder.channelNameAvailable,
                    resultBuilder.stationId,
                    resultBuilder.stationServiceId,
                    resultBuilder.seriesName,
                    resultBuilder.seriesId,
                    resultBuilder.durationInSeconds,
                    resultBuilder.availabilityStart,
                    resultBuilder.availabilityEnd,
                    resultBuilder.replay,
                    resultBuilder.recordingStatus,
                    resultBuilder.productEntitlementState,
                    resultBuilder.productEntitlementEnd,
                    resultBuilder.live,
                    resultBuilder.future,
                    resultBuilder.restricted,
                    resultBuilder.parentSeriesId,
                    resultBuilder.seriesType,
                    resultBuilder.progress,
                    resultBuilder.groupType,
                    resultBuilder.specialsCount,
                    resultBuilder.entitled
            );
            // Dry-runs classification and naming on the new model. An IllegalStateException, for
            // example from an unrecognized item or a multisource item without a content id, makes
            // build return null; other exception types still propagate.
            try {
                searchResultModel.isChannel();
                searchResultModel.isLinear();
                searchResultModel.isVod();
                searchResultModel.isRecording();
                searchResultModel.isMultiSource();
                searchResultModel.getResultType();
                searchResultModel.getNameByResultType();
            } catch (IllegalStateException ex) {
                doCheckState = false;
            }

            if (doCheckState) {
                return searchResultModel;
            } else {
                return null;
            }
        }

    }
}
