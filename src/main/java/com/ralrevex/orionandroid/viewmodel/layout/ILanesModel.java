/*
 * Result of building a layout's lanes: a nullable lane list and nullable A-spot data, each needing
 * a null check.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import com.google.common.internal.annotations.Nullable;
import com.ralrevex.orionandroid.model.aspot.ASpotModel;

import java.util.List;

public interface ILanesModel {
    @Nullable List<ILaneModel> getLanes();
    @Nullable ASpotModel getASpots();
}
