// Lottie's renamed layer model (com.airbnb.lottie.model.layer.Layer): holds the served library's layer;
// describe is the layer's indented dump.
package layers;

import com.airbnb.lottie.model.layer.Layer;

public class AnimationLayer {
    public final Layer layer;

    public AnimationLayer(Layer layer) {
        this.layer = layer;
    }

    public String describe(String prefix) {
        return layer.toString(prefix);
    }
}
