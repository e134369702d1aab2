package com.ralrevex.m4w.core.models;

import java.util.List;

/**
 * One page of web-video channels.
 */
public class Channels implements IChannelsModel {
    private List<Channel> channels;
    private Page page;

    @Override
    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    @Override
    public Page getPage() {
        return page;
    }
}
