package app.channels.sync;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.xcore.gson.response.ChannelsResponse;

import app.database.SqlDatabase;
import app.parse.gson.GsonLoader;
import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;

/**
 * Stores the channels of one station (ChannelsByStationIdLoader) beside the stored ones; with the
 * request's IS_LOADED_BY_STATION_ID param their station's rows are marked loaded.
 */
public class ChannelTableHandler extends GsonLoader {

    public ChannelTableHandler(final ContentProviderApi contentProvider) {
        super(Channel.class, ChannelsResponse.class, contentProvider);
    }

    @Override
    public void onResult(final DataSourceRequest dataSourceRequest, Object o, SqlDatabase db) {
        ChannelsResponse response = (ChannelsResponse) o;
        if (response == null || response.getChannels() == null
                || !Boolean.parseBoolean(dataSourceRequest.getParam("IS_LOADED_BY_STATION_ID"))) {
            return;
        }
        ContentValues loaded = new ContentValues();
        loaded.put(Channel.IS_LOADED_BY_STATION_ID, true);
        for (ContentValues channel : response.getChannels()) {
            String stationId = channel.getAsString(Channel.STATION_ID);
            if (stationId != null) {
                db.update(Channel.TABLE, loaded, Channel.STATION_ID + " = ?", new String[] {stationId});
            }
        }
    }

    @Override
    public void onFinished(final DataSourceRequest dataSourceRequest, Object o) throws Exception {
        CursorUtils.notifyChange(Channel.URI);
    }
}
