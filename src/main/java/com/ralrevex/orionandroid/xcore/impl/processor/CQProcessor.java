package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.Context;

import app.json.JsonUtils;
import app.util.text.StringHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import processor.DataProcessor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The "xcore:cq:processor": parses the back office's layout file into CQ; cache keeps nothing.
 */
public class CQProcessor implements DataProcessor {

    @Override
    public void cache(Context context, DataSourceRequest request, Object data) {
    }

    @Override
    public Object execute(DataSourceRequest request, Object data) throws Exception {
        InputStream inputStream = (InputStream) data;
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        try {
            return JsonUtils.fromJsonReader(CQ.class, reader);
        } finally {
            StringHelper.closeQuietly(inputStream, inputStreamReader, reader);
        }
    }
}
