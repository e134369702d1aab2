/*
 * Reads the row the cursor currently points at and appends one AvailableSource to a shared list.
 * invoke does not move the cursor, so the caller must position it before each call. Columns are
 * read by name. Several numeric fields turn null into 0, while others stay nullable. The values
 * are assembled into view progress, channel, replay and entitlement objects before being wrapped.
 */
package app.title;

import android.database.Cursor;

import app.model.media.ViewProgressResponse;
import app.titledetail.AvailableSource;
import app.titledetail.Channel2;
import app.titledetail.EntitlementSource;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.goScreenService.TitleAlsoAvailableOn;
import com.ralrevex.orionandroid.model.sharedobjects.EventReplay;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CursorRowReader extends Lambda implements Function0 {
    /**
     * List shared with the creator; each invoke adds exactly one element.
     */
    public final ArrayList rows;
    public final Cursor cursor;

    public CursorRowReader(ArrayList list, Cursor cursor2) {
        super(0);
        this.rows = list;
        this.cursor = cursor2;
    }

    @Override
    public final Object invoke() {
        ArrayList arrayList = this.rows;
        Cursor cursor2 = this.cursor;
        Boolean nullableBooleanByName2 = CommonExtensionsKt.getNullableBooleanByName(cursor2, TitleAlsoAvailableOn.IS_REPLAY_GO_PLAYABLE);
        boolean isGoPlayable;
        // Playability prefers the replay-specific column and falls back to the general one only
        // when the replay column is null; if both are null the value is false. Example: a null
        // replay column and a true general column give true, but a false replay column gives false
        // even if the general one is true.
        if (nullableBooleanByName2 == null && (nullableBooleanByName2 = CommonExtensionsKt.getNullableBooleanByName(cursor2, TitleAlsoAvailableOn.IS_GO_PLAYABLE)) == null) {
            isGoPlayable = false;
        } else {
            isGoPlayable = nullableBooleanByName2;
        }
        String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor2, TitleAlsoAvailableOn.VIEW_STATE);
        Integer nullableIntByName = CommonExtensionsKt.getNullableIntByName(cursor2, TitleAlsoAvailableOn.BOOKMARK_POSITION);
        // A missing bookmark position and a missing duration become 0 in the progress record,
        // while a missing view state stays null.
        int intValue = nullableIntByName == null ? 0 : nullableIntByName.intValue();
        Integer nullableIntByName2 = CommonExtensionsKt.getNullableIntByName(cursor2, TitleAlsoAvailableOn.DURATION);
        ViewProgressResponse viewProgress = new ViewProgressResponse(nullableStringByName, intValue, nullableIntByName2 == null ? 0 : nullableIntByName2.intValue());
        String sourceType = CommonExtensionsKt.getNullableStringByName(cursor2, TitleAlsoAvailableOn.SOURCE_TYPE);
        String titleId = CommonExtensionsKt.getNullableStringByName(cursor2, TitleAlsoAvailableOn.TITLE_ID);
        String eventId = CommonExtensionsKt.getNullableStringByName(cursor2, TitleAlsoAvailableOn.EVENT_ID);
        String recordingId = CommonExtensionsKt.getNullableStringByName(cursor2, TitleAlsoAvailableOn.RECORDING_ID);
        String brandingProviderId = CommonExtensionsKt.getNullableStringByName(cursor2, TitleAlsoAvailableOn.BRANDING_PROVIDER_ID);
        String cpeId = CommonExtensionsKt.getNullableStringByName(cursor2, TitleAlsoAvailableOn.CPE_ID);
        String entitlementState = CommonExtensionsKt.getNullableStringByName(cursor2, TitleAlsoAvailableOn.ENTITLEMENT_STATE);
        Long entitlementEnd = CommonExtensionsKt.getNullableLongByName(cursor2, TitleAlsoAvailableOn.ENTITLEMENT_END);
        // A null entitlement end is passed on as 0 rather than null.
        long entitlementEndValue = entitlementEnd == null ? 0L : entitlementEnd.longValue();
        String itemType = CommonExtensionsKt.getNullableStringByName(cursor2, TitleAlsoAvailableOn.ITEM_TYPE);
        Boolean isEst = CommonExtensionsKt.getNullableBooleanByName(cursor2, TitleAlsoAvailableOn.IS_EST);
        String currency = CommonExtensionsKt.getNullableStringByName(cursor2, TitleAlsoAvailableOn.CURRENCY);
        String minPrice = CommonExtensionsKt.getNullableStringByName(cursor2, TitleAlsoAvailableOn.MIN_PRICE);
        String priceToDisplay = CommonExtensionsKt.getNullableStringByName(cursor2, TitleAlsoAvailableOn.PRICE_TO_DISPLAY);
        String videoHost = CommonExtensionsKt.getNullableStringByName(cursor2, TitleAlsoAvailableOn.VIDEO_HOST);
        String videoUrl = CommonExtensionsKt.getNullableStringByName(cursor2, TitleAlsoAvailableOn.VIDEO_URL);
        // Duration is read a second time with the same default of 0, so the progress record and
        // the entitlement carry the same value.
        Integer duration = CommonExtensionsKt.getNullableIntByName(cursor2, TitleAlsoAvailableOn.DURATION);
        int durationValue = duration != null ? duration.intValue() : 0;
        Long broadcastDate = CommonExtensionsKt.getNullableLongByName(cursor2, TitleAlsoAvailableOn.BROADCAST_DATE);
        long broadcastDateValue = broadcastDate != null ? broadcastDate.longValue() : 0L;
        Channel2 channel = new Channel2(CommonExtensionsKt.getNullableStringByName(cursor2, TitleAlsoAvailableOn.STATION_SERVICE_ID), CommonExtensionsKt.getNullableStringByName(cursor2, TitleAlsoAvailableOn.STATION_TITLE));
        // Replay availability is stored in milliseconds and passed on in seconds
        Long replayStart = CommonExtensionsKt.getNullableLongByName(cursor2, TitleAlsoAvailableOn.REPLAY_AVAILABILITY_START);
        // Integer division truncates: 1500999 ms becomes 1500 s. Null stays null here, unlike the
        // numeric fields above that default to 0.
        Long replayStartSeconds = replayStart == null ? null : Long.valueOf(replayStart.longValue() / 1000L);
        Long replayEnd = CommonExtensionsKt.getNullableLongByName(cursor2, TitleAlsoAvailableOn.REPLAY_AVAILABILITY_END);
        Long replayEndSeconds = replayEnd != null ? Long.valueOf(replayEnd.longValue() / 1000L) : null;
        Boolean replayContainsAdult = CommonExtensionsKt.getNullableBooleanByName(cursor2, TitleAlsoAvailableOn.REPLAY_CONTAINS_ADULT);
        Integer replayMinAge = CommonExtensionsKt.getNullableIntByName(cursor2, TitleAlsoAvailableOn.REPLAY_MIN_AGE);
        Boolean displayAgeRating = CommonExtensionsKt.getNullableBooleanByName(cursor2, TitleAlsoAvailableOn.DISPLAY_AGE_RATING);
        Boolean isDrateRenAvailable = CommonExtensionsKt.getNullableBooleanByName(cursor2, TitleAlsoAvailableOn.IS_REPLAY_TV_AVAILABLE);
        // The resolved playability flag is shared by the replay info and the entitlement source,
        // so both report the same value.
        EventReplay eventReplay = new EventReplay(replayStartSeconds, replayEndSeconds, replayContainsAdult, replayMinAge, Boolean.valueOf(isGoPlayable), displayAgeRating, isDrateRenAvailable);
        // Two positional slots are passed as null, and the entitlement end, duration and broadcast
        // date are boxed values that are never null. Many slots share a type, so the argument
        // order must match the EntitlementSource constructor exactly.
        EntitlementSource entitlementSource = new EntitlementSource(titleId, eventId, recordingId, cpeId, itemType, null, Long.valueOf(entitlementEndValue), entitlementState, brandingProviderId, isEst, minPrice, priceToDisplay, currency, videoHost, videoUrl, Boolean.valueOf(isGoPlayable), Integer.valueOf(durationValue), null, Long.valueOf(broadcastDateValue), channel, eventReplay);
        arrayList.add(new AvailableSource(viewProgress, sourceType, entitlementSource));
        // The useful result is the element added to rows; the return value carries nothing.
        return Unit.INSTANCE;
    }
}
