/*
 * Stores the list of other sources a title can be watched from in the TitleAlsoAvailableOn table.
 * The response is parsed into TitleAlsoAvailableOnResponse, and getGson builds a Gson that uses a
 * custom adapter for EventReplay. cache first deletes the stored rows for the request's title
 * source id. It then inserts one row per available source, in list order, so the table holds the
 * latest list for that id. All rows from one call share a single expiration time, and each row's
 * id is a hash of its identifying fields.
 */
package app.title.processor;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralrevex.orionandroid.dbentities.goScreenService.TitleAlsoAvailableOn;
import com.ralrevex.orionandroid.model.sharedobjects.EventReplay;
import com.ralrevex.orionandroid.viewmodel.goScreenService.response.EventReplayTypeAdapter;

import app.database.SqlDatabase;
import app.model.media.ViewProgressResponse;
import app.query.util.HashUtils;
import app.theme2.CursorUtils;
import app.titledetail.AvailableSource;
import app.titledetail.Channel2;
import app.titledetail.EntitlementSource;
import app.titledetail.TitleAlsoAvailableOnResponse;
import by.eltafen.android.xcore.source.DataSourceRequest;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TitleAlsoAvailableOnProcessor extends AbstractGsonProcessor {
    public TitleAlsoAvailableOnProcessor() {
        // Passes TitleAlsoAvailableOnResponse as the type to parse into; the other two superclass
        // arguments are null.
        super(null, TitleAlsoAvailableOnResponse.class, null);
    }

    /**
     * Works on the parsed response. If the response is null, only the delete step runs. If the
     * request or its TITLE_SOURCE_ID is null, nothing is deleted, and the rows are inserted with a
     * null TITLE_SOURCE_ID.
     */
    @Override
    public void cache(Context context, DataSourceRequest request, Object obj) {
        TitleAlsoAvailableOnResponse value3 = (TitleAlsoAvailableOnResponse) obj;
        // One expiry timestamp is taken for the whole batch, 3000 ms ahead of now. For example, a
        // clock reading of 1,000,000 stores 1,003,000 as CACHE_EXPIRATION_TIME on every row of
        // this call.
        long currentTimeMillis = System.currentTimeMillis() + 3000;
        SqlDatabase writableConnection = CursorUtils.getWritableConnection();
        Intrinsics.checkNotNullExpressionValue(writableConnection, "writableConnection()");
        // The source id comes from the request, not the response, so the same value keys both the
        // delete and every inserted row.
        String string = request == null ? null : request.getString(TitleAlsoAvailableOn.TITLE_SOURCE_ID);
        if (string != null) {
            // The delete must run before the inserts. Without it, rows from an earlier fetch whose
            // hashed ids differ from the new ones would stay next to the fresh list.
            writableConnection.deleteRows(TitleAlsoAvailableOn.Companion.getTABLE(), Intrinsics.stringPlus(TitleAlsoAvailableOn.TITLE_SOURCE_ID, " = ?"), new String[]{string});
        }
        if (value3 != null) {
            Iterable<AvailableSource> value4 = value3.getAvailableSources();
            if (value4 != null) {
                // i is the zero-based index of each source and is stored as ORDER_POSITION, so
                // readers can restore the response order.
                int i = 0;
                for (AvailableSource category2 : value4) {
                    int i2 = i + 1;
                    // The index only turns negative after it wraps past Integer.MAX_VALUE.
                    // throwIndexOverflow then raises an exception, and the following throw is
                    // never reached.
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    AvailableSource availableSource = category2;
                    ContentValues contentValues = new ContentValues();
                    // Each value is read through a fresh null check on getEntitlementSource. A
                    // source without an entitlement source still produces a row, with null in
                    // every column that comes from it.
                    EntitlementSource orderPosition = availableSource.getEntitlementSource();
                    String titleId = orderPosition == null ? null : orderPosition.getTitleId();
                    EntitlementSource orderPosition2 = availableSource.getEntitlementSource();
                    String brandingProviderId = orderPosition2 == null ? null : orderPosition2.getBrandingProviderId();
                    EntitlementSource orderPosition3 = availableSource.getEntitlementSource();
                    String eventId = orderPosition3 == null ? null : orderPosition3.getEventId();
                    EntitlementSource orderPosition4 = availableSource.getEntitlementSource();
                    String recordingId = orderPosition4 == null ? null : orderPosition4.getRecordingId();
                    EntitlementSource orderPosition5 = availableSource.getEntitlementSource();
                    // The channel is a second optional level, so channelId is null when either the
                    // entitlement source or its channel is missing.
                    Channel2 stationServiceId = orderPosition5 == null ? null : orderPosition5.getChannel();
                    String channelId = stationServiceId == null ? null : stationServiceId.getChannelId();
                    EntitlementSource orderPosition6 = availableSource.getEntitlementSource();
                    String cpeId = orderPosition6 == null ? null : orderPosition6.getCpeId();
                    contentValues.put(TitleAlsoAvailableOn.TITLE_ID, titleId);
                    contentValues.put(TitleAlsoAvailableOn.TITLE_SOURCE_ID, string);
                    contentValues.put(TitleAlsoAvailableOn.EVENT_ID, eventId);
                    contentValues.put(TitleAlsoAvailableOn.RECORDING_ID, recordingId);
                    contentValues.put(TitleAlsoAvailableOn.CPE_ID, cpeId);
                    contentValues.put(TitleAlsoAvailableOn.STATION_SERVICE_ID, channelId);
                    String stationTitle = TitleAlsoAvailableOn.STATION_TITLE;
                    EntitlementSource stationServiceId2 = availableSource.getEntitlementSource();
                    // The channel is fetched again through the same two null checks to get the
                    // channel name for STATION_TITLE.
                    Channel2 channel = stationServiceId2 == null ? null : stationServiceId2.getChannel();
                    contentValues.put(stationTitle, channel == null ? null : channel.getChannelName());
                    contentValues.put(TitleAlsoAvailableOn.BRANDING_PROVIDER_ID, brandingProviderId);
                    String duration = TitleAlsoAvailableOn.DURATION;
                    EntitlementSource providerId = availableSource.getEntitlementSource();
                    contentValues.put(duration, providerId == null ? null : providerId.getDuration());
                    String providerId2 = TitleAlsoAvailableOn.BOOKMARK_POSITION;
                    // The bookmark position and view state come from getViewProgress, which is
                    // separate from the entitlement source. They are null when the source has no
                    // view progress.
                    ViewProgressResponse channelName = availableSource.getViewProgress();
                    Integer recordingId2 = channelName == null ? null : channelName.getPositionInSeconds();
                    contentValues.put(providerId2, recordingId2 == null ? null : recordingId2);
                    String str = TitleAlsoAvailableOn.VIEW_STATE;
                    ViewProgressResponse callSign = availableSource.getViewProgress();
                    String type = callSign == null ? null : callSign.getViewState();
                    contentValues.put(str, type == null ? null : type);
                    // The source type is read directly from the AvailableSource with no null
                    // check, so its value is stored as it is.
                    contentValues.put(TitleAlsoAvailableOn.SOURCE_TYPE, availableSource.getSourceType());
                    String catalogId = TitleAlsoAvailableOn.ITEM_TYPE;
                    EntitlementSource channelId2 = availableSource.getEntitlementSource();
                    String itemType = channelId2 == null ? null : channelId2.getItemType();
                    contentValues.put(catalogId, itemType == null ? null : itemType);
                    String itemType2 = TitleAlsoAvailableOn.ENTITLEMENT_STATE;
                    EntitlementSource callSign2 = availableSource.getEntitlementSource();
                    String entitlementState = callSign2 == null ? null : callSign2.getEntitlementState();
                    contentValues.put(itemType2, entitlementState == null ? null : entitlementState);
                    String entitlementState2 = TitleAlsoAvailableOn.ENTITLEMENT_END;
                    EntitlementSource catalogId2 = availableSource.getEntitlementSource();
                    Long entitlementEnd = catalogId2 == null ? null : catalogId2.getEntitlementEnd();
                    contentValues.put(entitlementState2, entitlementEnd == null ? null : entitlementEnd);
                    String entitlementEnd2 = TitleAlsoAvailableOn.IS_EST;
                    EntitlementSource entitlementState3 = availableSource.getEntitlementSource();
                    // Boolean and Long columns keep null when a value is absent rather than
                    // defaulting to false or zero.
                    Boolean isEst = entitlementState3 == null ? null : entitlementState3.isEst();
                    contentValues.put(entitlementEnd2, isEst == null ? null : isEst);
                    String str2 = TitleAlsoAvailableOn.VIEW_STATE;
                    ViewProgressResponse entitlementState4 = availableSource.getViewProgress();
                    // VIEW_STATE receives the same view progress value again here; ContentValues
                    // holds one value per key.
                    String viewState = entitlementState4 == null ? null : entitlementState4.getViewState();
                    contentValues.put(str2, viewState == null ? null : viewState);
                    contentValues.put(TitleAlsoAvailableOn.CACHE_EXPIRATION_TIME, Long.valueOf(currentTimeMillis));
                    // ORDER_POSITION is the pre-increment index. The first source gets 0 and the
                    // third gets 2.
                    contentValues.put(TitleAlsoAvailableOn.ORDER_POSITION, Integer.valueOf(i));
                    String orderPosition7 = TitleAlsoAvailableOn.MIN_PRICE;
                    EntitlementSource entitlementState5 = availableSource.getEntitlementSource();
                    String minPrice = entitlementState5 == null ? null : entitlementState5.getMinPrice();
                    contentValues.put(orderPosition7, minPrice == null ? null : minPrice);
                    String orderPosition8 = TitleAlsoAvailableOn.PRICE_TO_DISPLAY;
                    EntitlementSource minPrice2 = availableSource.getEntitlementSource();
                    String priceToDisplay = minPrice2 == null ? null : minPrice2.getPriceToDisplay();
                    contentValues.put(orderPosition8, priceToDisplay == null ? null : priceToDisplay);
                    String orderPosition9 = TitleAlsoAvailableOn.CURRENCY;
                    EntitlementSource priceToDisplay2 = availableSource.getEntitlementSource();
                    String currency = priceToDisplay2 == null ? null : priceToDisplay2.getCurrency();
                    contentValues.put(orderPosition9, currency == null ? null : currency);
                    String orderPosition10 = TitleAlsoAvailableOn.VIDEO_URL;
                    EntitlementSource currency2 = availableSource.getEntitlementSource();
                    String videoUrl = currency2 == null ? null : currency2.getVideoUrl();
                    contentValues.put(orderPosition10, videoUrl == null ? null : videoUrl);
                    String orderPosition11 = TitleAlsoAvailableOn.VIDEO_HOST;
                    EntitlementSource videoUrl2 = availableSource.getEntitlementSource();
                    String videoHost = videoUrl2 == null ? null : videoUrl2.getVideoHost();
                    contentValues.put(orderPosition11, videoHost == null ? null : videoHost);
                    String orderPosition12 = TitleAlsoAvailableOn.IS_GO_PLAYABLE;
                    EntitlementSource videoHost2 = availableSource.getEntitlementSource();
                    Boolean isGoPlayable = videoHost2 == null ? null : videoHost2.isGoPlayable();
                    contentValues.put(orderPosition12, isGoPlayable == null ? null : isGoPlayable);
                    String orderPosition13 = TitleAlsoAvailableOn.BROADCAST_DATE;
                    EntitlementSource isGoPlayable2 = availableSource.getEntitlementSource();
                    Long broadcastDate = isGoPlayable2 == null ? null : isGoPlayable2.getBroadcastDate();
                    contentValues.put(orderPosition13, broadcastDate == null ? null : broadcastDate);
                    String orderPosition14 = TitleAlsoAvailableOn.REPLAY_AVAILABILITY_START;
                    EntitlementSource broadcastDate2 = availableSource.getEntitlementSource();
                    // Each replay column walks entitlement source, then replay, then the field. A
                    // null at any level stores null.
                    EventReplay replay = broadcastDate2 == null ? null : broadcastDate2.getReplay();
                    Long replayAvailabilityStartInSeconds = replay == null ? null : replay.getReplayAvailabilityStartInSeconds();
                    // The replay window arrives in seconds and is stored in milliseconds. For
                    // example, 3600 becomes 3,600,000, while a null start stays null instead of
                    // becoming 0.
                    contentValues.put(orderPosition14, replayAvailabilityStartInSeconds == null ? null : Long.valueOf(replayAvailabilityStartInSeconds.longValue() * 1000));
                    String orderPosition15 = TitleAlsoAvailableOn.REPLAY_AVAILABILITY_END;
                    EntitlementSource replayAvailabilityStartInSeconds2 = availableSource.getEntitlementSource();
                    EventReplay replay2 = replayAvailabilityStartInSeconds2 == null ? null : replayAvailabilityStartInSeconds2.getReplay();
                    Long replayAvailabilityEndInSeconds = replay2 == null ? null : replay2.getReplayAvailabilityEndInSeconds();
                    // The end of the window is scaled by 1000 the same way, so start and end stay
                    // in the same unit.
                    contentValues.put(orderPosition15, replayAvailabilityEndInSeconds == null ? null : Long.valueOf(replayAvailabilityEndInSeconds.longValue() * 1000));
                    String orderPosition16 = TitleAlsoAvailableOn.REPLAY_CONTAINS_ADULT;
                    EntitlementSource replayAvailabilityEndInSeconds2 = availableSource.getEntitlementSource();
                    EventReplay replay3 = replayAvailabilityEndInSeconds2 == null ? null : replayAvailabilityEndInSeconds2.getReplay();
                    Boolean replayContainsAdult = replay3 == null ? null : replay3.getReplayContainsAdult();
                    contentValues.put(orderPosition16, replayContainsAdult == null ? null : replayContainsAdult);
                    String orderPosition17 = TitleAlsoAvailableOn.REPLAY_MIN_AGE;
                    EntitlementSource replayContainsAdult2 = availableSource.getEntitlementSource();
                    EventReplay replay4 = replayContainsAdult2 == null ? null : replayContainsAdult2.getReplay();
                    Integer replayMinAge = replay4 == null ? null : replay4.getReplayMinAge();
                    contentValues.put(orderPosition17, replayMinAge == null ? null : replayMinAge);
                    String orderPosition18 = TitleAlsoAvailableOn.IS_REPLAY_GO_PLAYABLE;
                    EntitlementSource replayMinAge2 = availableSource.getEntitlementSource();
                    EventReplay replay5 = replayMinAge2 == null ? null : replayMinAge2.getReplay();
                    Boolean isGoPlayable3 = replay5 == null ? null : replay5.isGoPlayable();
                    contentValues.put(orderPosition18, isGoPlayable3 == null ? null : isGoPlayable3);
                    String orderPosition19 = TitleAlsoAvailableOn.DISPLAY_AGE_RATING;
                    EntitlementSource isGoPlayable4 = availableSource.getEntitlementSource();
                    EventReplay replay6 = isGoPlayable4 == null ? null : isGoPlayable4.getReplay();
                    Boolean displayAgeRating = replay6 == null ? null : replay6.getDisplayAgeRating();
                    contentValues.put(orderPosition19, displayAgeRating == null ? null : displayAgeRating);
                    String orderPosition20 = TitleAlsoAvailableOn.IS_REPLAY_TV_AVAILABLE;
                    EntitlementSource displayAgeRating2 = availableSource.getEntitlementSource();
                    EventReplay replay7 = displayAgeRating2 == null ? null : displayAgeRating2.getReplay();
                    Boolean isDrateRenAvailable = replay7 == null ? null : replay7.isDrateRenAvailable();
                    contentValues.put(orderPosition20, isDrateRenAvailable == null ? null : isDrateRenAvailable);
                    // The row id is hashed only from titleId, brandingProviderId, eventId,
                    // recordingId and cpeId, as read above. Channel, price, view progress and
                    // replay fields do not affect it.
                    contentValues.put(TitleAlsoAvailableOn.ID, Long.valueOf(HashUtils.computeHash(titleId, brandingProviderId, eventId, recordingId, cpeId)));
                    // One insert runs per source, after all its columns are filled. The counter
                    // advances only after the insert.
                    writableConnection.insert(TitleAlsoAvailableOn.Companion.getTABLE(), contentValues);
                    i = i2;
                }
            }
        }
    }

    /**
     * Builds a new Gson on every call, with EventReplayTypeAdapter handling each EventReplay value
     * in the parsed response.
     */
    @Override
    public Gson getGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(EventReplay.class, new EventReplayTypeAdapter());
        Gson gson = gsonBuilder.create();
        // Asserts the built Gson is non-null before returning it.
        Intrinsics.checkNotNullExpressionValue(gson, "GsonBuilder()\n                .registerTypeAdapter(EventReplay::class.java, EventReplayTypeAdapter())\n                .create()");
        return gson;
    }
}
