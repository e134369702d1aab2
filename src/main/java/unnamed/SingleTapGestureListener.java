package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralrevex.orionandroid.xcore.base.fragment.XRecyclerView;

/**
 * The gesture detector of RecyclerItemClickListener: a single tap counts as a row click.
 */
public final class SingleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final XRecyclerView.RecyclerItemClickListener owner;

    public SingleTapGestureListener(XRecyclerView.RecyclerItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
