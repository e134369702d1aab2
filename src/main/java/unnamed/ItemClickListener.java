package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralrevex.orionandroid.ui.home.HomeAdapter;
import com.ralrevex.orionandroid.ui.home.PhoneHomeFragment;

/** A tap on a phone home row goes to the section that owns the row, at the row's place in that section. */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final PhoneHomeFragment fragment;

    public ItemClickListener(PhoneHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeAdapter adapter = PhoneHomeFragment.getHomeAdapter(fragment);
        if (adapter != null) {
            adapter.getItem(position).performClick(view, adapter.getRealPosition(position));
        }
    }
}
