package app.profile.vp;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * Parser for extracting PIN from response.
 */
public final class TeltaRelResetPinProcessor extends AbstractGsonProcessor {

	/**
	 * Gson maps the response body to TeltaRelResetPinResponse, the type the task casts the
	 * result to.
	 */
	public TeltaRelResetPinProcessor() {

		super(null, TeltaRelResetPinResponse.class, null);
	}

	/**
	 * Writes nothing and leaves the passed response unchanged.
	 */
	@Override
	public void cache(Context context, DataSourceRequest dataSourceRequest, Object resultObject) {

		TeltaRelResetPinResponse teltaRelResetPinResponse = (TeltaRelResetPinResponse) resultObject;
		rf0.Intrinsics.C(context, "context");
		rf0.Intrinsics.C(dataSourceRequest, "dataSourceRequest");
		rf0.Intrinsics.C(teltaRelResetPinResponse, "teltaRelResetPinResponse");
	}
}
