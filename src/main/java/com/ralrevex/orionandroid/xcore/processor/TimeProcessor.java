/*
 * Parses the time endpoint response with the Gson base processor and stamps it with a device clock
 * reading taken before parsing. ServerTime uses that pair to compute its server-minus-device
 * difference. The preference key constants are read and written by ServerTime.
 */
package com.ralrevex.orionandroid.xcore.processor;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

import com.ralrevex.orionandroid.xcore.gson.response.TimeResponse;
import com.ralrevex.orionandroid.dbentities.EmptyEntity;

import java.io.InputStream;

public class TimeProcessor extends AbstractGsonProcessor<TimeResponse> {
    public static final String SYSTEM_SERVICE_KEY = "xcore:TimeProcessor:array:processor";
    public static final String PREFERENCE_KEY_SERVER_TIME = "pref_key_service_time";
    public static final String PREFERENCE_KEY_SERVER_TIME_DIFFERENCE = "pref_key_service_time_difference";
    public static final String PREFERENCE_KEY_SERVER_TIME_OFFSET = "pref_key_service_time_offset";

    public TimeProcessor() {
        super(EmptyEntity.class, TimeResponse.class);
    }

    @Override
    public TimeResponse execute(DataSourceRequest pRequest, IDataSource<InputStream> pInputStreamIDataSource, InputStream pData) throws Exception {
        // Taken before parsing, so the stamp is not delayed by the time spent reading and parsing
        // the stream.
        Long deviceTime = System.currentTimeMillis();
        TimeResponse timeResponse = super.execute(pRequest, pInputStreamIDataSource, pData);
        timeResponse.setDeviceTime(deviceTime);
        return timeResponse;
    }

    /**
     * Left empty so time responses are not written to the cache by this processor, and each
     * refresh reflects a new reading.
     */
    @Override
    public void cache(Context context, DataSourceRequest dataSourceRequest, TimeResponse pData) throws Exception {
        //do not cache time
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }
}
