/*
 * Handles the watch-list button on a title view and the requests behind it. initButton looks up a
 * cached WatchListEntry for the media group, sets the shared inWatchList flag and the matching
 * drawable, and attaches a WatchListClickListener. addItem, deleteItem and createLaterPlayList
 * send HTTP requests through DataSourceService and report to a StatusResultReceiver. The receiver
 * classes write inWatchList back and call showWatchListMessage and setImageVisible.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.impl.http.DeleteDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.http.PutDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.model.WatchListEntry;

import unnamed.HideWatchListMessageRunnable;
import unnamed.WatchListClickListener;
import unnamed.WatchListDismissClickListener;

public class WatchListHelper
{
	/**
	 * Plain static flag, so it reflects whichever button was initialized or request finished last.
	 */
	static boolean inWatchList;

	/**
	 * Adds a banner with the message and a close button to the top container and posts
	 * HideWatchListMessageRunnable after 3000 ms, i.e. three seconds.
	 */
	static void showWatchListMessage(Activity activity, String message)
	{
		ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(R.id.baseActivityTopContainer);
		View watchListsuccessView = View.inflate(activity, R.layout.v_watchlist_success, null);
		contentView.addView(watchListsuccessView);
		watchListsuccessView.findViewById(R.id.watchlistSuccessCloseButton).setOnClickListener(new WatchListDismissClickListener(contentView, watchListsuccessView));
		TextView messageText = (TextView) watchListsuccessView.findViewById(R.id.watchlistSuccessText);
		messageText.setText(message);
		watchListsuccessView.postDelayed(new HideWatchListMessageRunnable(contentView, watchListsuccessView), 3000);
	}

	// shows either the image or the status view
	static void setImageVisible(boolean visible, ImageView imageView, View statusView)
	{
		imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
		statusView.setVisibility(!visible ? View.VISIBLE : View.GONE);
	}

	public static boolean isInWatchList()
	{
		return inWatchList;
	}
	
	/**
	 * POSTs to the URL Api.getWatchListLater builds from an empty string. Example: id abc gives
	 * the body {"mediaGroup":{"id":"abc"}}.
	 */
	public static void addItem(Context context, String mediaGroupId, StatusResultReceiver result)
	{
		DataSourceService.execute(context, new PostDataSourceRequest(Api.getWatchListLater(""),
				String.format("{\"mediaGroup\":{\"id\":\"%s\"}}", mediaGroupId)), "xcore:post:empty:result:processor",
				"xcore:httpdatasource", result);
	}
	
	/**
	 * PUTs a list named later to the watch-list URL.
	 */
	public static void createLaterPlayList(Context context, StatusResultReceiver result)
	{
		DataSourceService.execute(context,
				new PutDataSourceRequest(Api.getWatchList(), "{\"name\":\"later\"}"), "xcore:post:empty:result:processor",
				"xcore:httpdatasource", result);
	}
	
	/**
	 * Sends a DELETE to the URL Api.getWatchListLater builds from the id.
	 */
	public static void deleteItem(Context context, String id, StatusResultReceiver result)
	{
		DataSourceService.execute(context, new DeleteDataSourceRequest(Api.getWatchListLater(id)), "xcore:post:empty:result:processor",
				"xcore:httpdatasource", result);
	}
	
	/**
	 * Skipped when the base view has no watchlistButton; otherwise the imageView id must exist
	 * too. No cached entry means the item is not in the list and gets the green drawable.
	 */
	public static void initButton(Activity activity, View baseView, String mediaGroupId, String title)
	{
		final View watchListView = baseView.findViewById(R.id.watchlistButton);
		if (watchListView != null)
		{
			final ContentValues watchList = ContentUtils.getEntity(baseView.getContext(), WatchListEntry.class, WatchListEntry.generateId(mediaGroupId));
			ImageView imageView = (ImageView) baseView.findViewById(R.id.imageView);
			if (watchList == null)
			{
				inWatchList = false;
				imageView.setBackgroundResource(R.drawable.watchlist_login_green_selector);
			}
			else
			{
				inWatchList = true;
				imageView.setBackgroundResource(R.drawable.watchlist_login_selector);
			}
			watchListView.setVisibility(View.VISIBLE);
			watchListView.setOnClickListener(new WatchListClickListener(activity, mediaGroupId, title));
		}
	}
}
