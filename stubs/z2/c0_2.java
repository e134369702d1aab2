// Stands in for androidx.recyclerview.widget.PagerSnapHelper under its obfuscated name (z2.c0_2); I is attachToRecyclerView.
package z2;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class c0_2 extends PagerSnapHelper {
    public void I(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
