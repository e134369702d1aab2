package processors;

import android.content.Context;

import app.json.JsonUtils;
import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

import com.ralrevex.orionandroid.xcore.gson.cqmessages.CQMessages;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Parses the back-office messages document; nothing is stored.
 */
public final class CQMessageProcessor implements IProcessor<CQMessages, InputStream> {

    @Override
    public CQMessages execute(DataSourceRequest request, IDataSource<InputStream> dataSource, InputStream data) throws Exception {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8))) {
            return JsonUtils.fromJsonReader(CQMessages.class, reader);
        }
    }

    @Override
    public void cache(Context context, DataSourceRequest request, CQMessages result) {
    }

    @Override
    public String getAppServiceKey() {
        return CQMessageProcessor.class.getName();
    }
}
