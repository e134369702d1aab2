/*
 * Turns a JSON reply into a ManifestUrlResponse with the Gson-based processor. Cache is left
 * empty, so parsed results are never stored.
 */
package app.dvr.delete2;

import android.content.Context;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

public final class ManifestUrlProcessor extends AbstractGsonProcessor<ManifestUrlResponse> {
    public ManifestUrlProcessor() {
        super(null, ManifestUrlResponse.class, null);
    }

    @Override
    public void cache(Context context, DataSourceRequest request, ManifestUrlResponse result) {
    }
}
