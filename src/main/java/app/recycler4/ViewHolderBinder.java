package app.recycler4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives the sticky header view for a row of the list.
 */
public interface ViewHolderBinder {
    View getView(RecyclerView container, int position);
}
