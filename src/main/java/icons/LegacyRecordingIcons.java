package icons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ralrevex.orionandroid.model.recordings.LegacyRecordingStatus;

import app.metrics.ConfigProvider;
import app.util.CommonExtensionsKt;

/**
 * The recording badge drawable for a legacy recording status string, from the configured
 * recording icons. An empty or unknown status has no badge.
 */
public final class LegacyRecordingIcons {
    public final Context context;
    public final ConfigProvider config;

    public LegacyRecordingIcons(Context context, ConfigProvider config) {
        this.context = context;
        this.config = config;
    }

    public Drawable getIcon(String status) {
        ConfigProvider.ConfigValues icons = config.getValues();
        switch (LegacyRecordingStatus.safeValueOf(status)) {
            case ONGOING:
                return CommonExtensionsKt.getDrawableCompat(context, icons.getDefaultRecord());
            case PARTIALLY_RECORDED:
                return CommonExtensionsKt.getDrawableCompat(context, icons.getPartially());
            case PLANNED:
                return CommonExtensionsKt.getDrawableCompat(context, icons.getPlanned());
            case RECORDED:
                return CommonExtensionsKt.getDrawableCompat(context, icons.getRecord());
            case FAILED:
                return CommonExtensionsKt.getDrawableCompat(context, icons.getFailed());
            default:
                return null;
        }
    }
}
