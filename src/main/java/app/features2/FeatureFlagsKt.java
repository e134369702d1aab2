/*
 * Turns three feature lookups into boolean checks: each method asks FeatureLoader.getFeature for
 * the feature object and returns its isEnabled(), so a feature absent from the session config
 * reports whatever default the loader builds.
 */
package app.features2;

import com.ralrevex.orionandroid.model.cq5.features.InstagramShare;
import com.ralrevex.orionandroid.model.cq5.features.LongPressWithActionMenu;
import com.ralrevex.orionandroid.model.cq5.features.SelsaLiaOnDevice;

public final class FeatureFlagsKt {
    public final static boolean isLongPressWithActionMenuEnabled() {
        return FeatureLoader.getFeature(LongPressWithActionMenu.class).isEnabled();
    }
    public final static boolean isInstagramShareEnabled() {
        return FeatureLoader.getFeature(InstagramShare.class).isEnabled();
    }
    public final static boolean isSelsaLiaOnDeviceEnabled() {
        return FeatureLoader.getFeature(SelsaLiaOnDevice.class).isEnabled();
    }
}
