/*
 * Turns a response body into a SelsaLiaResponse: execute reads the stream as JSON, and cache
 * receives that parsed object but only casts it, writing nothing to storage.
 */
package app.dvr.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import app.json.JsonUtils;
import app.util.text.StringHelper;
import selsalia.SelsaLiaResponse;
import by.eltafen.android.xcore.source.DataSourceRequest;
import processor.DataProcessor;

public class ConfigProcessor implements DataProcessor
{

    @Override
    public void cache(final Context context, final DataSourceRequest request, final Object data) throws Exception
    {
        // The cast fails with ClassCastException if execute's result is not a SelsaLiaResponse; a
        // null passes through.
        SelsaLiaResponse config = (SelsaLiaResponse)data;
    }

    @Override
    public Object execute(final DataSourceRequest request, Object data) throws Exception
    {
        // The body is decoded as UTF-8 and mapped to SelsaLiaResponse; the streams are closed even
        // when parsing throws.
        InputStream inputStream = (InputStream) data;
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
        // An 8 KiB buffer sits between the JSON reader and the decoding reader.
        BufferedReader reader = new BufferedReader(inputStreamReader, 8 * 1024);
        try {
            return JsonUtils.fromJsonReader(SelsaLiaResponse.class, reader);
        } finally {
            StringHelper.closeQuietly(inputStream, inputStreamReader, reader);
        }
    }

}
