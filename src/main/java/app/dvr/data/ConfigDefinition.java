package app.dvr.data;

import android.content.Context;

import app.json.JsonUtils;
import app.parentalcontrol2.RenbeTecSettingsModel;
import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** The parental recording settings response (renbetec fetch/upload), read as RenbeTecSettingsModel. */
public final class ConfigDefinition implements IProcessor<RenbeTecSettingsModel, InputStream> {

    @Override
    public RenbeTecSettingsModel execute(DataSourceRequest request, IDataSource<InputStream> dataSource, InputStream data) throws Exception {
        if (data == null) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8))) {
            return JsonUtils.fromJsonReader(RenbeTecSettingsModel.class, reader);
        }
    }

    @Override
    public void cache(Context context, DataSourceRequest request, RenbeTecSettingsModel result) {
    }

    @Override
    public String getAppServiceKey() {
        return ConfigDefinition.class.getName();
    }
}
