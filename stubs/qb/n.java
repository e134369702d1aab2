// Stands in for material's Shapeable under its obfuscated name (qb.n): a drawable or view that takes a shape
// appearance model.
package qb;

import com.google.android.material.shape.Shapeable;

public interface n extends Shapeable {
}
