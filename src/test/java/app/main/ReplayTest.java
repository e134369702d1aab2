package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import org.junit.Test;


import java.util.ArrayList;

/** The replay catalogue from the app's start: sign in, the drawer's "On demand" page, its Replay tab. */
public class ReplayTest extends AppStart {

    /** The catalogue lists the replay service's programmes (all dates, the picker's first entry). */
    @Test
    public void replayCatalogueListsTheProgrammes() throws Exception {
        FragmentActivity main = signedInMain();
        openPage(main, "On demand");
        idleUntil(() -> shows(main.findViewById(R.id.programsList), "Early News"));
        assertTrue("the replay catalogue does not list Early News", shows(main.findViewById(R.id.programsList), "Early News"));
        main.findViewById(R.id.programsList).requestLayout();
        show(main.getWindow().getDecorView());
        assertTrue("the programme title is not readable on its ground", readable(main.findViewById(R.id.programsList), "Early News"));
    }

    /** The date picker lists the dates; picking "Yesterday" lists yesterday's programme and not the one of two days ago. */
    @Test
    public void replayDatePickListsThatDaysProgrammes() throws Exception {
        FragmentActivity main = signedInMain();
        openPage(main, "On demand");
        idleUntil(() -> shows(main.findViewById(R.id.programsList), "Breakfast Show"));
        main.findViewById(R.id.pickerDateFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertNotNull("the date picker opens no popup", popup);
        View dates = popup.getContentView();
        layOut(dates, 1400);
        ArrayList<View> found = new ArrayList<>();
        dates.findViewsWithText(found, main.getString(R.string.REPLAY_TV_FILTER_SORT_BY_YESTERDAY), View.FIND_VIEWS_WITH_TEXT);
        assertTrue("the date picker shows no dates", !found.isEmpty());
        ((View) found.get(0).getParent()).performClick();
        idleUntil(() -> !shows(main.findViewById(R.id.programsList), "Breakfast Show"));
        assertTrue(shows(main.findViewById(R.id.programsList), "Early News"));
        assertTrue(!shows(main.findViewById(R.id.programsList), "Breakfast Show"));
    }

    /** The network and genre pickers: picking "Two" lists that channel's programmes only, then picking "News" (none on Two) lists none. */
    @Test
    public void replayNetworkAndGenrePicksFilterTheProgrammes() throws Exception {
        FragmentActivity main = signedInMain();
        openPage(main, "On demand");
        idleUntil(() -> shows(main.findViewById(R.id.programsList), "Early News"));
        pick(main, R.id.pickerChannelFilter, "Two");
        idleUntil(() -> !shows(main.findViewById(R.id.programsList), "Early News"));
        assertTrue(shows(main.findViewById(R.id.programsList), "Night Film"));
        assertTrue(!shows(main.findViewById(R.id.programsList), "Early News"));
        pick(main, R.id.pickerGenresFilter, "News");
        idleUntil(() -> main.findViewById(R.id.noResultMessage).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.noResultMessage).getVisibility());
    }

    /** The sort dialog: picking A-Z and OK lists the programmes by name (the stand-in's popularity order has Early News first). */
    @Test
    public void replaySortPickOrdersTheProgrammes() throws Exception {
        FragmentActivity main = signedInMain();
        openPage(main, "On demand");
        idleUntil(() -> shows(main.findViewById(R.id.programsList), "Afternoon Film"));
        RecyclerView list = main.findViewById(R.id.programsList);
        assertTrue(position(list, "Early News") < position(list, "Afternoon Film"));
        main.findViewById(R.id.moreSortActionsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.guide.ui.DrateRenFilterDialog dialog = null;
        for (androidx.fragment.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            dialog = dialog != null ? dialog : filterDialog(page);
        }
        assertNotNull("the sort button opens no dialog", dialog);
        pick(dialog.getDialog().getWindow().getDecorView(), R.id.sortingPickerFilter, main.getString(R.string.REPLAY_TV_SORT_A_Z));
        dialog.primaryButton.performClick();
        idleUntil(() -> position(list, "Afternoon Film") >= 0 && position(list, "Afternoon Film") < position(list, "Early News"));
        assertTrue(position(list, "Afternoon Film") < position(list, "Breakfast Show"));
        assertTrue(position(list, "Breakfast Show") < position(list, "Early News"));
    }

    private static app.guide.ui.DrateRenFilterDialog filterDialog(androidx.fragment.app.Fragment fragment) {
        if (fragment instanceof app.guide.ui.DrateRenFilterDialog) {
            return (app.guide.ui.DrateRenFilterDialog) fragment;
        }
        for (androidx.fragment.app.Fragment child : fragment.getChildFragmentManager().getFragments()) {
            app.guide.ui.DrateRenFilterDialog found = filterDialog(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
