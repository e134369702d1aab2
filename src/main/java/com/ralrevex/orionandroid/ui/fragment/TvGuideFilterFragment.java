/*
 * Tablet TV guide header with a date picker, a genre filter, a list/grid toggle and an optional
 * cast button. Genre picks are passed to the first responder that implements
 * TvGuideFilterFragment$ITvGuideActionBarClickListener, found through findFirstResponderFor. The
 * fragment keeps the selected date, genre name and genre id itself. getCurrentDate falls back to
 * the start of today in server time when no date has been picked, and onUpdateDate rewrites the
 * date label and stores the date. The cast button is registered in onViewCreated and removed in
 * onDestroyView.
 */
package com.ralrevex.orionandroid.ui.fragment;

import android.database.Cursor;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.extensions.CalendarKt;
import com.ralrevex.orionandroid.model.date.DateHelper;
import com.ralrevex.orionandroid.ui.epg.base.cursors.CategoryCursor;
import com.ralrevex.orionandroid.ui.tablet.TabletHeaderViewBuilder;
import com.ralrevex.orionandroid.ui.tablet.control.FilterListFragment;
import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl;
import com.ralrevex.orionandroid.ui.tablet.control.TvGuideDateFilterFragment;
import com.ralrevex.orionandroid.ui.tablet.control.TvGuideGenreFilterFragment;
import com.ralrevex.orionandroid.ui.tablet.watchtv.WatchTvFilterFragment;
import com.ralrevex.orionandroid.utils.DateUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

import java.util.Calendar;

import org.apache.commons.lang3.time.internal.FastDateFormat;

import unnamed.DateButtonClickListener2;
import unnamed.DateChangeListener;
import unnamed.DateFilterListener;
import unnamed.FilterMenuClickListener;

public class TvGuideFilterFragment extends WatchTvFilterFragment {
    public static final int RES_LAYOUT_AB = R.layout.fr_tab_epg_filter;

    private String genreName;
    /**
     * Written and read only through the setters and getters below.
     */
    private Long genresIds;
    private Long selectedDate;
    /**
     * Null before onViewCreated; toggleButton skips it until then.
     */
    private ImageButton viewTypeButton;
    /**
     * Created on first use in onUpdateDate and reused afterwards.
     */
    private FastDateFormat dateFormat = null;

    public static ImageButton getViewTypeButton(TvGuideFilterFragment fragment) {
        return fragment.viewTypeButton;
    }

    public static Long setSelectedDate(TvGuideFilterFragment fragment, Long date) {
        fragment.selectedDate = date;
        return date;
    }

    /**
     * Both static lookups delegate to findFirstResponderFor with the given class.
     */
    public static Object findResponderByType(TvGuideFilterFragment fragment, Class type) {
        return fragment.findFirstResponderFor(type);
    }

    public static Object findResponderByClass(TvGuideFilterFragment fragment, Class cls) {
        return fragment.findFirstResponderFor(cls);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        TvGuideDateFilterFragment filterFragment = new TvGuideDateFilterFragment();

        // The date panel is anchored below the date label and hosted in epg_filter_container
        // through the child fragment manager.
        final DateFilterListener dateFilterListener = new DateFilterListener(this, filterFragment);
        final DateChangeListener dateChangeListener = new DateChangeListener(this);
        View openListDateView = view.findViewById(R.id.epg_filter_date);
        ViewGroup panelPlace = (ViewGroup) view.findViewById(R.id.epg_filter_container);
        TabletListFilterControl.createBottomOfViewCenter(openListDateView, filterFragment, getChildFragmentManager(), panelPlace, dateChangeListener, dateFilterListener);

        TabletHeaderViewBuilder headerViewBuilder = new TabletHeaderViewBuilder(view);
        headerViewBuilder.setTitle(getPageTitle()).setVisibilityBtnMenu(View.VISIBLE).setMenuBtn(new FilterMenuClickListener(this));

        viewTypeButton = (ImageButton) view.findViewById(R.id.epg_filter_view_type);
        viewTypeButton.setOnClickListener(new DateButtonClickListener2(this));

        // The initial icon follows the stored grid-or-list preference.
        if (PreferenceUtils.isGridDefault()) {
            toggleButton(TvGuideFilterFragment$ITvGuideActionBarClickListener.VIEW_TYPE_GRID);
        } else {
            toggleButton(TvGuideFilterFragment$ITvGuideActionBarClickListener.VIEW_TYPE_LIST);
        }

        // The button registered here is removed in onDestroyView, which looks it up by the same
        // id.
        if (VersionUtils.isChromecastEnabled()) {
            View chromecastButton = view.findViewById(R.id.epg_filter_chromecast_button);
            ChromeCastHelper chromeCastHelper = ChromeCastHelper.get(ContextHolder.get());
            chromeCastHelper.initButton(chromecastButton, null);
        }
    }
    
    @Override
    public void onDestroyView() {
        // Unregisters the cast button while the view still exists and before super tears the view
        // down.
        if (VersionUtils.isChromecastEnabled()) {
            View view = getView();
            if (view == null) { return; }
            View chromecastButton = view.findViewById(R.id.epg_filter_chromecast_button);
            ChromeCastHelper chromeCastHelper = ChromeCastHelper.get(ContextHolder.get());
            chromeCastHelper.removeButton(chromecastButton);
        }
        super.onDestroyView();
    }


    @Override
    protected String getPageTitle() {
        return getString(R.string.ListingsListings);
    }

    public Long getmGenresIds() {
        return genresIds;
    }

    public String getCurrentGenreName() {
        return genreName;
    }

    public void setmCurrentGenre(String genreName) {
        this.genreName = genreName;
    }

    public void setmGenresIds(Long genresIds) {
        this.genresIds = genresIds;
    }

    /**
     * Returns the picked date if one exists, otherwise midnight of the current server day.
     */
    public Long getCurrentDate() {
        Long date;
        if (selectedDate != null) {
            date = selectedDate;
        } else {
            Calendar calendar = DateUtils.getCalendar();
            calendar.setTimeInMillis(ServerTimeUtils.getServerTime());
            // Hour, minute, second and millisecond are zeroed in the DateUtils calendar. For example, server
            // time 14:35:20 becomes 00:00:00 of that day.
            CalendarKt.resetToStartOfDay(calendar);
            date = calendar.getTimeInMillis();
        }
        return date;
    }

    @Override
    public int getViewLayout() {
        return RES_LAYOUT_AB;
    }

    /**
     * The icon shows the mode the button switches to: list mode shows the grid icon, activated,
     * and grid mode shows the list icon, not activated. Other values leave the button unchanged.
     */
    public void toggleButton(int currentViewType) {
        if (viewTypeButton != null) {
            switch (currentViewType) {
                case TvGuideFilterFragment$ITvGuideActionBarClickListener.VIEW_TYPE_LIST:
                    viewTypeButton.setImageResource(R.drawable.btn_epg_grid);
                    viewTypeButton.setActivated(true);
                    break;
                case TvGuideFilterFragment$ITvGuideActionBarClickListener.VIEW_TYPE_GRID:
                    viewTypeButton.setImageResource(R.drawable.btn_epg_list);
                    viewTypeButton.setActivated(false);
                    break;
            }
        }
    }

    @Override
    public void onFilterItemSelected(Cursor cursor, View v, int position) {
        // With no responder, nothing is reported. Position 0 reports genre id 0 and a null name.
        // Other rows report the row's real id (0 when null) and its title, and report nothing if
        // the cursor cannot move to that row.
        TvGuideFilterFragment$ITvGuideActionBarClickListener listener = findFirstResponderFor(TvGuideFilterFragment$ITvGuideActionBarClickListener.class);
        if (listener != null) {
            if (position == 0) {
                listener.onGenreChanged(0L, null);
            } else {
                CategoryCursor categoryCursor = new CategoryCursor(cursor);
                if (categoryCursor.moveToPosition(position)) {
                    Long id = categoryCursor.getRealId();
                    listener.onGenreChanged(id == null ? 0L : id, categoryCursor.getTitle());
                }
            }
        }
    }

    @Override
    public String getTitle(Cursor cursor, int position) {
        CategoryCursor categoryCursor = new CategoryCursor(cursor);
        // The move result is not checked, so the title comes from wherever the cursor lands.
        categoryCursor.moveToPosition(position);
        return categoryCursor.getTitle();
    }

    @Override
    protected FilterListFragment initGenreFilterFragment() {
        return new TvGuideGenreFilterFragment();
    }

    /**
     * Returns early, leaving selectedDate unchanged, when there is no activity, no view or no date
     * label.
     */
    public void onUpdateDate(long date) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        View view = getView();
        if (view == null) {
            return;
        }

        TextView openListDateView = (TextView) view.findViewById(R.id.epg_filter_date);
        if (openListDateView == null) {
            return;
        }

        // The label is marked selected for any date other than today.
        if (DateHelper.isToday(date)) {
            openListDateView.setSelected(false);
        } else {
            openListDateView.setSelected(true);
        }

        if (dateFormat == null) {
            dateFormat = TimeFormatUtils.getBaseFullDayAndMonthFormat();
        }
        String commonDate = DateHelper.getCommonDate(activity, date);
        // The relative name from DateHelper is preferred; when it is empty, the full day-and-month
        // format is used.
        if (StringUtil.isEmpty(commonDate)) {
            openListDateView.setText(dateFormat.format(date));
        } else {
            openListDateView.setText(commonDate);
        }

        // Stored last, so getCurrentDate returns this date afterwards.
        selectedDate = date;
    }
}
