package unnamed;

import android.app.Activity;
import android.content.ContentValues;

import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;
import com.ralrevex.orionandroid.ui.helper.MediaBoxesHelper;

import java.util.List;

/**
 * MediaBoxesHelper.loadBoxesFromCache's worker: reads the stored media boxes in position order off the main thread,
 * then tells the result on the activity's thread whether there are none, one or several.
 */
public final class BoxesCacheLoader implements Runnable {
    private final Activity activity;
    private final MediaBoxesHelper.IMediaBoxesResult result;

    public BoxesCacheLoader(Activity activity, MediaBoxesHelper.IMediaBoxesResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (activity == null || result == null) {
            return;
        }
        final List<ContentValues> boxes = ContentUtils.getEntitiesFromSQL(activity,
                "SELECT * FROM " + DvrMediaBox.TABLE_NAME + " ORDER BY position ASC");
        activity.runOnUiThread(() -> {
            if (boxes == null || boxes.isEmpty()) {
                result.onEmptyBox();
            } else if (boxes.size() == 1) {
                result.onSingleBox(boxes.get(0));
            } else {
                result.onSeveralBoxes(boxes);
            }
        });
    }
}
