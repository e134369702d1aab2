/*
 * Immutable value for one offer, with field-by-field equality, a matching hash and a readable
 * string. Id and currency must be non-null; name may be null.
 */
package app.rent;

import runtime.Checks;
import app.util.text.StringHelper;

public final class RentOffer {
    public final String offerId;
    public final String name;
    public final double price;
    public final String currency;

    public RentOffer(String id, String name, double price, String currency) {
        Checks.checkNotNullParameter(id, "id");
        Checks.checkNotNullParameter(currency, "currency");
        this.offerId = id;
        this.name = name;
        this.price = price;
        this.currency = currency;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RentOffer)) {
            return false;
        }
        RentOffer rentOffer = (RentOffer) obj;
        if (!Checks.areEqual(this.offerId, rentOffer.offerId)) {
            return false;
        }
        if (!Checks.areEqual(this.name, rentOffer.name)) {
            return false;
        }
        // The boxed comparison uses Double.equals, so NaN equals NaN and 0.0 differs from -0.0,
        // which agrees with Double.hashCode below.
        if (!Checks.areEqual(Double.valueOf(this.price), Double.valueOf(rentOffer.price))) {
            return false;
        }
        return Checks.areEqual(this.currency, rentOffer.currency);
    }

    @Override
    public final int hashCode() {
        int result = this.offerId.hashCode() * 31;
        String name = this.name;
        // Works out to ((idHash*31 + nameHash)*31 + priceHash)*31 + currencyHash, with a null name
        // counting as 0.
        return this.currency.hashCode() + ((((result + (name == null ? 0 : name.hashCode())) * 31) + Double.hashCode(this.price)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringHelper.newBuilder("RentOffer(id=");
        builder.append(this.offerId);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", price=");
        builder.append(this.price);
        builder.append(", currency=");
        // Prints for example RentOffer(id=o1, name=null, price=4.99, currency=EUR); the offerId
        // field is labelled id.
        return StringHelper.appendStringChar(builder, this.currency, ')');
    }
}
