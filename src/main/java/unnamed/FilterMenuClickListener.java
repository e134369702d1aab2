package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.fragment.TvGuideFilterFragment;

/** The menu button in the tablet TV guide's filter bar: opens the sliding menu, or closes it when open. */
public final class FilterMenuClickListener implements View.OnClickListener {
    private final TvGuideFilterFragment fragment;

    public FilterMenuClickListener(TvGuideFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Object activity = fragment.getActivity();
        if (activity instanceof BaseMenuActivity) {
            ((BaseMenuActivity) activity).toggle();
        }
    }
}
