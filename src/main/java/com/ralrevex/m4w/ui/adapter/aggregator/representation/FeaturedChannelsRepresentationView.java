package com.ralrevex.m4w.ui.adapter.aggregator.representation;

/**
 * The CHANNELS_FEATURED lane of ClassNameMap, shown as a channel lane.
 */
public class FeaturedChannelsRepresentationView extends ChannelsRepresentationView {
}
