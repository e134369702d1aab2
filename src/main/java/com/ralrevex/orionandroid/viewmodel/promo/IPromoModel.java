package com.ralrevex.orionandroid.viewmodel.promo;

import com.ralrevex.orionandroid.model.promo.IPromoItemModel;

import java.util.List;

/**
 * One promo feed: its items in feed order and the pause between them (-1 when none is given).
 */
public interface IPromoModel {

    List<IPromoItemModel> getPromoItems();

    long getPause();
}
