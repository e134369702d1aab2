/*
 * Gson maps responses into NdvrOptionsResponse with no entity class. cache only casts the result,
 * so nothing is written to the database here.
 */
package app.dvr.data;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import com.ralrevex.orionandroid.xcore.gson.response.ndvr.NdvrOptionsResponse;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class NdvrOptionsProcessor extends AbstractGsonProcessor {
	public NdvrOptionsProcessor() {
		super(null, NdvrOptionsResponse.class, null);
	}

	@Override
	public void cache(Context context, DataSourceRequest dataSourceRequest, Object result) throws Exception {
		NdvrOptionsResponse response = (NdvrOptionsResponse) result;
	}
}
