/*
 * Gson processor whose target is ShowAlsoAvailableOnResponse; its cache step only casts the parsed
 * data and stores nothing.
 */
package app.showpage;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

public final class ShowAlsoAvailableOnProcessor extends AbstractGsonProcessor {
    public ShowAlsoAvailableOnProcessor() {
        // Hands ShowAlsoAvailableOnResponse.class to the superclass, with null for the other two
        // arguments.
        super(null, ShowAlsoAvailableOnResponse.class, null);
    }

    @Override
    public void cache(Context context, by.eltafen.android.xcore.source.DataSourceRequest request, Object data) {
        ShowAlsoAvailableOnResponse response = (ShowAlsoAvailableOnResponse)data;
    }
}
