package com.ralrevex.orionandroid.model.channels;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel list model (viewmodel.channel.IChannelsModel) under the name the channel line-up
 * updates use. ChannelIds holds the station ids an update submits.
 */
public interface IChannelsModel extends com.ralrevex.orionandroid.viewmodel.channel.IChannelsModel {

    final class ChannelIds {

        private final List<String> ids = new ArrayList<>();

        public void addId(String id) {
            ids.add(id);
        }

        public List<String> getIds() {
            return ids;
        }
    }
}
