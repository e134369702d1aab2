package app.dvr.data;

import android.content.Context;
import com.ralrevex.orionandroid.xcore.gson.cq5.OptInTerms;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import app.json.JsonUtils;
import app.util.text.StringHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import processor.DataProcessor;

/**
 * Parses the opt-in terms, as ReplayTermsProcessor does the replay terms; cache keeps nothing.
 */
public class OptInTermsProcessor implements DataProcessor
{

    @Override
    public void cache(final Context context, final DataSourceRequest request, final Object data) throws Exception
    {
    }

    @Override
    public Object execute(final DataSourceRequest request, Object data) throws Exception
    {
        InputStream inputStream = (InputStream) data;
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
        BufferedReader reader = new BufferedReader(inputStreamReader, 8 * 1024);
        try {
            return JsonUtils.fromJsonReader(OptInTerms.class, reader);
        } finally {
            StringHelper.closeQuietly(inputStream, inputStreamReader, reader);
        }
    }

}
