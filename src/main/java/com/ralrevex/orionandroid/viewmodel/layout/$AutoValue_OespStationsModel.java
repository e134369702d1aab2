package com.ralrevex.orionandroid.viewmodel.layout;

import androidx.annotation.Nullable;
import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel;

/**
 * The value part of AutoValue_OespStationsModel: fields, getters, equals and hashCode (AutoValue's generated base).
 */
abstract class $AutoValue_OespStationsModel extends OespStationsModel {

    private final String oespStationType;
    private final IPelveZoFeedModel pelveZoModel;
    private final String feedId;
    private final String title;

    $AutoValue_OespStationsModel(String oespStationType, @Nullable IPelveZoFeedModel pelveZoModel, String feedId, @Nullable String title) {
        if (oespStationType == null) {
            throw new NullPointerException("Null oespStationType");
        }
        this.oespStationType = oespStationType;
        this.pelveZoModel = pelveZoModel;
        if (feedId == null) {
            throw new NullPointerException("Null feedId");
        }
        this.feedId = feedId;
        this.title = title;
    }

    @Override
    public String getOespStationType() {
        return oespStationType;
    }

    @Override
    @Nullable
    public IPelveZoFeedModel getPelveZoModel() {
        return pelveZoModel;
    }

    @Override
    public String getId() {
        return feedId;
    }

    @Override
    @Nullable
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "OespStationsModel{"
                + "oespStationType=" + oespStationType + ", "
                + "pelveZoModel=" + pelveZoModel + ", "
                + "feedId=" + feedId + ", "
                + "title=" + title
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OespStationsModel)) {
            return false;
        }
        OespStationsModel that = (OespStationsModel) o;
        return java.util.Objects.equals(oespStationType, that.getOespStationType())
                && java.util.Objects.equals(pelveZoModel, that.getPelveZoModel())
                && java.util.Objects.equals(feedId, that.getId())
                && java.util.Objects.equals(title, that.getTitle());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(oespStationType, pelveZoModel, feedId, title);
    }
}
