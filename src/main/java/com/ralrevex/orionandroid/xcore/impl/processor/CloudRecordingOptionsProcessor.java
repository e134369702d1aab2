package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.Context;

import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class CloudRecordingOptionsProcessor implements IProcessor<Integer, InputStream> {

    public static final String SYSTEM_SERVICE_KEY = "xcore:schedule:record:processor";

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    /**
     * Reads the whole body as UTF-8, joins the lines without separators and parses an int. For
     * example, "42\n" gives 42. An empty or non-numeric body throws NumberFormatException, and
     * IOException is passed on.
     */
    @Override
    public Integer execute(DataSourceRequest pDataSourceRequest, IDataSource<InputStream> pSource, InputStream pData) throws IOException {
        InputStreamReader inputStreamReader = new InputStreamReader(pData, Charset.forName("UTF-8"));
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            builder.append(line);
        }

        return Integer.parseInt(builder.toString());
    }

    /**
     * Nothing is cached; the value is only returned to the caller.
     */
    @Override
    public void cache(Context pContext, DataSourceRequest pDataSourceRequest, Integer pObject) {
    }
}
