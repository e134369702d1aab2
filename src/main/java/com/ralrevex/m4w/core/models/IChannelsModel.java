package com.ralrevex.m4w.core.models;

import java.util.List;

/**
 * A page of channels as the search reads it (Channels).
 */
public interface IChannelsModel extends IPageSupportModel {
    List<Channel> getChannels();
}
