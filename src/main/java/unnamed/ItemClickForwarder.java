package unnamed;

import android.database.Cursor;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.AdapterView;

import com.ralrevex.orionandroid.xcore.base.fragment.XRecyclerView;

/**
 * A tap on a RecyclerView row of XRecyclerView (RecyclerItemClickListener passes no parent): the
 * row's cursor from the adapter goes to the view's onListItemClick.
 */
public final class ItemClickForwarder implements AdapterView.OnItemClickListener {

    private final XRecyclerView owner;
    private final SimpleCursorAdapter adapter;

    public ItemClickForwarder(XRecyclerView owner, SimpleCursorAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.onListItemClick((Cursor) adapter.getItem(position), view, position, id);
    }
}
