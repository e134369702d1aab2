/*
 * A task that always fails: executing it throws a CastException carrying the
 * casting-video-not-available error code and never returns a value.
 */
package app.chromecast;

import com.ralrevex.orionandroid.ui.playernew.CastException;

import app.license.error.CastingErrorCode;
import app.task.ThrowingTask;

public final class CastingNotAvailableCommand extends ThrowingTask {
    @Override
    public Object executeChecked() throws CastException {
        throw new CastException(CastingErrorCode.CASTING_VIDEO_NOT_AVAILABLE.getErrorCode());
    }
}
