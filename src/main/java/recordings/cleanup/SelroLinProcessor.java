/*
 * A parser that hands SelroLinItemsResponse.class to its Gson-based superclass. SelroLinLoader
 * names it as its result class.
 */
package recordings.cleanup;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

public final
class SelroLinProcessor extends AbstractGsonProcessor {

    /**
     * SelroLinItemsResponse.class is the type handed to the Gson-based superclass for parsing.
     */
    public
    SelroLinProcessor() {
        super(null, SelroLinItemsResponse.class, null);
    }

    @Override
    public void cache(Context context, by.eltafen.android.xcore.source.DataSourceRequest request, Object object) {
        SelroLinItemsResponse response = (SelroLinItemsResponse) object;
    }
}
