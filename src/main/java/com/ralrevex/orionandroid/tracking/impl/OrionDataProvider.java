/*
 * Supplies the values the tracker reports about the visitor and content. Login state, user type
 * and country come from HorizonConfig; app mode comes from connectivity. The visitor segment is a
 * random number stored in preferences, so it stays the same across launches. Channel and program
 * ids are looked up in the local content provider, and null is returned when no row matches.
 */
package com.ralrevex.orionandroid.tracking.impl;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.tracking.IBaseAppDataProvider;
import com.ralrevex.orionandroid.utils.NetworkTypeUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

import java.util.Random;

public class OrionDataProvider implements IBaseAppDataProvider {

    private final int visitorSegment;

    private final HorizonConfig horizonConfig;

    public OrionDataProvider(HorizonConfig horizonConfig) {
        this.horizonConfig = horizonConfig;
        // A stored 0 means no segment has been assigned yet. nextInt(10000) + 1 gives a value from
        // 1 to 10000, so the saved segment is never 0 and later constructions reuse it.
        int segment = PreferenceHelper.getInt("visitor.segment", 0);
        if (segment == 0) {
            segment = new Random().nextInt(10000) + 1;
            PreferenceHelper.set("visitor.segment", segment);
        }
        visitorSegment = segment;
    }

    @Override
    public String getVisitorIdHash() {
        // The session is read only when logged in; all other visitors are reported as "Anonymous".
        return horizonConfig.isLoggedIn() ? horizonConfig.getSession().getTrackingId() : "Anonymous";
    }

    @Override
    public int getVisitorSegment() {
        return visitorSegment;
    }

    @Override
    public String getVisitorType() {
        return horizonConfig.isNDHUser() ? "ndh" : "normal";
    }

    @Override
    public String getVisitorCountry() {
        return horizonConfig.getCountryCode();
    }

    @Override
    public String getAppMode() {
        return NetworkTypeUtils.isConnected(ContextHolder.get()) ? "online" : "offline";
    }

    @Nullable
    @Override
    public String getChannelId(@NonNull String stationId) {
        // Returns the first matching row's channel id. The cursor is closed in finally, even when
        // the query throws.
        String result = null;
        Cursor cursor = null;
        try {
            cursor = ContentProvider.core()
                    .projection("channel_id").table(Channel.TABLE)
                    .where("STATION_ID_FROM_CHANNEL = ?").whereArgs(stationId)
                    .cursor();
            if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                result = CursorUtils.getString("channel_id", cursor);
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return result;
    }

    @Nullable
    @Override
    public String getProgramId(@NonNull String listingId) {
        // Same lookup pattern as getChannelId, applied to the listing table to map a listing id to
        // its program id.
        String result = null;
        Cursor cursor = null;
        try {
            cursor = ContentProvider.core()
                    .projection("program_id_as_string").table(Listing.TABLE)
                    .where("id_as_string = ?").whereArgs(listingId)
                    .cursor();
            if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                result = CursorUtils.getString("program_id_as_string", cursor);
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return result;
    }
}
