/*
 * Per-row step of EntitlementsQuery: for the product at the cursor's current row it looks up that
 * product's offers, drops those without a price, and adds the product with the rest to the shared
 * list only when at least one offer remains. Each call opens and closes its own offer cursor on
 * the readable connection.
 */
package app.rent;

import android.database.Cursor;

import collections.EmptyItems;

import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.database.SqlDatabase;
import app.functional2.Function0;
import app.functional2.Mapper;
import app.util2.AppUtils;
import runtime.Checks;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public final class RentProductCollector extends KotlinLambda implements Function0 {
    public final CursorWrapper2 cursor;
    public final EntitlementsQuery product;
    public final List<RentProduct> products;
    public final RentProductReader mapper;
    public final CursorWrapper2 source;

    public RentProductCollector(CursorWrapper2 cursor, EntitlementsQuery product, List<RentProduct> products, RentProductReader mapper, CursorWrapper2 source) {
        super(0);
        this.cursor = cursor;
        this.product = product;
        this.products = products;
        this.mapper = mapper;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // A null _id is bound as "-1" in the offer query.
        Long rowId = CommonExtensionsKt.getNullableLongByName(this.cursor, "_id");
        long productRowId;
        if (rowId == null) {
            productRowId = -1L;
        } else {
            productRowId = rowId;
        }
        String providerId = this.product.providerId;
        SqlDatabase readers = CursorUtils.readableConnection();
        Checks.checkNotNullExpressionValue(readers, "readableConnection()");
        // Offers are narrowed to the product's display provider when one is given.
        Cursor rawQuery = !(providerId == null || providerId.length() == 0) ? Checks.areEqual(providerId, "nobrandingprovider") ? readers.rawQuery(OfferQueries.sql + " AND (DISPLAY_PROVIDER_ID  IS NULL OR DISPLAY_PROVIDER_ID = '')", new String[]{String.valueOf(productRowId)}) : readers.rawQuery(OfferQueries.sql + " AND DISPLAY_PROVIDER_ID  = ? ", new String[]{String.valueOf(productRowId), providerId}) : readers.rawQuery(OfferQueries.sql, new String[]{String.valueOf(productRowId)});
        List offers = null;
        if (rawQuery != null) {
            Mapper rowMapper = new RentOfferReader();
            Object rows;
            try {
                // If reading the rows fails, the offer cursor is closed with that error attached
                // and the error is rethrown out of invoke.
                rows = new CursorListReader(rowMapper).invoke(rawQuery);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    AppUtils.closeWithSuppressed(rawQuery, error);
                }
            }
            AppUtils.closeWithSuppressed(rawQuery, null);
            Iterable rowList = (List) rows;
            ArrayList validOffers = new ArrayList();
            for (Object row : rowList) {
                RentOffer rentOffer = (RentOffer) row;
                // Offers read without a price carry -1 and are skipped.
                if (!(((int) rentOffer.price) == -1)) {
                    validOffers.add(row);
                }
            }
            offers = validOffers;
        }
        // A null offer cursor ends as an empty list, so the product is skipped.
        if (offers == null) {
            offers = EmptyItems.INSTANCE;
        }
        if (!offers.isEmpty()) {
            // Keeps every field of the read product and replaces only its offers.
            this.products.add(RentProduct.copy(this.mapper.invoke(this.source), null, 0, null, 0L, false, null, null, offers, 127));
        }
        return kotlin.Unit.INSTANCE;
    }
}
