/*
 * Exposes one listing row, joined to its channel, as a CursorModel that can report entitlement and
 * replay status. SQL is a format string whose %d takes the listing _id, and the getters read
 * columns under the names that query selects. getEntitledInfo looks up the stored EntitledInfo by
 * the row's string id. isReplay combines the replay display setting, the server time and
 * REPLAY_TV_AVAILABLE using this class's isPast and isLive.
 */
package com.ralrevex.orionandroid.ui.titlecard.cursor;

import android.content.ContentValues;
import android.database.Cursor;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.EntitledInfo;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

import unnamed.TitleCardDetailCursorCreator;

public class TitleCardDetailCursor extends CursorModel implements IEntitledInfoCursor {

    /**
     * %d must be filled with the numeric _id before use. The LEFT JOIN keeps the listing when no
     * channel matches, and the channel image is exposed as url.
     */
    public final static String SQL = "SELECT l._id, l.id_as_string, l.startTime, "
            + "l.drateRenAvailable AS REPLAY_TV_AVAILABLE,"
            + "l.endTime, l.stationId, c.station_isHd, c.station_title, c.station_serviceId, "
            + "l.program_title, l.program_secondaryTitle, l.program_description, l.program_longDescription, l.program_parentalRating, c.CHANNEL_IMAGE AS url "
            + "FROM " + DBHelper.getTableName(Listing.class) + " l "
            + "LEFT JOIN " + DBHelper.getTableName(Channel.class) + " c "
            + "ON l.stationId = c.station_id "
            + "WHERE l._id = %d ";

    public TitleCardDetailCursor(Cursor cursor) {
        super(cursor);
    }

    public Long getId() {
        return getLong("_id");
    }

    public Long getStartTime() {
        return getLong("startTime");
    }

    public Long getEndTime() {
        return getLong("endTime");
    }

    public Long getStationId() {
        return getLong("stationId");
    }

    public String getStationTitle() {
        return getString("station_title");
    }

    public String getTitle() {
        return getString("program_title");
    }

    public String getSecondTitle() {
        return getString("program_secondaryTitle");
    }

    public String getLongDescription() {
        return getString("program_longDescription");
    }

    public String getDescription() {
        return getString("program_description");
    }

    @Override
    public ContentValues getEntitledInfo() {
        final String id = CursorUtils.getString("ID_AS_STRING", this);
        // With an empty id, no query runs and null is returned.
        return !StringUtil.isEmpty(id)? ContentUtils.getEntity(ContextHolder.get(), EntitledInfo.class, "id = ?", id) : null;
    }

    public static final CursorModel.CursorModelCreator CREATOR = new TitleCardDetailCursorCreator();

    /**
     * Returns false when the cursor is empty or closed (which is logged), when replay display is
     * off, or when either time is null. With start 100, end 200 and now 250, the row is past and
     * not live, so it is a replay if REPLAY_TV_AVAILABLE is 1. At now 150 it is live, so the
     * result is false.
     */
    @Override
    public boolean isReplay() {
        boolean isReplay = false;
        if (!(CursorUtils.isEmpty(this) || CursorUtils.isClosed(this))) {
            if (VersionUtils.isShowReplay()) {
                long currentTime = ServerTimeUtils.getServerTime();
                Long endTime = getLong("endTime");
                Long startTime = getLong("startTime");
                if (endTime != null && startTime != null) {
                    // Arguments go in this class's order (currentTime, endTime, startTime), which
                    // differs from ReplayTitleCardCursor's (currentTime, startTime, endTime).
                    final boolean past = isPast(currentTime, endTime, startTime);
                    final boolean inProgress = isLive(currentTime, endTime, startTime);
                    Integer isEnableDrateRen = getInt("REPLAY_TV_AVAILABLE");
                    final boolean availableDrateRen = isEnableDrateRen != null && 1 == isEnableDrateRen;
                    isReplay = !inProgress && past && availableDrateRen;
                }
            }
        } else {
            Log.xe(this, "CLOSED CURSOR FOR REPLAY CHECK");
        }
        return isReplay;
    }

    protected boolean isLive(long currentTime, Long endTime, Long startTime) {
        // Both bounds are strict: at currentTime equal to startTime, the listing is not live.
        return startTime < currentTime && endTime > currentTime;
    }

    protected boolean isPast(long currentTime, Long endTime, Long startTime) {
        // When endTime equals currentTime, the listing is neither past nor live, so isReplay
        // returns false.
        return endTime < currentTime;
    }
}
