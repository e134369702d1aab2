package com.ralrevex.m4w.core.managers;

import com.ralrevex.m4w.core.models.Channel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Best of Web channel database: one helper for the process, whose channel table holds the
 * full Channel rows under their composite channel id.
 */
public class DBManager {
    private static final Helper HELPER = new Helper();

    public static Helper getHelper() {
        return HELPER;
    }

    public static class Helper {
        private final ChannelDao channelDao = new ChannelDao();

        public ChannelDao getChannelDao() {
            return channelDao;
        }
    }

    public static class ChannelDao {
        private final Map<String, Channel> rows = new ConcurrentHashMap<>();

        /** The rows whose composite id is in ids, once each, in the order of ids. */
        public List<Channel> getListModelsByIds(List<String> ids) {
            List<Channel> found = new ArrayList<>();
            for (String id : new java.util.LinkedHashSet<>(ids)) {
                Channel channel = id == null ? null : rows.get(id);
                if (channel != null) {
                    found.add(channel);
                }
            }
            return found;
        }
    }
}
