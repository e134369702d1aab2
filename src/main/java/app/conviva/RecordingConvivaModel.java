package app.conviva;

/**
 * Recording analytics model: the listing params ListingHolder holds, under a type of its own.
 */
public final class RecordingConvivaModel extends ListingHolder {

    public RecordingConvivaModel(final ConvivaModelParams convivaModelParams) {
        super(convivaModelParams);
    }
}
