package com.ralrevex.orionandroid.viewmodel.conviva;

/**
 * The Conviva model of a network recording: the base properties plus its category.
 */
public abstract class NdvrConvivaModel extends BaseConvivaModel {

    public abstract String getCategory();
}
