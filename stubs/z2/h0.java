// Stands in for androidx.recyclerview.widget.SnapHelper under its obfuscated name (z2.h0):
// Z is calculateDistanceToFinalSnap; hands on to androidx's SnapHelper.
package z2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public abstract class h0 extends SnapHelper {
    public final int[] Z(RecyclerView.LayoutManager layoutManager, View targetView) {
        return calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
