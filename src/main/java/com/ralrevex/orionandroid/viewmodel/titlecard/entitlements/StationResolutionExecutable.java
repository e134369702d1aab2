package com.ralrevex.orionandroid.viewmodel.titlecard.entitlements;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.executors.BaseExecutable;

/**
 * The recording resolution of the station's channel; "" when the channel or its value is missing.
 */
public class StationResolutionExecutable extends BaseExecutable<String> {
    private final String stationId;

    public StationResolutionExecutable(String stationId) {
        this.stationId = stationId;
    }

    @Override
    public String execute() {
        CursorModel cursor = ContentProvider.core()
                .table(Channel.TABLE)
                .projection(Channel.RESOLUTION)
                .where(Channel.STATION_ID + " = ?")
                .whereArgs(stationId)
                .limit(1)
                .cursor();
        String resolution = null;
        if (cursor != null) {
            try {
                resolution = cursor.getAsString(Channel.RESOLUTION);
            } finally {
                CursorUtils.close(cursor);
            }
        }
        return resolution == null ? "" : resolution;
    }
}
