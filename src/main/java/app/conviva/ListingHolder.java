/*
 * Serializable base that holds one ConvivaModelParams, fixed at construction and exposed through
 * getListing.
 */
package app.conviva;

import java.io.Serializable;

public abstract class ListingHolder implements Serializable {

    public final ConvivaModelParams listing;

    public ConvivaModelParams getListing() {
        return listing;
    }

    public ListingHolder(ConvivaModelParams listing) {
        this.listing = listing;
    }
}
