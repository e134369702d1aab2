package unnamed;

import android.database.Cursor;
import android.view.View;

import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;
import com.ralrevex.orionandroid.ui.fragment.TvGuideFilterFragment;
import com.ralrevex.orionandroid.ui.fragment.TvGuideFilterFragment$ITvGuideActionBarClickListener;
import com.ralrevex.orionandroid.ui.tablet.control.TvGuideDateFilterFragment;

/**
 * A day picked in the tablet TV guide's date list (row position = day in the list's range): it
 * becomes the bar's date and the guide is told (with update true: a guess, no file shows the flag).
 */
public final class DateFilterListener implements OnFilterItemSelected {
    private final TvGuideFilterFragment fragment;
    private final TvGuideDateFilterFragment filterFragment;

    public DateFilterListener(TvGuideFilterFragment fragment, TvGuideDateFilterFragment filterFragment) {
        this.fragment = fragment;
        this.filterFragment = filterFragment;
    }

    @Override
    public void onFilterItemSelected(Cursor cursor, View view, int position) {
        final long date = filterFragment.getDates().get(position).getDate().getTime();
        TvGuideFilterFragment.setSelectedDate(fragment, date);
        final Object listener = TvGuideFilterFragment.findResponderByType(fragment, TvGuideFilterFragment$ITvGuideActionBarClickListener.class);
        if (listener != null) {
            ((TvGuideFilterFragment$ITvGuideActionBarClickListener) listener).onDateChanged(date, true);
        }
    }
}
