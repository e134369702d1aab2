/*
 * Supplies tracking code with visitor, app-state and content identifiers. Visitor hash, type and
 * country come from the HorizonConfig singleton on each call. The online/offline mode comes from
 * the current network state. Channel and program ids come from single-column lookups through the
 * xcore ContentProvider. The visitor segment is the only stored state: the constructor reads or
 * creates it once and keeps it in preferences, so every instance on the device reports the same
 * number.
 */
package com.ralrevex.orionandroid.appservice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.componentprovider.tracking.IAppDataProvider;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.NetworkTypeUtils;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

public class OrionTrackingDataProvider implements IAppDataProvider {

    private final int visitorSegment;

    public OrionTrackingDataProvider() {

        // 0 is the default and means no segment yet. nextInt(10000) + 1 yields 1 to 10000, so a
        // stored value never looks unset, and it is written back once for later launches.
        int segment = PreferenceHelper.getInt("visitor.segment", 0);
        if (segment == 0) {
            segment = new Random().nextInt(10000) + 1;
            PreferenceHelper.set("visitor.segment", segment);
        }
        visitorSegment = segment;
    }

    @NonNull
    @Override
    public String getVisitorIdHash() {
        HorizonConfig horizonConfig = HorizonConfig.getInstance();
        // Logged-in visitors are identified by their session tracking id; everyone else shares the
        // fixed "Anonymous" value.
        if (horizonConfig.isLoggedIn()) {
            return horizonConfig.getSession().getTrackingId();
        }
        return "Anonymous";
    }

    @Override
    public int getVisitorSegment() {
        return visitorSegment;
    }

    @NonNull
    @Override
    public String getVisitorType() {
        return HorizonConfig.getInstance().isNDHUser() ? "ndh" : "normal";
    }

    @NonNull
    @Override
    public String getVisitorCountry() {
        return HorizonConfig.getInstance().getCountryCode();
    }

    @NonNull
    @Override
    public String getAppMode() {
        return NetworkTypeUtils.isConnected(ContextHolder.get()) ? "online" : "offline";
    }

    @Nullable
    @Override
    public String getChannelId(@NonNull String stationId) {
        CursorModel cursorModel = null;
        try {
            // Looks up the channel row for the station id. With several matches only the first
            // row's channel_id is returned, and null comes back when none match. The finally block
            // closes the cursor on every path, including the early return.
            cursorModel = ContentProvider.core().projection("channel_id").table(Channel.TABLE).where("STATION_ID_FROM_CHANNEL = ?").whereArgs(stationId).cursor();
            if (!CursorUtils.isEmpty(cursorModel)) {
                if (cursorModel.moveToFirst()) {
                    return CursorUtils.getString("channel_id", cursorModel);
                }
            }
        } finally {
            CursorUtils.close(cursorModel);
        }
        return null;
    }

    @Nullable
    @Override
    public String getProgramId(@NonNull String idAsString) {
        CursorModel cursorModel = null;
        try {
            // Same pattern as getChannelId: the first matching listing's program id, or null when
            // there is no row.
            cursorModel = ContentProvider.core().projection("program_id_as_string").table(Listing.TABLE).where("id_as_string = ?").whereArgs(idAsString).cursor();
            if (!CursorUtils.isEmpty(cursorModel)) {
                if (cursorModel.moveToFirst()) {
                    return CursorUtils.getString("program_id_as_string", cursorModel);
                }
            }
        } finally {
            CursorUtils.close(cursorModel);
        }
        return null;
    }

    @NotNull
    @Override
    public String getAppServiceKey() {
        return "app:data:provider:key";
    }
}
