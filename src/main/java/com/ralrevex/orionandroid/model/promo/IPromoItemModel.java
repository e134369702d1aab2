package com.ralrevex.orionandroid.model.promo;

/**
 * One item of a promo feed lane: its images, texts, the link it opens and the feed it came from.
 */
public interface IPromoItemModel {

    String getFeedId();

    String getBackground();

    String getTitle();

    String getSubtitle();

    String getAssetType();

    String getLogo();

    String getTargetLink();

    String getType();
}
