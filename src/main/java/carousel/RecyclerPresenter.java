/*
 * Keeps a RecyclerView given at construction and implements PositionSetter with a setPosition that
 * changes nothing.
 */
package carousel;

import androidx.recyclerview.widget.RecyclerView;

import editmode.PositionSetter;

public class RecyclerPresenter implements PositionSetter {
    public final RecyclerView recyclerView;

    public RecyclerPresenter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void setPosition(int position) {
    }
}
