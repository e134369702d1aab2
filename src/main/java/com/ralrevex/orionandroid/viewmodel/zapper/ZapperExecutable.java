/*
 * A WatchTvExecutable whose channel model is filtered. getChannelsModel wraps the parent's model
 * in a ChannelsModelWrapperWithFilter, using a ZapperChannelsFilter built from this executable.
 */
package com.ralrevex.orionandroid.viewmodel.zapper;

import com.ralrevex.orionandroid.syncmodel.ISyncModel;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.viewmodel.channel.ChannelsModelWrapperWithFilter;
import com.ralrevex.m4w.core.models.IChannelsModel;
import com.ralrevex.orionandroid.viewmodel.watchtv.WatchTvExecutable;

public class ZapperExecutable extends WatchTvExecutable {

    public ZapperExecutable(ISyncModel settings, String stationId,
                            ICall<IChannelsModel> context) {
        super(settings, stationId, context);
    }

    /**
     * Builds a new wrapper on every call instead of caching one.
     */
    @Override
    public IChannelsModel getChannelsModel() {
        return new ChannelsModelWrapperWithFilter(super.getChannelsModel(),
                new ZapperChannelsFilter(this));
    }
}
