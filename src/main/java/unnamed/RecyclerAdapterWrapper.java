package unnamed;

import android.database.Cursor;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.xcore.base.fragment.XRecyclerView;

/**
 * Shows the rows of XRecyclerView's cursor adapter in its RecyclerView: the cursor adapter makes
 * and binds each row view.
 */
public final class RecyclerAdapterWrapper extends RecyclerView.Adapter<RecyclerAdapterWrapper.RowHolder> {

    private final XRecyclerView owner;
    private final SimpleCursorAdapter adapter;

    public RecyclerAdapterWrapper(XRecyclerView owner, SimpleCursorAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
        setHasStableIds(true);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(adapter.newView(owner.getContext(), adapter.getCursor(), parent));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Cursor cursor = adapter.getCursor();
        if (cursor != null && cursor.moveToPosition(position)) {
            adapter.bindView(holder.itemView, owner.getContext(), cursor);
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getCount();
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    static final class RowHolder extends RecyclerView.ViewHolder {

        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
