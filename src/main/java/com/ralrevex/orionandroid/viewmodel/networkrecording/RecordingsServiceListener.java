package com.ralrevex.orionandroid.viewmodel.networkrecording;

import android.os.Bundle;

import by.eltafen.android.xcore.Core;

import com.ralrevex.orionandroid.xcore.gson.response.NetworkRecordingsResponse;

/**
 * Notes the total number of recordings the page's response reports on the executable; until a
 * response reports one the total is 0, so the page counts as the last.
 */
class RecordingsServiceListener extends Core.SimpleDataSourceServiceListener {

    private final NetworkRecordingsExecutable executable;

    RecordingsServiceListener(NetworkRecordingsExecutable executable) {
        this.executable = executable;
    }

    @Override
    public void onStart(Bundle resultData) {
        executable.totalCount = 0;
    }

    @Override
    public void onDone(Bundle resultData) {
        Object result = resultData.get(Core.RESULT_KEY);
        if (result instanceof NetworkRecordingsResponse && ((NetworkRecordingsResponse) result).getTotalResults() != null) {
            executable.totalCount = ((NetworkRecordingsResponse) result).getTotalResults();
        }
    }
}
