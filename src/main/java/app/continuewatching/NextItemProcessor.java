/*
 * Gson processor set up with EmptyEntity as its entity class and NextItemResponse as its response
 * class. cache casts the parsed data to NextItemResponse, so data of any other type fails there
 * with a ClassCastException.
 */
package app.continuewatching;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import com.ralrevex.orionandroid.dbentities.EmptyEntity;

public final class NextItemProcessor extends AbstractGsonProcessor {
    public NextItemProcessor() {
        super(EmptyEntity.class, NextItemResponse.class);
    }

    @Override
    public void cache(final Context context,
                  final by.eltafen.android.xcore.source.DataSourceRequest request,
                  final Object data) {
        NextItemResponse response = (NextItemResponse) data;
    }
}
