package com.ralrevex.m4w.ui.adapter.aggregator.representation;

/**
 * The CHANNELS_ALL lane of ClassNameMap, shown as a channel lane.
 */
public class ChannelsAllRepresentationView extends ChannelsRepresentationView {
}
