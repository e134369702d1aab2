// The app's name for androidx.core.view.WindowInsetsCompat: I, Z and B are the system window
// insets at the bottom, left and right.
package c2;

import androidx.core.view.WindowInsetsCompat;

public class x_2 {
    public final WindowInsetsCompat insets;

    public x_2(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public int I() {
        return insets.getSystemWindowInsetBottom();
    }

    public int Z() {
        return insets.getSystemWindowInsetLeft();
    }

    public int B() {
        return insets.getSystemWindowInsetRight();
    }
}
