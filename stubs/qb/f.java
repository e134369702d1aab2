// Stands in for material's EdgeTreatment under its obfuscated name (qb.f): V is getEdgePath, drawn on the path wrapper qb.m.
package qb;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public class f extends EdgeTreatment {
    public void V(float length, float center, float interpolation, m shapePath) {
        shapePath.B(length, 0);
    }

    @Override
    public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        V(length, center, interpolation, new m(shapePath));
    }
}
