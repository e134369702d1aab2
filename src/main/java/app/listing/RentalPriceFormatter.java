/*
 * Turns a list of rental offers into one price string, built from Android string resources through
 * the stored Context. No offers give the not-found text or an empty string. One offer gives the
 * rent-for text with its price and currency. Two or more give the rent-from text with the cheapest
 * offer.
 */
package app.listing;

import android.content.Context;

import com.ralrevex.orionandroid.R;

import app.format.PriceFormatter;
import app.rent.RentOffer;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

/**
 * Формиирует текст цены для отображения
 */
public final class RentalPriceFormatter {

    public final Context context;

    public RentalPriceFormatter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Возвращает готовое к отображению текст с ценой
     */
    public final String formatRentalPrice(List<RentOffer> list, boolean useEmptyOffersText) {
        RentOffer entry;
        Intrinsics.checkNotNullParameter(list, "list");

        switch (list.size()) {
            case 0:
                // useEmptyOffersText decides whether an empty list shows the not-found message or
                // nothing.
                String str = useEmptyOffersText ? context.getString(R.string.TITLECARD_RENTAL_PRICE_NOT_FOUND) : "";
                Intrinsics.checkNotNullExpressionValue(str, "if (useEmptyOffersText) {\n                context.getString(R.string.TITLECARD_RENTAL_PRICE_NOT_FOUND)\n            } else {\n                EMPTY\n            }");

                return str;
            case 1:
                RentOffer next = list.get(0);
                PriceFormatter priceFormatter = new PriceFormatter();
                String string = context.getString(R.string.TITLECARD_RENT_FOR);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.TITLECARD_RENT_FOR)");

                return priceFormatter.formatWithTemplate(string, next.price, next.currency);
            default:
                // A linear scan finds the lowest price. Double.compare(...) > 0 replaces the
                // candidate only on a strictly lower price, so ties keep the earlier offer.
                // Example: prices 4.99, 2.99, 2.99 select the second offer.
                Iterator<RentOffer> it = list.iterator();
                if (!it.hasNext()) {
                    entry = null;
                } else {
                    entry = it.next();
                    if (it.hasNext()) {
                        double price = entry.price;

                        do {
                            RentOffer nextEntry = it.next();
                            double priceNext = nextEntry.price;
                            if (Double.compare(price, priceNext) > 0) {
                                entry = nextEntry;
                                price = priceNext;
                            }
                        } while (it.hasNext());
                    }
                }
                RentOffer minPriceRentOffer = entry;
                // This branch runs only for two or more offers, so entry is set before formatting.
                if (minPriceRentOffer != null) {
                    priceFormatter = new PriceFormatter();
                    string = context.getString(R.string.TITLECARD_RENT_FROM);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.TITLECARD_RENT_FROM)");
                    return priceFormatter.formatWithTemplate(string, minPriceRentOffer.price, minPriceRentOffer.currency);
                }

                return "";
        }
    }
}
