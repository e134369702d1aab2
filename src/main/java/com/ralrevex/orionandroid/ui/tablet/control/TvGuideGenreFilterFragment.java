/*
 * Genre filter for the TV guide. Its SQL depends on a TvGuideFragment found through
 * findFirstResponderFor. When that fragment gives a list of genres, the query is
 * GRID_CATEGORIES_SQL with a quoted id list. Otherwise it is TABLET_LIST_SQL, filled with the
 * start time and a quoted station list. A local broadcast receiver for "ListingUpdated" is
 * registered in onResume and removed in onPause. The "all genres" row is reduced to two columns.
 */
package com.ralrevex.orionandroid.ui.tablet.control;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.epg.base.cursors.CategoryCursor;
import com.ralrevex.orionandroid.ui.fragment.TvGuideFragment;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;

import java.util.List;
import java.util.Set;

import unnamed.ListingUpdateReceiver2;

public class TvGuideGenreFilterFragment extends WatchTvGenreFilterFragment {
	
    /**
     * A quoted single space, returned in place of a list when the guide has no genre or station
     * set.
     */
    public static final String BASE_SQL = "' '";
	
	@Override
	public String getSQLQuery() {
	    String query = null;
	    String categories = getCategories();
	    // Null, empty or BASE_SQL categories fall through to the station query. For genres {3, 7}
	    // the value is '3', '7' and goes into GRID_CATEGORIES_SQL.
	    if (!StringUtil.isEmpty(categories) && !categories.equals(BASE_SQL)) {
	        query = String.format(CategoryCursor.GRID_CATEGORIES_SQL, categories);
	    } else {
	    	String stations = getStations();
	    	long time = getStartTime();
        	query = String.format(CategoryCursor.TABLET_LIST_SQL, String.valueOf(time), stations);
        
	    }
        return query;
    }
	
	/**
	 * Registered only between onResume and onPause.
	 */
	private BroadcastReceiver listingReceiver = new ListingUpdateReceiver2(this);
	    
	@Override
	public void onResume() {
		super.onResume();
		FragmentActivity activity = getActivity();
        if (activity != null) {
			IntentFilter filter = new IntentFilter("ListingUpdated");
			// Each register in onResume is undone in onPause, and both steps are skipped when
			// there is no activity.
			LocalBroadcastManager.getInstance(activity).registerReceiver(listingReceiver, filter);
        }
	}
	
	@Override
	public void onPause() {
		super.onPause();
		FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(listingReceiver);
        }
	}
	
    /**
     * Returns null when no TvGuideFragment is found and BASE_SQL when the guide has no genre set.
     * Otherwise it joins the ids with "', '" and wraps them in quotes, so {3, 7} gives '3', '7'.
     */
    public String getCategories() {
        TvGuideFragment findFirstResponderFor = findFirstResponderFor(TvGuideFragment.class);
        if (findFirstResponderFor != null) {
            Set<Long> availableGenres = findFirstResponderFor.getAvailableGenres();
            return availableGenres == null ? BASE_SQL : "'" + StringUtil.join("', '", true, availableGenres.toArray(new Long[availableGenres.size()])) + "'"; 
        }
        return null;
    }
	
    /**
     * Same quoting as getCategories, applied to station strings.
     */
    public String getStations() {
        TvGuideFragment findFirstResponderFor = findFirstResponderFor(TvGuideFragment.class);
        if (findFirstResponderFor != null) {
            List<String> availableStations = findFirstResponderFor.getAvailableStations();
            return availableStations == null ? BASE_SQL : "'" + StringUtil.join("', '", true, availableStations.toArray(new String[availableStations.size()])) + "'"; 
        }
        return null;
    }
    
    public long getStartTime() {
    	TvGuideFragment findFirstResponderFor = findFirstResponderFor(TvGuideFragment.class);
        if (findFirstResponderFor != null) {
        	long time = findFirstResponderFor.getCurrentTime();
        	// A guide time of 0 or below is treated as unset and replaced with server time, the
        	// same value used when no guide is found.
        	if (time<1){
        		return ServerTimeUtils.getServerTime();
        	}
        	return time ;
        }
        return ServerTimeUtils.getServerTime();
    }

	@Override
	protected String[] getAllGenresColumns() {
		return new String[] { "_id", "title"};
	}

	@Override
	protected Object[] getAllGenresRow() {
		return new Object[] { -1L, getResources().getString(R.string.title_all_genres) };
	}
}
