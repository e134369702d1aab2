package com.ralrevex.orionandroid.viewmodel.layout;

import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel;

/**
 * A lane of OESP stations, by station type.
 */
public abstract class OespStationsModel implements Parcelable, IOespStationsModel {

    public abstract String getOespStationType();

    @Nullable
    public abstract IPelveZoFeedModel getPelveZoModel();

    public abstract String getId();

    @Nullable
    public abstract String getTitle();
}
