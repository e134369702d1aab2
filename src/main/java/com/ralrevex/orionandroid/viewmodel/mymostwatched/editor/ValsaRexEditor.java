package com.ralrevex.orionandroid.viewmodel.mymostwatched.editor;

import concurrency.ExecutorProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import valsarex.ValsaRexStore;
import valsarex.ValsaRexStoreImpl;

/**
 * The watch sessions store (valsarex.ValsaRexStoreImpl, as the player's SelsaLiaTracker builds it)
 * under the editor's names: save starts a session row, update adds to the latest one.
 */
public class ValsaRexEditor implements IValsaRexEditor {
    private final ValsaRexStore store = new ValsaRexStoreImpl(lh0.b_2.I(ExecutorProvider.class, null, null, 6));

    @Override
    public void save(String profileId, String stationId, long duration, Function0<Unit> callback) {
        store.insertSession(profileId, stationId, duration, callback);
    }

    @Override
    public void update(String profileId, String stationId, long duration, Function0<Unit> callback) {
        store.updateSession(profileId, stationId, duration, callback);
    }

    @Override
    public void deleteExpired() {
        store.deleteStaleSessions();
    }
}
