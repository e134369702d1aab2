/*
 * Subclasses the media-group filtering processor with the same database support, but hands the
 * base class an empty date for every request and registers under its own service key.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.xcore.processor.MediaGroupFilteringProcessor;

public class ShowAllResultReplayProcessor extends MediaGroupFilteringProcessor {

    public static final String SYSTEM_SERVICE_KEY = "xcore:show_all_replay:processor";

    public ShowAllResultReplayProcessor(IDBContentProviderSupport supportDB) {
        super(supportDB);
    }

    /**
     * Ignores pRequest, so the base class gets the same empty string whatever the request holds.
     */
    @Override
    protected String getDate(DataSourceRequest pRequest) {
        return "";
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }
}
