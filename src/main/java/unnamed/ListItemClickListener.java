package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.ralrevex.orionandroid.xcore.base.fragment.XAdapterView;
import com.ralrevex.orionandroid.xcore.base.fragment.XRecyclerView;

/**
 * The list click of the xcore list views: hands the clicked row's cursor to the view's
 * onListItemClick.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {

    private final XAdapterView adapterView;
    private final XRecyclerView recyclerView;

    public ListItemClickListener(XAdapterView adapterView) {
        this.adapterView = adapterView;
        this.recyclerView = null;
    }

    public ListItemClickListener(XRecyclerView recyclerView) {
        this.adapterView = null;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapterView != null) {
            adapterView.onListItemClick((Cursor) parent.getItemAtPosition(position), view, position, id);
        } else {
            recyclerView.onListItemClick((Cursor) recyclerView.getListAdapter().getItem(position), view, position, id);
        }
    }
}
