// Stands in for material's ShapeAppearanceModel under its obfuscated name (qb.j).
package qb;

import com.google.android.material.shape.ShapeAppearanceModel;

public class j extends ShapeAppearanceModel {
}
