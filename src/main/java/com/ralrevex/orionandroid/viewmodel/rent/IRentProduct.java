package com.ralrevex.orionandroid.viewmodel.rent;

import java.util.List;

import app.rent.RentOffer;

/**
 * A rental product of a media item, as app.rent.RentProduct holds it: whether the customer is
 * entitled, until when, and its offers.
 */
public interface IRentProduct {

    boolean isEntitled();

    long getEntitlementEnd();

    List<RentOffer> getOffers();
}
