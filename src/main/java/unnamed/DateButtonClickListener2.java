package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.TvGuideFilterFragment;
import com.ralrevex.orionandroid.ui.fragment.TvGuideFilterFragment$ITvGuideActionBarClickListener;

/**
 * The view type button of the tablet TV guide's filter bar: it shows the other view's icon (and is
 * activated in list view), so a tap switches to that view and the guide is told.
 */
public final class DateButtonClickListener2 implements View.OnClickListener {
    private final TvGuideFilterFragment fragment;

    public DateButtonClickListener2(TvGuideFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final int viewType = TvGuideFilterFragment.getViewTypeButton(fragment).isActivated()
                ? TvGuideFilterFragment$ITvGuideActionBarClickListener.VIEW_TYPE_GRID
                : TvGuideFilterFragment$ITvGuideActionBarClickListener.VIEW_TYPE_LIST;
        fragment.toggleButton(viewType);
        final Object listener = TvGuideFilterFragment.findResponderByType(fragment, TvGuideFilterFragment$ITvGuideActionBarClickListener.class);
        if (listener != null) {
            ((TvGuideFilterFragment$ITvGuideActionBarClickListener) listener).onViewTypeChanged(viewType);
        }
    }
}
