/*
 * Supplies the WakeOnLan feature settings from FeatureLoader; BoxWakeUpManager builds its settings
 * field from INSTANCE and reads the timeout from them.
 */
package app.dvr.box;

import app.features2.FeatureLoader;
import com.ralrevex.orionandroid.model.cq5.features.WakeOnLan;
import kotlin.jvm.functions.Function0;

public final class WakeOnLanProvider extends rf0.Lambda implements Function0 {
    public static final WakeOnLanProvider INSTANCE = new WakeOnLanProvider();

    public WakeOnLanProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return FeatureLoader.getFeature(WakeOnLan.class);
    }
}
