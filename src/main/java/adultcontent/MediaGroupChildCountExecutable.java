/*
 * Turns an item description into a child count in two steps. It loads the item's media group with
 * MediaGroupLoader, then counts its children with MediaGroupChildCountQuery.
 */
package adultcontent;

import app.quamerio.MediaGroupLoader;
import functional.ResultUtils;
import app.kotlin.internal.Intrinsics;
import app.task.ThrowingTask;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;

public final class MediaGroupChildCountExecutable extends ThrowingTask {
    public final ItemDescription itemDescription;

    @Override
    public Object executeChecked() {
        Object obj;
        try {
            MediaGroupDescription mediaGroupDescription = (MediaGroupDescription) new MediaGroupLoader(itemDescription).execute();

            obj = Integer.valueOf(((Number) new MediaGroupChildCountQuery(mediaGroupDescription).execute()).intValue());
        } catch (Throwable th) {
            // Any throwable from either step, including a failed cast, becomes a failure value
            // here.
            obj = AppUtils.createFailure(th);
        }
        // A failure is reported as 0, the same value a group with no children gives.
        return (Integer) (obj instanceof ResultUtils.Failure ? Integer.valueOf(0) : obj);
    }

    public MediaGroupChildCountExecutable(ItemDescription itemDescription) {
        Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");
        this.itemDescription = itemDescription;
    }
}
