/*
 * Immutable value for one rentable product and its offers, exposed to the view model through the
 * IRentProduct getters. Besides the full constructor, a mask constructor puts defaults in title,
 * list price and offers, and copy builds a new product that mixes fields of an existing one with
 * arguments; both bit masks follow the field order. Equality, hashing and toString cover all eight
 * fields.
 */
package app.rent;

import collections.EmptyItems;
import runtime.Checks;
import app.util.text.StringHelper;

import java.util.List;

import com.ralrevex.orionandroid.viewmodel.rent.IRentProduct;

public final class RentProduct implements IRentProduct {
    /**
     * Never null; RentProductReader stores an empty string when real_id is null.
     */
    public final String productId;
    /**
     * Read from rentalPeriodInSeconds; 0 when that column is null.
     */
    public final int rentalPeriod;
    public final String currency;
    /**
     * Set to -1 when entitlementEnd is null in the row.
     */
    public final long entitlementEnd;
    public final boolean entitled;
    public final String title;
    public final String listPrice;
    /**
     * Never null; the shared empty list stands for no offers.
     */
    public final List<RentOffer> offers;

    public RentProduct(String id, int rentalPeriod, String currency, long entitlementEnd, boolean entitled, String title, String listPrice, List<RentOffer> offers) {
        Checks.checkNotNullParameter(id, "id");
        Checks.checkNotNullParameter(currency, "currency");
        Checks.checkNotNullParameter(offers, "offers");
        this.productId = id;
        this.rentalPeriod = rentalPeriod;
        this.currency = currency;
        this.entitlementEnd = entitlementEnd;
        this.entitled = entitled;
        this.title = title;
        this.listPrice = listPrice;
        this.offers = offers;
    }

    // Each set bit of the mask takes that field from the given product; every other field comes from the arguments.
    public static RentProduct copy(RentProduct product, String productId, int rentalPeriod, String currency, long entitlementEnd, boolean entitled, String title, String listPrice, List offers, int mask) {
        // Bits follow field order: 1 id, 2 rental period, 4 currency, 8 entitlement end, 0x10
        // entitled, 0x20 title, 0x40 list price, 0x80 offers. When a bit is clear, the field
        // comes from the arguments.
        String copiedListPrice = listPrice;
        String copiedProductId;
        // Each test reads one bit; for example mask 5 takes id and currency from the product and
        // every other field from the arguments.
        if ((mask & 1) != 0) {
            copiedProductId = product.productId;
        } else {
            copiedProductId = productId;
        }
        int copiedRentalPeriod = (mask & 2) != 0 ? product.rentalPeriod : rentalPeriod;
        String copiedCurrency;
        if ((mask & 4) != 0) {
            copiedCurrency = product.currency;
        } else {
            copiedCurrency = currency;
        }
        long copiedEntitlementEnd = (mask & 8) != 0 ? product.entitlementEnd : entitlementEnd;
        boolean copiedEntitled = (mask & 0x10) != 0 ? product.entitled : entitled;
        String copiedTitle = (mask & 0x20) != 0 ? product.title : title;
        if ((mask & 0x40) != 0) {
            copiedListPrice = product.listPrice;
        }
        List copiedOffers;
        if ((mask & 0x80) != 0) {
            copiedOffers = product.offers;
        } else {
            copiedOffers = offers;
        }
        // These checks throw when bit 1, bit 4 or bit 0x80 is clear and a null id, currency or
        // offers is passed.
        Checks.checkNotNullParameter(copiedProductId, "id");
        Checks.checkNotNullParameter(copiedCurrency, "currency");
        Checks.checkNotNullParameter(copiedOffers, "offers");
        // Worked case from RentProductCollector: mask 127 (0x7F) sets every bit but 0x80, so all
        // seven scalar fields come from the read product and only the offers come from the
        // argument; the null and zero arguments it passes are ignored.
        return new RentProduct(copiedProductId, copiedRentalPeriod, copiedCurrency, copiedEntitlementEnd, copiedEntitled, copiedTitle, copiedListPrice, copiedOffers);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RentProduct)) {
            return false;
        }
        RentProduct rentProduct = (RentProduct) obj;
        if (!Checks.areEqual(this.productId, rentProduct.productId)) {
            return false;
        }
        if (this.rentalPeriod != rentProduct.rentalPeriod) {
            return false;
        }
        if (!Checks.areEqual(this.currency, rentProduct.currency)) {
            return false;
        }
        if (this.entitlementEnd != rentProduct.entitlementEnd) {
            return false;
        }
        if (this.entitled != rentProduct.entitled) {
            return false;
        }
        if (!Checks.areEqual(this.title, rentProduct.title)) {
            return false;
        }
        if (!Checks.areEqual(this.listPrice, rentProduct.listPrice)) {
            return false;
        }
        // Offers compare with the list's own equals, which in turn uses RentOffer.equals for the
        // elements.
        return Checks.areEqual(this.offers, rentProduct.offers);
    }

    @Override
    public final int hashCode() {
        // Chains each field with a multiplier of 31 in declaration order, over the same fields
        // equals compares, so equal products hash alike; title and list price count as 0 when
        // null.
        int result = (this.productId.hashCode() * 31 + this.rentalPeriod) * 31;
        int withCurrency = StringHelper.hashScaled(this.currency, result, 31);
        int withEntitlementEnd = (Long.hashCode(this.entitlementEnd) + withCurrency) * 31;
        int withEntitled = (withEntitlementEnd + (this.entitled ? 1 : 0)) * 31;
        String title = this.title;
        int withTitle = (withEntitled + (title == null ? 0 : title.hashCode())) * 31;
        String listPrice = this.listPrice;
        int withListPrice = (withTitle + (listPrice != null ? listPrice.hashCode() : 0)) * 31;
        return this.offers.hashCode() + withListPrice;
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringHelper.newBuilder("RentProduct(id=");
        builder.append(this.productId);
        builder.append(", rentalPeriod=");
        builder.append(this.rentalPeriod);
        builder.append(", currency=");
        builder.append(this.currency);
        builder.append(", entitlementEnd=");
        builder.append(this.entitlementEnd);
        builder.append(", isEntitled=");
        builder.append(this.entitled);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", listPrice=");
        builder.append(this.listPrice);
        builder.append(", offers=");
        // Labels entitled as isEntitled and productId as id.
        return StringHelper.appendListChar(builder, this.offers, ')');
    }

    /**
     * Defaulting constructor: bit 32 replaces the title with null, 64 the list price with null and
     * 128 the offers with the shared empty list, while other fields pass through.
     * RentProductReader passes mask 128 with null offers, so its products start with an empty
     * offer list and keep their title and list price.
     */
    public RentProduct(String id, int rentalPeriod, String currency, long entitlementEnd, boolean entitled, String title, String listPrice, List offers, int mask) {
        this(id, rentalPeriod, currency, entitlementEnd, entitled, (mask & 32) != 0 ? null : title, (mask & 64) != 0 ? null : listPrice, (mask & 128) != 0 ? EmptyItems.INSTANCE : offers);
    }

    @Override
    public boolean isEntitled() {
        return entitled;
    }

    @Override
    public long getEntitlementEnd() {
        return entitlementEnd;
    }

    @Override
    public List<RentOffer> getOffers() {
        return offers;
    }
}
