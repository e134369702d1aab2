package com.ralrevex.m4w.core.api.load;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Channels;

import java.util.List;
import java.util.Map;

/**
 * Blocking channel requests of M4WDataLoader, through the initialised core's backend module.
 */
final class ChannelsApi {
    List<Channel> getListChannels(String path, Map<String, String> options, String tag) throws Exception {
        return M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getListChannels(path, options, tag).execute();
    }

    Channels getChannels(String path, Map<String, String> options, String tag) throws Exception {
        return M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getChannelsPagination(path, options, tag).execute();
    }
}
