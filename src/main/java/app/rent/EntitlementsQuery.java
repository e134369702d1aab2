/*
 * Loads the rentable products with the given ids and keeps only those that have at least one
 * priced offer. The ids become a quoted IN list on the product table, and for each row
 * RentProductCollector reads the product and its offers, optionally narrowed by providerId, into a
 * shared list. The product cursor is closed on success and on error, and a failed read ends in an
 * empty list.
 */
package app.rent;

import collections.EmptyItems;
import collections.SetFactory;
import com.ralrevex.orionandroid.dbentities.entitlements.Product;
import functional.ResultUtils;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.query.Query;
import app.util2.AppUtils;
import runtime.Checks;
import app.task.ThrowingTask;
import app.util.text.StringHelper;
import app.util.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public final class EntitlementsQuery extends ThrowingTask {
    public final List<String> productIds;
    public final String providerId;

    public EntitlementsQuery(List<String> productIds, String providerId) {
        super();
        Checks.checkNotNullParameter(productIds, "productIds");
        this.productIds = productIds;
        this.providerId = providerId;
    }

    @Override
    public Object executeChecked() {
        List list;
        // No ids means no query runs; the shared empty list is returned.
        if (this.productIds.isEmpty()) {
            list = EmptyItems.INSTANCE;
        } else {
            List<String> escapedIds = new ArrayList<>();
            for (String productId : this.productIds) {
                // Double quotes inside an id are doubled so the id cannot end its quoted literal.
                escapedIds.add(productId == null ? null : productId.replace("\"", "\"\""));
            }
            // For ids a and b this gives "a","b": the separator goes between items, with a quote
            // before the first and after the last, so the selection reads real_id IN ("a","b").
            String quotedIds = SetFactory.joinToString(escapedIds, "\",\"", "\"", "\"", 0, null, null, 56);
            Query query = CursorUtils.query();
            query.table = Product.TABLE;
            query.columns = new String[]{"_id", "real_id", "currency", "entitled", "entitlementEnd", "listPrice", "rentalPeriodInSeconds", "title"};
            query.selection = StringHelper.concatStringChar("real_id IN (", quotedIds, ')');
            CursorWrapper2 cursor = query.first();
            Object result;
            try {
                ArrayList<RentProduct> products = new ArrayList<>();
                result = products;
                RentProductReader rowMapper = new RentProductReader();
                // A null cursor leaves the empty products list as the result.
                if (cursor != null) {
                    try {
                        // The same cursor is passed twice: the collector reads the product _id
                        // from one and maps the product from the other, both at the current row.
                        CommonExtensionsKt.forEachRow(cursor, new RentProductCollector(cursor, this, products, rowMapper, cursor));
                    } catch (Throwable error) {
                        // An error during iteration closes the cursor with that error attached and
                        // rethrows it to the outer catch.
                        try {
                            throw error;
                        } finally {
                            AppUtils.closeWithSuppressed(cursor, error);
                        }
                    }
                    AppUtils.closeWithSuppressed(cursor, null);
                }
            } catch (Throwable error) {
                result = AppUtils.failureResult(error);
            }
            // A failed read yields no products.
            if (result instanceof ResultUtils.Failure) {
                result = EmptyItems.INSTANCE;
            }
            list = (List) result;
        }
        return list;
    }
}
