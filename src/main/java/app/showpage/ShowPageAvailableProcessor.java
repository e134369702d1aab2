/*
 * Gson processor whose target is ShowPageAvailableResponse; its cache step only casts the parsed
 * data and keeps nothing.
 */
package app.showpage;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

public final class ShowPageAvailableProcessor extends AbstractGsonProcessor {
    public ShowPageAvailableProcessor() {
        // Hands ShowPageAvailableResponse.class to the superclass, with null for the other two
        // arguments.
        super(null, ShowPageAvailableResponse.class, null);
    }

    @Override
    public void cache(Context context, by.eltafen.android.xcore.source.DataSourceRequest request, Object data) {
        ShowPageAvailableResponse showPageAvailableResponse = (ShowPageAvailableResponse)data;
    }


}
