/*
 * Maps one row of a channel cursor to a ChannelItem and decides per row whether the channel counts
 * as streamable, using the streamable, entitlement, day-pass and pay-per-view columns. The four
 * constructor values stay fixed for the mapper's life, so StateFactory builds one mapper from
 * SessionState and the clock and a caller reuses it for every row of a cursor pass. The caller
 * must position the cursor on a row and pass indexes resolved for that cursor. Where a guarded
 * index is -1, the column is not read and a default is used instead.
 */
package app.channellist;

import android.database.Cursor;

import app.session5.SessionState;
import app.util.CommonExtensionsKt;
import time.ClockService;

import com.ralrevex.orionandroid.model.channel.ChannelItem;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;

public final class ChannelItemMapper {
    /**
     * When true, streamability also needs entitlement or an active day pass; see toChannelItem.
     */
    public final boolean pelveZoEnabled;
    /**
     * Sets the default for a null IS_STREAMABLE value: true gives false and false gives true. Both
     * factories fill it from SessionState.isPurchased().
     */
    public final boolean guestMode;
    /**
     * Gates the row's pay-per-view flag; when false, no row is treated as pay-per-view.
     */
    public final boolean ppvPackagesAvailable;
    /**
     * Time compared with each row's day-pass expiration; create passes the clock's last sync time.
     */
    public final long serverTime;

    public ChannelItemMapper(boolean z, boolean z2, boolean z3, long j) {
        this.pelveZoEnabled = z;
        this.guestMode = z2;
        this.ppvPackagesAvailable = z3;
        this.serverTime = j;
    }

    /**
     * Reads the row the cursor is on without moving it. The streamable, station streamable,
     * pay-per-view, day-pass and entitlement values are read with no -1 check, while the remaining
     * columns are guarded and defaulted.
     */
    public final ChannelItem toChannelItem(Cursor cursor, ChannelQueries.ColumnIndexes columnIndexes) {
        boolean z;
        rf0.Intrinsics.C(cursor, "cursor");
        rf0.Intrinsics.C(columnIndexes, "holder");
        // Example: with guestMode false, a null IS_STREAMABLE gives z true; with guestMode true it
        // gives false; a non-null value is used as it is.
        Boolean nullableBoolean = CommonExtensionsKt.getNullableBoolean(cursor, columnIndexes.streamableColumn);
        if (nullableBoolean == null) {
            if (!this.guestMode) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = nullableBoolean.booleanValue();
        }
        Boolean nullableBoolean2 = CommonExtensionsKt.getNullableBoolean(cursor, columnIndexes.stationStreamableColumn);
        // A null station value counts as not streamable.
        boolean booleanValue = nullableBoolean2 == null ? false : nullableBoolean2.booleanValue();
        Boolean nullableBoolean3 = CommonExtensionsKt.getNullableBoolean(cursor, columnIndexes.ppvAvailableColumn);
        // Pay-per-view needs both the row flag and ppvPackagesAvailable, so a mapper from
        // createWithoutPpv never sets z4.
        boolean z4 = (nullableBoolean3 == null ? false : nullableBoolean3.booleanValue()) && this.ppvPackagesAvailable;
        Boolean nullableBoolean4 = CommonExtensionsKt.getNullableBoolean(cursor, columnIndexes.dayPassEnabledColumn);
        boolean booleanValue2 = nullableBoolean4 == null ? false : nullableBoolean4.booleanValue();
        Long nullableLong = CommonExtensionsKt.getNullableLong(cursor, columnIndexes.dayPassExpirationColumn);
        // The day pass is active only while serverTime is strictly below the expiration. A null
        // expiration becomes Long.MIN_VALUE, which no time is below. Example: serverTime 1000 with
        // expiration 1500 is active; with expiration 1000 or null it is not.
        boolean z5 = booleanValue2 && this.serverTime < (nullableLong == null ? Long.MIN_VALUE : nullableLong.longValue());
        boolean z2;
        // With pelveZo on, the last ChannelItem flag needs channel and station streamable,
        // entitlement or an active day pass, and no pay-per-view. A null IS_ENTITLED counts as not
        // entitled.
        if (this.pelveZoEnabled) {
            if (!z || !booleanValue) {
                z2 = false;
            } else {
                Boolean nullableBoolean5 = CommonExtensionsKt.getNullableBoolean(cursor, columnIndexes.entitledColumn);
                // Example: IS_ENTITLED 0 with an active day pass and z4 false gives true. The same
                // row with z4 true gives false, as does IS_ENTITLED null with no active day pass.
                if ((nullableBoolean5 == null ? true : !nullableBoolean5.booleanValue()) && !z5 || z4) {
                    z2 = false;
                } else {
                    z2 = true;
                }
            }
        } else {
            // Without pelveZo, entitlement and day pass are ignored.
            z2 = booleanValue && z && !z4;
        }
        int drateRenEnabledColumn = columnIndexes.drateRenEnabledColumn;
        boolean booleanValue3 = drateRenEnabledColumn == -1 ? false : Boolean.TRUE.equals(CommonExtensionsKt.getNullableBoolean(cursor, drateRenEnabledColumn));
        int idColumn = columnIndexes.idColumn;
        Long nullableLong2 = idColumn == -1 ? null : CommonExtensionsKt.getNullableLong(cursor, idColumn);
        int titleColumn = columnIndexes.titleColumn;
        String str;
        // The title becomes an empty string when the column is missing or its value is null.
        if (titleColumn == -1 || (str = CommonExtensionsKt.getNullableString(cursor, titleColumn)) == null) {
            str = "";
        }
        int stationIdColumn = columnIndexes.stationIdColumn;
        String str2 = stationIdColumn == -1 ? null : CommonExtensionsKt.getNullableString(cursor, stationIdColumn);
        int serviceIdColumn = columnIndexes.serviceIdColumn;
        // Service id and the image, external-app and video strings below get an empty string only
        // for a missing column, and a null in the row stays null; station id is null in both
        // cases.
        String str3 = serviceIdColumn == -1 ? "" : CommonExtensionsKt.getNullableString(cursor, serviceIdColumn);
        int outOfHomeColumn = columnIndexes.outOfHomeColumn;
        boolean booleanValue4 = outOfHomeColumn == -1 ? false : Boolean.TRUE.equals(CommonExtensionsKt.getNullableBoolean(cursor, outOfHomeColumn));
        int imageColumn = columnIndexes.imageColumn;
        String nullableString = imageColumn == -1 ? "" : CommonExtensionsKt.getNullableString(cursor, imageColumn);
        int smallImageColumn = columnIndexes.smallImageColumn;
        String nullableString2 = smallImageColumn == -1 ? "" : CommonExtensionsKt.getNullableString(cursor, smallImageColumn);
        int imageStreamColumn = columnIndexes.imageStreamColumn;
        String nullableString3 = imageStreamColumn == -1 ? "" : CommonExtensionsKt.getNullableString(cursor, imageStreamColumn);
        int chromecastColumn = columnIndexes.chromecastColumn;
        boolean booleanValue5 = chromecastColumn == -1 ? false : Boolean.TRUE.equals(CommonExtensionsKt.getNullableBoolean(cursor, chromecastColumn));
        int externalStreamedColumn = columnIndexes.externalStreamedColumn;
        boolean booleanValue6 = externalStreamedColumn == -1 ? false : Boolean.TRUE.equals(CommonExtensionsKt.getNullableBoolean(cursor, externalStreamedColumn));
        int externalStreamUrlColumn = columnIndexes.externalStreamUrlColumn;
        String nullableString4 = externalStreamUrlColumn == -1 ? "" : CommonExtensionsKt.getNullableString(cursor, externalStreamUrlColumn);
        int externalStartoverUrlColumn = columnIndexes.externalStartoverUrlColumn;
        String nullableString5 = externalStartoverUrlColumn == -1 ? "" : CommonExtensionsKt.getNullableString(cursor, externalStartoverUrlColumn);
        int externalAppNameColumn = columnIndexes.externalAppNameColumn;
        String nullableString6 = externalAppNameColumn == -1 ? "" : CommonExtensionsKt.getNullableString(cursor, externalAppNameColumn);
        int videoColumn = columnIndexes.videoColumn;
        String nullableString7 = videoColumn == -1 ? "" : CommonExtensionsKt.getNullableString(cursor, videoColumn);
        int drateRenAvailabilityColumn = columnIndexes.drateRenAvailabilityColumn;
        Long nullableLong3;
        long longValue;
        // Missing or null values default to 0 for the drateRen and startover availability times,
        // but to Long.MIN_VALUE for the Vosdal one.
        if (drateRenAvailabilityColumn != -1 && (nullableLong3 = CommonExtensionsKt.getNullableLong(cursor, drateRenAvailabilityColumn)) != null) {
            longValue = nullableLong3.longValue();
        } else {
            longValue = 0;
        }
        long j = 0;
        int startoverAvailabilityColumn = columnIndexes.startoverAvailabilityColumn;
        if (startoverAvailabilityColumn != -1) {
            Long nullableLong4 = CommonExtensionsKt.getNullableLong(cursor, startoverAvailabilityColumn);
            if (nullableLong4 != null) {
                j = nullableLong4.longValue();
            }
        }
        long j2 = Long.MIN_VALUE;
        int drateRenVosdalColumn = columnIndexes.drateRenVosdalColumn;
        if (drateRenVosdalColumn != -1) {
            Long nullableLong5 = CommonExtensionsKt.getNullableLong(cursor, drateRenVosdalColumn);
            if (nullableLong5 != null) {
                j2 = nullableLong5.longValue();
            }
        }
        int visibleColumn = columnIndexes.visibleColumn;
        // Visible and the other guarded flags are false unless the row holds true.
        boolean z3 = visibleColumn == -1 ? false : Boolean.TRUE.equals(CommonExtensionsKt.getNullableBoolean(cursor, visibleColumn));
        // Arguments follow ChannelItem's constructor order, not the column order. Several
        // neighbouring arguments share a type, such as the three image strings, so a swap still
        // compiles.
        return new ChannelItem(nullableLong2, nullableString6, nullableString4, nullableString5, booleanValue6, booleanValue5, nullableString2, nullableString3, nullableString, booleanValue4, str3, str2, str, nullableString7, booleanValue3, longValue, j, j2, z3, z2);
    }

    /**
     * Builds mappers from the current SessionState; both methods compute pelveZoEnabled the same
     * way.
     */
    public static final class StateFactory {
        /**
         * pelveZoEnabled needs active virtual profiles, an unrestricted account and a purchase.
         * ppvPackagesAvailable is true with no model or a zero day-pass end at the last sync time.
         */
        public static final ChannelItemMapper create(PelveZoPpvModel pelveZoPpvModel, ClockService clockService) {
            boolean z;
            boolean z2;
            rf0.Intrinsics.C(clockService, "serverTimeProvider");
            SessionState instance = SessionState.getInstance();
            boolean isPurchased = instance.isPurchased();
            long lastSyncTime = clockService.getLastSyncTime();
            if (!instance.isRalriTecActive() || instance.isAccountRestricted() || !isPurchased) {
                z = false;
            } else {
                z = true;
            }
            if (pelveZoPpvModel == null) {
                z2 = true;
            } else {
                // A model whose day-pass end at lastSyncTime is non-zero turns
                // ppvPackagesAvailable off.
                if (pelveZoPpvModel.getDayPassEndTime(lastSyncTime) == 0) {
                    z2 = true;
                } else {
                    z2 = false;
                }
            }
            // isPurchased fills the guestMode slot, and lastSyncTime becomes serverTime.
            return new ChannelItemMapper(z, isPurchased, z2, lastSyncTime);
        }

        /**
         * Builds a mapper whose ppvPackagesAvailable is false, so no row is excluded as
         * pay-per-view; the caller supplies the time used for day-pass checks.
         */
        public static final ChannelItemMapper createWithoutPpv(long j) {
            SessionState instance = SessionState.getInstance();
            boolean isPurchased = instance.isPurchased();
            return new ChannelItemMapper(instance.isRalriTecActive() && !instance.isAccountRestricted() && isPurchased, isPurchased, false, j);
        }
    }
}
