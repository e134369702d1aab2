/*
 * Helps the seek dialog. It logs a "seek" event under the given context and computes a vertical
 * offset from the seek bar's screen position minus a margin resource.
 */
package app.player.controls;

import android.content.Context;
import android.widget.SeekBar;

import app.activity.ActivityAccess;
import app.logging.EventLogger;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;

public class SeekDialogHelper {
    public final ff0.c_2<ActivityAccess> analytics = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final Context context;

    public SeekDialogHelper(Context context) {
        this.context = context;
    }

    public void logSeekEvent() {
        EventLogger.log(this.context, "seek");
    }

    /**
     * Example: a bar top at screen y 900 and a 40 px margin give 860. A bar closer to the top than
     * the margin gives a negative value.
     */
    public final int computeTooltipOffset(SeekBar seekBar) {
        int bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.player_seek_dialog_bottom_margin);
        return CommonExtensionsKt.getLocationOnScreen(seekBar).y - bottomMargin;
    }
}
