package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.search.ITabsActivity;
import com.ralrevex.orionandroid.ui.fragment.search.section.AllSearchFragment;

/** "More" on the last row of a search type group: opens that type's tab (the type is the view's tag). */
public final class AllSearchAdapterListener implements View.OnClickListener {

    private final AllSearchFragment fragment;

    public AllSearchAdapterListener(AllSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ITabsActivity tabs = (ITabsActivity) AllSearchFragment.findResponder(fragment, ITabsActivity.class);
        if (tabs != null) {
            tabs.changeTab((String) view.getTag());
        }
    }
}
