package com.ralrevex.orionandroid.offline;

import com.ralrevex.orionandroid.executors.IExecutable;

/**
 * A model of the offline assets that the download engine keeps current while resumed.
 */
public interface IOfflineController<Model> extends IExecutable<Model> {

    void onResume();

    void onPause();
}
