/*
 * Lists media items from several feeds in one list on phones, grouped by feed and sorted by feed
 * index, then by item position. Subclasses supply the feeds, the URL for each feed and a tracking
 * state. onActivityCreated gathers the feed URLs into a quoted list, and getUri turns that list
 * through getSql into an SQL query URI over the MediaGroup model. createDataSourceRequest chains
 * one loading request per feed, each tagged with its title, index and URL. While rows bind, a
 * divider appears wherever the group title changes.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.loader.content.Loader;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.eltafen.android.xcore.fragment.XListFragment;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.cursor.MediaGroupLandingCursor;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;

import java.util.List;

public abstract class PhoneMediaGroupLandingFragment extends XListFragment<Cursor> {

	/**
	 * Paired by index with ADAPTER_CONTROL_IDS: url fills ivImage, title fills tvMediaGroupTitle
	 * and group_title fills tvSectionTitle.
	 */
	public static final String[] ADAPTER_COLUMNS = new String[] { "url", "title", "group_title" };
	public static final int[] ADAPTER_CONTROL_IDS = new int[] { R.id.ivImage, R.id.tvMediaGroupTitle, R.id.tvSectionTitle };

	private boolean mLarge;
	/**
	 * Comma-terminated list of single-quoted feed URLs, filled in onActivityCreated and read by
	 * getUri through getSql; it starts empty and is only appended to.
	 */
	private String urlsList = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLarge = HorizonConfig.getInstance().isLarge();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		List<FeedParams> list = getFeedParams();
		if (list != null && !list.isEmpty()) {
			for (FeedParams feedParams : list) {
				String url = getUrl(feedParams);
				// Doubling each quote keeps the URL a valid SQL string literal, and a null URL
				// becomes the text null. Feeds a and b give 'a','b', and getSql cuts the trailing
				// comma.
				urlsList += "'" + String.valueOf(url).replace("'", "''") + "',";
			}
		}
		super.onActivityCreated(savedInstanceState);
		trackState();
	}

	public void trackState() {
		String ommnitureState = getStateOmniture();
		if (!StringUtil.isEmpty(ommnitureState)) {
			OmnitureHelper.trackState(ommnitureState);
		}
	}

	@Override
	public View onAdapterGetView(SimpleCursorAdapter adapter, int position, View convertView) {
		View divider = convertView.findViewById(R.id.vHorizontalDivider);
		// The first row always shows the divider; a later row shows it only when its non-empty
		// group_title differs from the previous row's, so titles A, A, B put dividers on rows 0
		// and 2.
		if (position == 0) {
			divider.setVisibility(View.VISIBLE);
		} else {
			String currentTitle = CursorUtils.getString("group_title", (Cursor) adapter.getItem(position));
			String previousTitle = CursorUtils.getString("group_title", (Cursor) adapter.getItem(position - 1));
			if (!StringUtil.isEmpty(currentTitle) && !currentTitle.equals(previousTitle)) {
				divider.setVisibility(View.VISIBLE);
			} else {
				divider.setVisibility(View.GONE);
			}
		}
		return super.onAdapterGetView(adapter, position, convertView);
	}

	@Override
	public long getCacheExpiration() {
		return 6 * DateUtils.HOUR_IN_MILLIS;
	}
	
	@Override
	public boolean isForceUpdateData() {
		return false;
	}
	
	@Override
	public String getUrl() {
		List<FeedParams> list = getFeedParams();
		if (list != null && !list.isEmpty()) {
			// Only the last feed supplies the URL; with no feeds the result is an empty string.
			return getUrl(list.get(list.size()-1));
		}
		return "";
	}

	@Override
	public int getViewLayout() {
		return R.layout.fr_media_group;
	}

	public abstract String getUrl(FeedParams params);
	public abstract String getStateOmniture();
	public abstract List<FeedParams> getFeedParams();

	@SuppressLint("DefaultLocale")
	public String getSql(String urlsList) {
		// A non-empty list loses its trailing comma, so 'a','b', becomes 'a','b', while an empty
		// list stays empty; the result fills the template's placeholder.
		String urls = !StringUtil.isEmpty(urlsList)? urlsList.substring(0, urlsList.length() - 1):urlsList;
		String sql = String.format(MediaGroupLandingCursor.SQL_WITH_GROUPING + " ORDER BY m.group_pos, m.position", urls);
		return sql;
	}

	@Override
	public Uri getUri() {
		return ModelContract.getSQLQueryUri(getSql(urlsList), ModelContract.getUri(MediaGroup.class));
	}

	@Override
	public String getProcessorKey() {
		return "xcore:jalneRoBatch:array:processor";
	}

	@Override
	public String[] getAdapterColumns() {
		return ADAPTER_COLUMNS;
	}

	@Override
	public int[] getAdapterControlIds() {
		return ADAPTER_CONTROL_IDS;
	}

	@Override
	public int getAdapterLayout() {
		return R.layout.li_media_group;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		super.onLoadFinished(loader, data);
		// Progress is hidden only when rows arrive; an empty cursor leaves it as the superclass
		// set it.
		if (!CursorUtils.isEmpty(data)) {
			hideProgress();
		}
	}
	
	/**
	 * Walks the feeds from last to first: the superclass request is tagged as the last feed, and
	 * each earlier feed gets a new request that joins the one built before it. With three feeds,
	 * index 1 joins the root, index 0 joins index 1, and index 0's request is returned. An empty
	 * list returns the untagged root; getFeedParams must not be null here.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public DataSourceRequest createDataSourceRequest(String url, Boolean forceUpdate, String contentType) {
		DataSourceRequest rootDatasourceRequest = super.createDataSourceRequest(url, forceUpdate, contentType);
		List<FeedParams> list = getFeedParams();
		DataSourceRequest currentRequest = rootDatasourceRequest;
		
		// builds a chain of requests, one per feed, starting from the last feed
		for (int i = list.size()-1 ;  i >= 0; i--) {
			FeedParams feedParams = list.get(i);
			
			if (i == list.size()-1) {
				currentRequest.putParam("group_title", feedParams.getTitle());
				currentRequest.putParam("group_pos", String.valueOf(i));
				currentRequest.putParam("CQ5_TYPE", getUrl(feedParams));
				updateDataSourceRequest(currentRequest);
				
			} else {
				DataSourceRequest newDatasourceRequest = super.createDataSourceRequest(getUrl(feedParams), forceUpdate, contentType);
				newDatasourceRequest.putParam("group_title", feedParams.getTitle());
				newDatasourceRequest.putParam("group_pos", String.valueOf(i));
				newDatasourceRequest.putParam("CQ5_TYPE", getUrl(feedParams));
				updateDataSourceRequest(newDatasourceRequest);
				newDatasourceRequest.joinRequest(currentRequest, this.getProcessorKey(), this.getDataSourceKey());
				currentRequest = newDatasourceRequest;
			}
		}
		return currentRequest;
		
	}
	
	/**
	 * Hook run on each request after it is tagged; does nothing here.
	 */
	public void updateDataSourceRequest(DataSourceRequest request){}
	
	public boolean isLarge() {
		return mLarge;
	}

}
