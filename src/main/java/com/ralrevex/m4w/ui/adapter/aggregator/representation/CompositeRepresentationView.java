package com.ralrevex.m4w.ui.adapter.aggregator.representation;

/**
 * The CHANNELS_VIDEOS (guess: a lane of channels, each opening on its videos) lane of ClassNameMap, shown as a channel lane.
 */
public class CompositeRepresentationView extends ChannelsRepresentationView {
}
