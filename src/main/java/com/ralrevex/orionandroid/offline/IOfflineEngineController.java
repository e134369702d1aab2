package com.ralrevex.orionandroid.offline;

import com.ralrevex.orionandroid.extensions.common.ISuccess;

/**
 * The download engine's status and its listeners.
 */
public interface IOfflineEngineController {

    void addEngineListener(IEngineListener listener);

    void getEngineStatus(ISuccess<Integer> callback);
}
