// Stands in for material's R.styleable under the obfuscated name wa.b_2: x = TextAppearance.
package wa;

public final class b_2 {
    private b_2() {
    }

    public static final int[] x = com.google.android.material.R.styleable.TextAppearance;
}
