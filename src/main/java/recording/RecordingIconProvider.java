package recording;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

import app.metrics.ConfigProvider;
import app.util.CommonExtensionsKt;

/**
 * The recording badge drawable for a recording state, from the configured recording icons. The
 * mapping is the one ConfigValues.forState uses.
 */
public final class RecordingIconProvider {
    public final Context context;
    public final ConfigProvider config;

    public RecordingIconProvider(Context context, ConfigProvider config) {
        this.context = context;
        this.config = config;
    }

    public Drawable getIcon(RecordingState state) {
        ConfigProvider.ConfigValues icons = config.getValues();
        int res;
        if (state == RecordingState.PLANNED) {
            res = icons.getPlanned();
        } else if (state == RecordingState.RECORDED) {
            res = icons.getRecord();
        } else if (state == RecordingState.ONGOING) {
            res = icons.getDefaultRecord();
        } else if (state == RecordingState.PARTIALLY_RECORDED) {
            res = icons.getPartially();
        } else {
            res = icons.getFailed();
        }
        return CommonExtensionsKt.getDrawableCompat(context, res);
    }
}
