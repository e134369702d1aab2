/*
 * Serializable contract for one AEM entry: optional id, an order position, a required type string,
 * and three optional payloads, namely a promo item list and two IAemFeedModel slots.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import com.google.common.internal.annotations.Nonnull;
import com.google.common.internal.annotations.Nullable;
import com.ralrevex.orionandroid.model.promo.IPromoItemModel;
import com.ralrevex.orionandroid.viewmodel.feeds.aemFeeds.IAemFeedModel;

import java.io.Serializable;
import java.util.List;

public interface IAemModel extends Serializable {
    @Nullable String getId();

    int getOrderPosition();

    @Nullable List<IPromoItemModel> getPromoModel();

    @Nonnull String getAemType();

    @Nullable IAemFeedModel getPromotionalModel();

    @Nullable IAemFeedModel getEditorialLinear();

}
