/*
 * Queries the permanent-image request table and turns each row of the returned cursor into a
 * PermanentImageModel, collected in one list that is returned. The cursor is closed on both the
 * normal and the failing path.
 */
package permanent.images;

import app.cursor2.CursorWrapper2;
import app.image.model.PermanentImageModel;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.permanentimageloader.data.entity.PermanentImageRequest;

import java.util.ArrayList;

public final class PermanentImageRequestTask extends ThrowingTask {
    @Override
    public Object executeChecked() {
        final ArrayList<PermanentImageModel> result = new ArrayList<>();

        Query qry = CommonExtensionsKt.query();
        qry.table = PermanentImageRequest.TABLE;

        CursorWrapper2 cursor = qry.first();

        // When first() gives no cursor, the result is an empty list rather than null.
        if (cursor != null) {
            try {
                CommonExtensionsKt.forEachRow(cursor, new PermanentImageRequestTask$executeChecked$1$1(result, cursor));
            } catch (Throwable e) {
                // close the cursor while keeping the original failure as the thrown one
                try {
                    throw e;
                } finally {
                    AppUtils.closeWithSuppressed(cursor, e);
                }
            }
            // Reached only when forEachRow finished; on failure the finally block above already
            // closed the cursor and the throwable propagates, so it is never closed twice.
            AppUtils.closeWithSuppressed(cursor, null);
        }

        return result;
    }
}
