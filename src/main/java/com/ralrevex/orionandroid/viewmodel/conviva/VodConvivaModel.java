package com.ralrevex.orionandroid.viewmodel.conviva;

/**
 * The Conviva model of an on-demand title: the base properties plus its content type, VOD type, publication date and category.
 */
public abstract class VodConvivaModel extends BaseConvivaModel {

    public abstract String getContentType();

    public abstract String getVodType();

    public abstract String getPublicationDate();

    public abstract String getCategory();
}
