package app.conviva;

/**
 * Live listing analytics model: the listing params ListingHolder holds, under a type of its own.
 */
public final class ListingConvivaModel extends ListingHolder {

    public ListingConvivaModel(final ConvivaModelParams convivaModelParams) {
        super(convivaModelParams);
    }
}
