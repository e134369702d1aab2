/*
 * Maps the cursor's current row, by column name, to a RentOffer whose id and currency are never
 * null. A missing price becomes -1.0, which RentProductCollector takes as no price and drops; a
 * missing real_id or currency becomes an empty string.
 */
package app.rent;

import android.database.Cursor;

import app.functional2.Mapper;
import runtime.Checks;
import app.util.CommonExtensionsKt;

public final class RentOfferReader implements Mapper {
    @Override
    public final Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        Checks.checkNotNullParameter(cursor, "cursor");
        String realId = CommonExtensionsKt.getNullableStringByName(cursor, "real_id");
        String offerId = realId == null ? "" : realId;
        String name = CommonExtensionsKt.getNullableStringByName(cursor, "name");
        Double storedPrice = CommonExtensionsKt.getDouble(cursor, "price");
        double price = storedPrice == null ? -1.0d : storedPrice.doubleValue();
        String storedCurrency = CommonExtensionsKt.getNullableStringByName(cursor, "currency");
        return new RentOffer(offerId, name, price, storedCurrency == null ? "" : storedCurrency);
    }
}
