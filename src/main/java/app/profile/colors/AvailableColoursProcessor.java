package app.profile.colors;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * Parses the availableColours response into an AvailableColour array; nothing is stored.
 */
public final class AvailableColoursProcessor extends AbstractGsonProcessor {

    public AvailableColoursProcessor() {
        super(null, AvailableColour[].class, null);
    }

    @Override
    public void cache(Context context, DataSourceRequest dataSourceRequest, Object resultObject) {
    }
}
