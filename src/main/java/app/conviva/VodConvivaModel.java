/*
 * Holds the VOD fields, which are content type, VOD type and an already formatted publication
 * date, next to the shared ConvivaModelParams that also go to ListingHolder. MediaItemVodLoader
 * fills them from the mediaType and vod_type columns and the formatted availability date. The
 * three strings may be null and are compared null-safely, while equals and hashCode require the
 * params to be non-null.
 */
package app.conviva;

import java.util.Objects;

public final class VodConvivaModel extends ListingHolder {

    public final String vodContentType;
    public final String vodType;
    /**
     * Rendered text rather than a timestamp, so equality compares the formatted string.
     */
    public final String vodPublicationDate;
    public final ConvivaModelParams convivaModelParams;


    public VodConvivaModel(final String vodContentType, final String vodType, final String vodPubicationDate, final ConvivaModelParams convivaModelParams) {
        super(convivaModelParams);

        this.vodContentType = vodContentType;
        this.vodType = vodType;
        this.vodPublicationDate = vodPubicationDate;
        this.convivaModelParams = convivaModelParams;
    }

    @Override
    public ConvivaModelParams getListing() {
        return convivaModelParams;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VodConvivaModel)) {
            return false;
        }

        final VodConvivaModel that = (VodConvivaModel) o;

        if (!Objects.equals(vodContentType, that.vodContentType)) {
            return false;
        }
        if (!Objects.equals(vodType, that.vodType)) {
            return false;
        }
        if (!Objects.equals(vodPublicationDate, that.vodPublicationDate)) {
            return false;
        }
        // The params are dereferenced directly, so null params throw NullPointerException here.
        if (!convivaModelParams.equals(that.convivaModelParams)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Each null string contributes 0, so with all three null the result stays 0 until the last
        // step and equals convivaModelParams.hashCode().
        int result = vodContentType != null ? vodContentType.hashCode() : 0;
        result = 31 * result + (vodType != null ? vodType.hashCode() : 0);
        result = 31 * result + (vodPublicationDate != null ? vodPublicationDate.hashCode() : 0);
        result = 31 * result + convivaModelParams.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "VodConvivaModel(vodContentType=" + vodContentType + ", vodType=" + vodType + ", vodPublicationDate=" + vodPublicationDate + ", convivaModelParams=" + convivaModelParams + ')';
    }

}
