package processors;

import android.content.Context;

import app.json.JsonUtils;
import app.session5.SessionState;
import auth.CqConfig;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;
import by.eltafen.android.xcore.processor.IProcessor;
import login.LoginResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The sign-in (session) response: the status the response validator stored and, but for a 403
 * (another back office), the session, which the executor has already put in SessionState.
 */
public final class AuthResponseProcessor implements IProcessor<CqConfig, InputStream> {

    @Override
    public CqConfig execute(DataSourceRequest request, IDataSource<InputStream> dataSource, InputStream data) throws Exception {
        CqConfig config = new CqConfig();
        config.statusCode = Integer.parseInt(request.getString("RESPONSE_STATUS_CODE"));
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8))) {
            if (config.statusCode != 403) {
                config.response = JsonUtils.fromJsonReader(LoginResult.class, reader);
                SessionState.getInstance().loadPurchased();
            }
        }
        return config;
    }

    @Override
    public void cache(Context context, DataSourceRequest request, CqConfig result) {
    }

    @Override
    public String getAppServiceKey() {
        return AuthResponseProcessor.class.getName();
    }
}
