package com.ralrevex.m4w.ui.adapter.aggregator.representation;

/**
 * The CHANNELS_SPECIAL lane of ClassNameMap, shown as a channel lane.
 */
public class SpecialChannelsRepresentationView extends ChannelsRepresentationView {
}
