package app.showpage;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * Parses the body into ShowPageResponse with Gson. cache stores nothing, so the parsed
 * object is used only by whoever receives it.
 */
public final class ShowPageProcessor extends AbstractGsonProcessor<ShowPageResponse> {

    public ShowPageProcessor() {
        super(null, ShowPageResponse.class, null);
    }

    @Override
    public void cache(Context context, DataSourceRequest request, ShowPageResponse response) {
        // nothing to do with the parsed response
    }
}
