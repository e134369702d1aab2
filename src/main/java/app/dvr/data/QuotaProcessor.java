/*
 * Gson maps responses into QuotaResponse with no entity class. cache only casts the result, so
 * this processor stores nothing.
 */
package app.dvr.data;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import com.ralrevex.orionandroid.xcore.gson.response.ndvr.QuotaResponse;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class QuotaProcessor extends AbstractGsonProcessor {
	public QuotaProcessor() {
		super(null, QuotaResponse.class, null);
	}

	@Override
	public void cache(Context context, DataSourceRequest dataSourceRequest, Object result) throws Exception {
		QuotaResponse response = (QuotaResponse) result;
	}
}
