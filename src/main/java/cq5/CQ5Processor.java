package cq5;

import android.content.Context;

import app.json.JsonUtils;
import app.util.text.StringHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import processor.DataProcessor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Parses the settings file into CQ5; cache keeps nothing.
 */
public class CQ5Processor implements DataProcessor {

    /** The class the file is parsed into. */
    protected Class<?> type() {
        return CQ5.class;
    }

    @Override
    public void cache(Context context, DataSourceRequest request, Object data) {
    }

    @Override
    public Object execute(DataSourceRequest request, Object data) throws Exception {
        InputStream inputStream = (InputStream) data;
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        try {
            return JsonUtils.fromJsonReader(type(), reader);
        } finally {
            StringHelper.closeQuietly(inputStream, inputStreamReader, reader);
        }
    }
}
