package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralrevex.orionandroid.ui.home.HomeAdapter;
import com.ralrevex.orionandroid.ui.tablet.home.MergedItems;

/** A tap on a MergedItems row goes to the config the row comes from, at its place in that config's list. */
public final class MergedItemsClickListener implements AdapterView.OnItemClickListener {

    private final MergedItems view;
    private final HomeAdapter adapter;

    public MergedItemsClickListener(MergedItems view, HomeAdapter adapter) {
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        adapter.getItem(position).performClick(itemView, adapter.getRealPosition(position));
    }
}
