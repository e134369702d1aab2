/*
 * Parses a title detail response into TitleDetailResponse with Gson. Its cache step only casts the
 * parsed object and stores nothing.
 */
package app.title.processor;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import app.titledetail.TitleDetailResponse;
import by.eltafen.android.xcore.source.DataSourceRequest;

public final class TitleResponseProcessor extends AbstractGsonProcessor {
    public TitleResponseProcessor() {
        super(null, TitleDetailResponse.class, null);
    }

    @Override
    public void cache(Context context, DataSourceRequest request, Object obj) {
        TitleDetailResponse value = (TitleDetailResponse) obj;
    }
}
