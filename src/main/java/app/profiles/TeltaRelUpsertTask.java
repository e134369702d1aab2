/*
 * Saves a profile's options to the TeltaRel table as an upsert keyed by customer_id and
 * profile_id. The options become ContentValues, a query counts the matching rows, and the task
 * then updates them or inserts a new row.
 */
package app.profiles;

import android.content.ContentValues;

import app.database.SqlDatabase;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import com.ralrevex.orionandroid.dbentities.vp.TeltaRel;
import com.ralrevex.orionandroid.xcore.impl.model.TeltaRelOptions;
import com.ralrevex.orionandroid.xcore.impl.model.TeltaRelOptionsKt;
import kotlin.Unit;

public final class TeltaRelUpsertTask extends ThrowingTask {
    public final String customerId;
    public final String profileId;
    public final TeltaRelOptions options;

    public TeltaRelUpsertTask(String customerId, String profileId,
                                    TeltaRelOptions teltaRelOptions) {
        rf0.Intrinsics.C(customerId, "customerId");
        rf0.Intrinsics.C(profileId, "profileId");
        // All three arguments are checked before any field is set.
        rf0.Intrinsics.C(teltaRelOptions, "teltaRelOptions");
        this.customerId = customerId;
        this.profileId = profileId;
        this.options = teltaRelOptions;
    }

    @Override
    public Object executeChecked() {
        ContentValues values =
            TeltaRelOptionsKt.toContentValues(this.options);
        Query query = CursorUtils.newQuery();
        query.table = TeltaRel.TABLE;
        query.selection = "customer_id = ? AND profile_id = ?";
        query.selectionArgs(this.customerId, this.profileId);

        // Any match count above zero updates every row with that key pair.
        if (query.size() > 0) {
            CursorUtils.getWritableDatabase().update(TeltaRel.TABLE, values,
                "customer_id = ? AND profile_id = ?",
                new String[]{this.customerId, this.profileId});
        } else {
            SqlDatabase database = CursorUtils.getWritableDatabase();
            // The key columns are added only for an insert; an update writes the option columns
            // alone.
            values.put("profile_id",
                this.profileId);
            values.put("customer_id",
                this.customerId);
            database.insert(TeltaRel.TABLE, values);
        }

        return Unit.INSTANCE;
    }
}
