package com.ralrevex.orionandroid.viewmodel.mymostwatched.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Writes the time a profile watches a station, for the most watched channels lane.
 */
public interface IValsaRexEditor {
    void save(String profileId, String stationId, long duration, Function0<Unit> callback);

    void update(String profileId, String stationId, long duration, Function0<Unit> callback);

    void deleteExpired();
}
