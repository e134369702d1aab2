package app.channels.sync;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.xcore.gson.response.ChannelsResponse;

import app.database.SqlDatabase;
import app.parse.gson.GsonLoader;
import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;

/**
 * Each load of the full channel list replaces the stored channels (as ChannelsProcessor does for
 * the xcore processors).
 */
public class ChannelSyncHandler extends GsonLoader {

    public ChannelSyncHandler(final ContentProviderApi contentProvider) {
        super(Channel.class, ChannelsResponse.class, contentProvider);
    }

    /**
     * Every channel row goes, plus only the videos tied to a channel.
     */
    @Override
    public void onBeforeParse(final DataSourceRequest dataSourceRequest, SqlDatabase db) {
        db.delete(Channel.TABLE, null, null);
        db.delete(Video.TABLE, "channel_id IS NOT NULL", null);
    }

    @Override
    public void onFinished(final DataSourceRequest dataSourceRequest, Object o) throws Exception {
        LocalBroadcastManager.getInstance(CursorUtils.getContext()).sendBroadcast(new Intent("ACTION_CHANNELS_UPDATED"));
        CursorUtils.notifyChange(Channel.URI);
    }
}
