package adapter;

import androidx.recyclerview.widget.RecyclerView;

/** The base of the app's list adapters: a RecyclerView adapter whose subclasses make their own holders. */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
}
