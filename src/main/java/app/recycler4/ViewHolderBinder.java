package app.recycler4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands out the sticky header view for an adapter position.
 */
public interface ViewHolderBinder {

    View getView(RecyclerView container, int position);
}
