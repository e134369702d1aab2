package unnamed;

import android.content.Context;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.xcore.impl.processor.ListingProcessor;

/**
 * What ListingProcessor writes one station's listings with: the open connection inside its
 * transaction, the request, the database helper and the context.
 */
public final class ListingWriteSession {

    public final ListingProcessor processor;
    public final IDBConnection connection;
    public final DataSourceRequest request;
    public final DBHelper dbHelper;
    public final Context context;

    public ListingWriteSession(ListingProcessor processor, IDBConnection connection, DataSourceRequest request, DBHelper dbHelper, Context context) {
        this.processor = processor;
        this.connection = connection;
        this.request = request;
        this.dbHelper = dbHelper;
        this.context = context;
    }
}
