/*
 * Turns the cursor's current row into a WatchListItem, using the column positions gathered by
 * EpisodeQuery. Each nullable column is read with a default, and several are reduced to boolean
 * flags. The replay icon is chosen against the server clock. Fields the row does not supply are
 * passed to the constructor as fixed constants.
 */
package app.episodes4;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import time.ClockService;
import watchlist.WatchListItem;

public final class EpisodeRowMapper implements Function1 {

    public final ClockService serverTimeProvider;
    public final EpisodeQuery.EpisodeColumns columnHolder;

    public EpisodeRowMapper(ClockService serverTimeProvider, EpisodeQuery.EpisodeColumns columnHolder) {
        this.serverTimeProvider = serverTimeProvider;
        this.columnHolder = columnHolder;
    }


    /**
     * The cursor must already be on a row; this method only reads it and never moves it.
     */
    @Override
    public Object invoke(Object param1) {
        Cursor cursor = (Cursor) param1;

        Integer episodeTypeCount = CommonExtensionsKt.getNullableInt(cursor, this.columnHolder.typeCountsIndex);
        // Missing type counts, expiry dates and positions all default to 0.
        int typeCounts = episodeTypeCount == null ? 0 : episodeTypeCount;
        Long expirationDate = CommonExtensionsKt.getNullableLong(cursor, this.columnHolder.expirationDateIndex);

        long timeExpired = expirationDate == null ? 0L : expirationDate;

        String imageUrlPortrait = CommonExtensionsKt.getNullableString(cursor, this.columnHolder.imagePortraitIndex);

        Integer IS_ADULT = CommonExtensionsKt.getNullableInt(cursor, this.columnHolder.isAdultIndex);
        // Only the value 1 counts as adult; null, 0 or any other number gives false.
        boolean isAdult = (IS_ADULT != null) && IS_ADULT == 1;
        Boolean isDrateRen = CommonExtensionsKt.getNullableBoolean(cursor, this.columnHolder.isDrateRenIndex);
        boolean isRTV = isDrateRen == null ? false : isDrateRen;
        String groupType = CommonExtensionsKt.getNullableString(cursor, this.columnHolder.groupTypeIndex);

        // A non-empty GROUP_TYPE sets this flag; both null and "" give false.
        boolean character = !(groupType == null || groupType.length() == 0);
        Boolean singleItem = CommonExtensionsKt.getNullableBoolean(cursor, this.columnHolder.singleItemIndex);
        // areEqual treats null as unequal to TRUE, so a null SINGLE_ITEM reads as false.
        boolean isSingleItem = Intrinsics.areEqual(singleItem, Boolean.TRUE);
        String realId = CommonExtensionsKt.getNullableString(cursor, this.columnHolder.realIdIndex);
        // Holds the value of the url column, which is passed on under this name.
        String index = CommonExtensionsKt.getNullableString(cursor, this.columnHolder.urlIndex);
        Integer postition = CommonExtensionsKt.getNullableInt(cursor, this.columnHolder.positionIndex);
        int position = postition == null ? 0 : postition;
        String providerTitle = CommonExtensionsKt.getNullableString(cursor, this.columnHolder.providerTitleIndex);
        String title = CommonExtensionsKt.getNullableString(cursor, this.columnHolder.titleIndex);
        Long earliest = CommonExtensionsKt.getNullableLong(cursor, this.columnHolder.earliestStartIndex);

        String mergeId = CommonExtensionsKt.getNullableString(cursor, this.columnHolder.mergedIdIndex);
        // Takes the whole cursor rather than an index from the column holder.
        boolean isGoplayable = SharedSQLKt.isGoPlayable(cursor);
        Long latestStart = CommonExtensionsKt.getNullableLong(cursor, this.columnHolder.latestStartIndex);

        ReplayIcon icon;
        // Replay rows get GREYED_OUT once the earliest start is expired by the server clock, and
        // NORMAL otherwise, including when the start is null. Non-replay rows get NONE.
        if (isRTV) {
            boolean isSaturated = false;
            if ((earliest != null) && serverTimeProvider.isExpired(earliest)) {
                isSaturated = true;
            }
            icon = (isSaturated ? ReplayIcon.GREYED_OUT : ReplayIcon.NORMAL);
        } else {
            icon = ReplayIcon.NONE;
        }

        // Arguments are positional: the row values must stay in these slots, and every other
        // argument is a constant.
        WatchListItem watchListItem = new WatchListItem(null,
                0L,
                null,
                null,
                icon,
                isSingleItem,
                null,
                null,
                realId,
                null,
                "",
                character,
                title,
                typeCounts,
                timeExpired,
                providerTitle,
                index,
                isAdult,
                imageUrlPortrait,
                position,
                false,
                0,
                false,
                null,
                false,
                null,
                0L,
                null,
                null,
                null,
                isGoplayable,
                false,
                mergeId,
                latestStart,
                -1074789683,
                0);

        return watchListItem;
    }
}
