package app.dvr.data;

import android.content.Context;

import com.ralrevex.orionandroid.model.authorization.AuthorizationDetails;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import app.json.JsonUtils;
import app.util.text.StringHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import processor.DataProcessor;

/**
 * Parses the authorization service's answer into AuthorizationDetails; cache keeps nothing.
 */
public class AuthorizationProcessor implements DataProcessor {

    @Override
    public void cache(Context context, DataSourceRequest request, Object data) throws Exception {
    }

    @Override
    public Object execute(DataSourceRequest request, Object data) throws Exception {
        InputStream inputStream = (InputStream) data;
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
        BufferedReader reader = new BufferedReader(inputStreamReader, 8 * 1024);
        try {
            return JsonUtils.fromJsonReader(AuthorizationDetails.class, reader);
        } finally {
            StringHelper.closeQuietly(inputStream, inputStreamReader, reader);
        }
    }
}
