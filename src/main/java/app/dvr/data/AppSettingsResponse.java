package app.dvr.data;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import com.ralrevex.orionandroid.xcore.gson.settings.AppSettings;

import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * Parses the OESP settings/apps response into AppSettings; nothing is stored.
 */
public class AppSettingsResponse extends AbstractGsonProcessor {
	public AppSettingsResponse() {
		super(null, AppSettings.class, null);
	}

	@Override
	public void cache(Context context, DataSourceRequest dataSourceRequest, Object result) throws Exception {
	}
}
