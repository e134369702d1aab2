/*
 * Runs an unfiltered DvrBoxesQueryTask, which includes the sync check, then notifies the media box
 * URI so its observers learn the table may have changed.
 */
package app.dvr.boxes;

import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;

import kotlin.Unit;

public final class DvrBoxesRefreshTask extends ThrowingTask {
    @Override
    public Object executeChecked() {
        new DvrBoxesQueryTask(new DvrBoxFilter[0]).execute();
        CursorUtils.notifyUriChanged(DvrMediaBox.URI);
        return Unit.INSTANCE;
    }
}
