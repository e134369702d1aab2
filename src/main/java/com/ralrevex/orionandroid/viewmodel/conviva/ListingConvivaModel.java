package com.ralrevex.orionandroid.viewmodel.conviva;

/**
 * The Conviva model of a live listing: the base properties plus its listing id and channel service id.
 */
public abstract class ListingConvivaModel extends BaseConvivaModel {

    public abstract String getListingId();

    public abstract String getChannelServiceId();
}
