package app.recycler;

import android.view.View;

/**
 * The position comes from the holder, and ItemViewHolder never passes NO_POSITION.
 */
public interface ItemClickListener {
    void onItemClick(View v, int p);
}
