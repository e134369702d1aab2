package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.expandablerecyclerview.ExpandableRecyclerAdapter;

/**
 * Tap on a group row of an expandable list with a header: opens that group and closes the
 * others, or closes it when it is open.
 */
public class HeaderExpandClickListener implements View.OnClickListener {

    private final ExpandableRecyclerAdapter<?> adapter;
    private final ExpandableRecyclerAdapter.DataHolder dataHolder;

    public HeaderExpandClickListener(ExpandableRecyclerAdapter<?> adapter, ExpandableRecyclerAdapter.DataHolder dataHolder) {
        this.adapter = adapter;
        this.dataHolder = dataHolder;
    }

    @Override
    public void onClick(View view) {
        adapter.toggle(dataHolder);
    }
}
