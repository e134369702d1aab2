package com.ralrevex.orionandroid.model.cq5;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The CQ5 location-validation block; connectionType is a ConnectionType value ("all" or other).
 */
public class LocationValidationSettings implements Serializable {

    @SerializedName("connectionType")
    public String connectionType;
}
