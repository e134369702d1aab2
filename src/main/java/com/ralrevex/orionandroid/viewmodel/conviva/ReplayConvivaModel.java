package com.ralrevex.orionandroid.viewmodel.conviva;

/**
 * The Conviva model of a replay listing: the base properties plus its category.
 */
public abstract class ReplayConvivaModel extends BaseConvivaModel {

    public abstract String getCategory();
}
