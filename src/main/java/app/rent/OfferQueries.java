/*
 * Builds the offer lookup once, at class load: each offer's price, name and real_id, plus its
 * product's currency, joined on the offer's product-id column and filtered by one bound product
 * row id. The trailing bind leaves room for RentProductCollector to append AND clauses.
 */
package app.rent;

import com.ralrevex.orionandroid.dbentities.entitlements.Offer;
import com.ralrevex.orionandroid.dbentities.entitlements.Product;
import app.util.text.StringHelper;

public final class OfferQueries {
    public static final String sql;

    static {
        StringBuilder builder = StringHelper.newBuilder("SELECT o.price,o.name,o.real_id,p.currency FROM ");
        builder.append(Offer.TABLE);
        builder.append(" AS o LEFT JOIN ");
        builder.append(Product.TABLE);
        builder.append(" AS p ON o.");
        String productIdColumn = Offer.PRODUCT_ID;
        builder.append(productIdColumn);
        builder.append(" = p._id WHERE ");
        builder.append(productIdColumn);
        builder.append("  = ? ");
        sql = builder.toString();
    }
}
