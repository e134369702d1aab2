/*
 * Reads the row the cursor currently points at into a CustomerOptIns and appends it to the list it
 * shares with OptInsCursorReader. It is invoked for each row that forEachRow visits.
 */
package personalization.optins;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.personalization.CustomerOptInsEntity;
import com.ralrevex.orionandroid.model.websession.CustomerOptIns;

import java.util.ArrayList;

import app.kotlin.internal.k;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OptInsRowReader extends k implements Function0 {
    /**
     * Created and owned by OptInsCursorReader, which returns this same list after all rows are
     * read.
     */
    public final ArrayList optIns;
    public final Cursor rows;

    @Override
    public Object invoke() {
        ArrayList<CustomerOptIns> list = this.optIns;
        Boolean isEnabled = CommonExtensionsKt.getNullableBooleanByName(rows, CustomerOptInsEntity.ENABLED);
        String optInType = CommonExtensionsKt.getNullableStringByName(rows, CustomerOptInsEntity.OPT_IN_TYPE);
        // A missing type becomes "", so the type is never null. The enabled and lastModified
        // values stay null when their columns are null.
        if (optInType == null) {
            optInType = "";
        }
        Long lastModified = CommonExtensionsKt.getNullableLongByName(rows, CustomerOptInsEntity.LAST_MODIFIED);
        CustomerOptIns optIn = new CustomerOptIns(isEnabled, optInType, lastModified);
        list.add(optIn);
        return Unit.INSTANCE;
    }

    public OptInsRowReader(ArrayList arrayList, Cursor cursor) {
        super(0);
        this.optIns = arrayList;
        this.rows = cursor;
    }
}
