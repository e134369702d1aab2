package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.executors.BaseExecutable;

/**
 * The station id of the channel with the given station service id; null when no channel has it.
 */
public class StationIdByStationServiceIdExecutable extends BaseExecutable<String> {
    private final String stationServiceId;

    public StationIdByStationServiceIdExecutable(String stationServiceId) {
        this.stationServiceId = stationServiceId;
    }

    @Override
    public String execute() {
        CursorModel cursor = ContentProvider.core()
                .table(Channel.TABLE)
                .projection(Channel.STATION_ID)
                .where("station_serviceId = ?")
                .whereArgs(stationServiceId)
                .limit(1)
                .cursor();
        if (cursor != null) {
            try {
                return cursor.getAsString(Channel.STATION_ID);
            } finally {
                CursorUtils.close(cursor);
            }
        }
        return null;
    }
}
