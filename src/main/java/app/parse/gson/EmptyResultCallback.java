/*
 * Discards a data source's output: process closes the result as an input stream and returns null,
 * and cache does nothing, so nothing is parsed or stored.
 */
package app.parse.gson;

import android.content.Context;

import app.util.CommonExtensionsKt;

import by.eltafen.android.xcore.source.DataSourceRequest;

import java.io.InputStream;

import processor.Processor;

public class EmptyResultCallback implements Processor {
    @Override
    public void cache(Context context, DataSourceRequest request, Object result) throws Exception {

    }

    @Override
    public Object process(DataSourceRequest request, Object dataSourceResult) throws Exception {
        CommonExtensionsKt.closeQuietly((InputStream) dataSourceResult);
        return null;
    }
}
