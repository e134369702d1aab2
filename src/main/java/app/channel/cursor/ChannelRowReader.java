/*
 * Turns the cursor's current row into a SelsaLiaChannel, reading every column by the positions
 * held in a ColumnIndexes, and passes the channel to SelsaLiaLoader.addVisibleChannel together
 * with the shared channels list. When the built channel reports a listing id, that id is appended
 * to the ids list and mapped in the entitlements map to a BroadcastSlot built from two more
 * columns. The lists and map are held by reference, so entries build up across calls.
 */
package app.channel.cursor;

import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;

import android.database.Cursor;

import app.functional2.Function0;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.lanralix.SelsaLiaChannel;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import functional.BroadcastSlot;
import functional.Unit;

import java.util.List;
import java.util.Map;

/**
 * Builds a SelsaLiaChannel from the current cursor row, reading columns by the positions held
 * in ColumnIndexes. Also records an entry for each listing id it finds.
 */
public final class ChannelRowReader extends KotlinLambda implements Function0 {
    public final Cursor cursor;
    public final ColumnIndexes holder;
    public final long nowMillis;
    public final SelsaLiaLoader sink;
    public final boolean includeHidden;
    public final List<ISelsaLiaChannel> channels;
    public final List<String> ids;
    public final Map<String, BroadcastSlot<Boolean, Boolean>> entitlements;

    @Override
    public Object invoke() {
        Cursor cursor = this.cursor;
        ColumnIndexes holder = this.holder;
        long nowMillis = this.nowMillis;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(holder, "holder");

        Boolean isEntitledNullable = CommonExtensionsKt.getNullableBoolean(cursor, holder.entitledColumn);
        // A null entitlement column counts as not entitled.
        boolean isEntitled = isEntitledNullable == null ? false : isEntitledNullable.booleanValue();
        Boolean isDayPassEnabledNullable = CommonExtensionsKt.getNullableBoolean(cursor, holder.replayColumn);
        boolean isDayPassEnabled = isDayPassEnabledNullable == null ? false : isDayPassEnabledNullable.booleanValue();
        boolean isReplayEnabled = false;

        // Without the flag, fall back to an active day pass that has not yet expired
        if (!isDayPassEnabled) {
            // The day-pass-active flag is read from the position stored as favouriteColumn.
            Boolean dayPassActiveNullable = CommonExtensionsKt.getNullableBoolean(cursor, holder.favouriteColumn);
            boolean dayPassActive = dayPassActiveNullable == null ? false : dayPassActiveNullable.booleanValue();

            if (dayPassActive) {
                Long dayPassExpirationTime = CommonExtensionsKt.getNullableLong(cursor, holder.expirationColumn);
                // A null expiration becomes Long.MIN_VALUE, so the strict comparison below is
                // false for any nowMillis. With expiration 1000 and now 999 replay is enabled, but
                // at now 1000 it is not.
                long dayPassExpiration = dayPassExpirationTime == null ? Long.MIN_VALUE : dayPassExpirationTime.longValue();
                isReplayEnabled = dayPassExpiration > nowMillis;
            } else { isReplayEnabled = false; }
        } else {
            isReplayEnabled = true;
        }

        // Null title, name and country code become "", while the logo below stays nullable.
        String title = cursor.getString(holder.titleColumn);

        if (title == null) {
            title = "";
        }

        String name = cursor.getString(holder.nameColumn);

        if (name == null) {
            name = "";
        }

        // The country code is read from subtitleColumn.
        String countryCode = cursor.getString(holder.subtitleColumn);

        if (countryCode == null) {
            countryCode = "";
        }

        ReplayIcon replayIcon = ReplayIcon.NONE;
        String channelLogo = cursor.getString(holder.logoColumn);
        // Only entitlement, replay, title, logo, name and country code come from the row; the
        // other arguments are fixed nulls, falses, an empty string and ReplayIcon.NONE.
        SelsaLiaChannel selsaLiaChannel = new SelsaLiaChannel(false, isEntitled, (Boolean)null, isReplayEnabled, (Long)null,
                (Long)null, title, channelLogo, name, countryCode, "", (String)null, (String)null,
                (String)null, (String)null, (String)null, (AppLinkModel)null, replayIcon, false);
        Boolean endNullable = CommonExtensionsKt.getNullableBoolean(cursor, holder.endColumn);
        boolean end = endNullable == null ? false : endNullable.booleanValue();
        Boolean idNullable = CommonExtensionsKt.getNullableBoolean(cursor, holder.idColumn);
        // The slot pairs the end flag, with null read as false, with the id flag, which stays
        // nullable.
        BroadcastSlot biState = new BroadcastSlot<>(end, idNullable);
        String listingId = selsaLiaChannel.listingIdAsString;

        // A channel with no listing id still reaches the sink but is left out of ids and
        // entitlements.
        if (listingId != null) {
            List<String> ids = this.ids;
            Map<String, BroadcastSlot<Boolean, Boolean>> entitlements = this.entitlements;
            // A repeated id is added to the list again, while put replaces the earlier slot in the
            // map.
            ids.add(listingId);
            entitlements.put(listingId, biState);
        }

        // Runs for every row; whether the channel is kept is up to the loader and includeHidden.
        sink.addVisibleChannel(selsaLiaChannel, includeHidden, channels);
        return Unit.INSTANCE;
    }

    public ChannelRowReader(Cursor cursor, ColumnIndexes holder, long nowMillis, SelsaLiaLoader sink, boolean includeHidden, List<ISelsaLiaChannel> channels, List<String> ids, Map<String, BroadcastSlot<Boolean, Boolean>> entitlements) {
        // Arity 0, because invoke takes no arguments.
        super(0);
        this.cursor = cursor;
        this.holder = holder;
        this.nowMillis = nowMillis;
        this.sink = sink;
        this.includeHidden = includeHidden;
        this.channels = channels;
        this.ids = ids;
        this.entitlements = entitlements;
    }
}
