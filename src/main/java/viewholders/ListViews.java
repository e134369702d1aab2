/*
 * Holds the RecyclerView passed to the constructor as a final field.
 */
package viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListViews {
    public final RecyclerView list;

    public ListViews(View root, RecyclerView list) {
        this.list = list;
    }
}
