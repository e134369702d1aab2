package app.cast.session2;

/**
 * An error a Cast receiver reports: its message namespace, code and description, as
 * ErrorParcelCreator reads them from a parcel.
 */
public final class ErrorParcel {
    public final String namespace;
    public final int code;
    public final String description;

    public ErrorParcel(String namespace, int code, String description) {
        this.namespace = namespace;
        this.code = code;
        this.description = description;
    }
}
