/*
 * Maps the product cursor's current row, by the column names EntitlementsQuery selects, to a
 * RentProduct without offers. Null columns fall back to defaults: real_id and currency become
 * empty strings, rentalPeriodInSeconds 0, entitlementEnd -1 and entitled false, while title and
 * listPrice stay null.
 */
package app.rent;

import android.database.Cursor;

import app.functional2.Mapper;
import runtime.Checks;
import app.util.CommonExtensionsKt;

public final class RentProductReader implements Mapper<Cursor, RentProduct> {
    @Override
    public final RentProduct invoke(Cursor cursor) {
        Checks.checkNotNullParameter(cursor, "cursor");
        String realId = CommonExtensionsKt.getNullableStringByName(cursor, "real_id");
        String productId = realId == null ? "" : realId;
        Integer storedPeriod = CommonExtensionsKt.getNullableIntByName(cursor, "rentalPeriodInSeconds");
        int rentalPeriod = storedPeriod == null ? 0 : storedPeriod.intValue();
        String storedCurrency = CommonExtensionsKt.getNullableStringByName(cursor, "currency");
        String currency = storedCurrency == null ? "" : storedCurrency;
        Long storedEntitlementEnd = CommonExtensionsKt.getNullableLongByName(cursor, "entitlementEnd");
        long entitlementEnd = storedEntitlementEnd == null ? -1L : storedEntitlementEnd.longValue();
        Boolean storedEntitled = CommonExtensionsKt.getNullableBooleanByName(cursor, "entitled");
        boolean entitled = storedEntitled == null ? false : storedEntitled.booleanValue();
        String title = CommonExtensionsKt.getNullableStringByName(cursor, "title");
        String listPrice = CommonExtensionsKt.getNullableStringByName(cursor, "listPrice");
        // Null offers with mask 128 make the mask constructor put in the shared empty list, which
        // RentProductCollector later replaces through copy.
        return new RentProduct(productId, rentalPeriod, currency, entitlementEnd, entitled, title, listPrice, null, 128);
    }
}
