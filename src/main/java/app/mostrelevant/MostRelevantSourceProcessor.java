/*
 * Names MostRelevantSourceResponse as the result type for the Gson-based processing the loader
 * requests, so the loader can cast its result to that class.
 */
package app.mostrelevant;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;

public final class MostRelevantSourceProcessor extends AbstractGsonProcessor {
    public MostRelevantSourceProcessor() {
        super(null, MostRelevantSourceResponse.class, null);
    }

    @Override
    public void cache(Context context, DataSourceRequest request, Object data) {
        MostRelevantSourceResponse mostRelevantSourceResponse = (MostRelevantSourceResponse) data;
    }
}
