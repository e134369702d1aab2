/*
 * Gson processor that parses recommendation responses into SuccessfulStatusResponse. Its cache
 * step is empty, so parsed results are not persisted.
 */
package processing;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import response.status.SuccessfulStatusResponse;

import by.eltafen.android.xcore.source.DataSourceRequest;

public final class RecommendationResultProcessor extends AbstractGsonProcessor<SuccessfulStatusResponse> {
    public RecommendationResultProcessor() {
        // The superclass receives the target class for Gson parsing; both other arguments are
        // null.
        super(null, SuccessfulStatusResponse.class, null);
    }

    @Override
    public void cache(Context context, DataSourceRequest request, SuccessfulStatusResponse data) {
        // empty
    }
}
