package app.rent.processing;

import android.content.Context;

import app.rent.model.RentItemsResponse;
import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * Parses the goScreen rentals feed into a RentItemsResponse; nothing is cached, RentItemsRepository
 * hands the response on.
 */
public final class RentItemsProcessor extends AbstractGsonProcessor {
    public RentItemsProcessor() {
        super(null, RentItemsResponse.class, null);
    }

    @Override
    public void cache(Context context, DataSourceRequest request, Object data) {
    }
}
