package app.fab;

import android.view.View;

/**
 * A floating action button's view with the rotation it was last drawn at (ProgressAttachListener
 * compares it before each frame).
 */
public class FabHost {
    public final View view;
    public float rotation;

    public FabHost(View view) {
        this.view = view;
        this.rotation = view.getRotation();
    }

    /** A rotation off the right angles draws through a hardware layer, so the shadow turns with the button. */
    public void updateRotation() {
        int layerType = rotation % 90.0f != 0.0f ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        if (view.getLayerType() != layerType) {
            view.setLayerType(layerType, null);
        }
    }
}
