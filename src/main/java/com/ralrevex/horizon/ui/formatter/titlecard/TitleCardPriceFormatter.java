package com.ralrevex.horizon.ui.formatter.titlecard;

import android.content.Context;

import com.ralrevex.orionandroid.viewmodel.rent.IRentProduct;

import java.util.ArrayList;
import java.util.List;

import app.listing.RentalPriceFormatter;
import app.rent.RentOffer;

/**
 * The title card's rent price over all offers of the products: "rent for" a single offer, "rent
 * from" the cheapest of several.
 */
public class TitleCardPriceFormatter {
    private final Context context;

    public TitleCardPriceFormatter(Context context) {
        this.context = context;
    }

    public String format(List<? extends IRentProduct> products) {
        List<RentOffer> offers = new ArrayList<>();
        for (IRentProduct product : products) {
            offers.addAll(product.getOffers());
        }
        return new RentalPriceFormatter(context).formatRentalPrice(offers, false);
    }
}
