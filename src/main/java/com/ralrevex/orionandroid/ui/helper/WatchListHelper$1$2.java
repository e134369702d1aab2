/*
 * Receives the result of a watch-list add request. While it runs, the button image gives way to a
 * status view. On success the shared inWatchList flag is set, the button gets the drawable
 * initButton uses for listed items, the cached watch list is refreshed and an added message naming
 * the title is shown. On error the flag goes back to false and the image returns.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.utils.LockUI;
import com.ralrevex.orionandroid.xcore.impl.CacheHelper;

import unnamed.WatchListClickListener;

public class WatchListHelper$1$2 extends StatusResultReceiver
{
	final WatchListClickListener clickListener;
	final ImageView imageView;
	final View statusView;
	final Context context;

	public WatchListHelper$1$2(WatchListClickListener clickListener, Handler handler, ImageView imageView, View statusView, Context context)
	{
		super(handler);
		this.clickListener = clickListener;
		this.imageView = imageView;
		this.statusView = statusView;
		this.context = context;
	}

	@Override
	public void onStart(Bundle resultData)
	{
		WatchListHelper.setImageVisible(false, imageView, statusView);
	}
	
	@Override
	public void onDone(Bundle resultData)
	{
		WatchListHelper.inWatchList = true;
		imageView.setBackgroundResource(R.drawable.watchlist_login_selector);
		WatchListHelper.setImageVisible(true, imageView, statusView);
		CacheHelper.prepareWatchList(clickListener.activity);
		WatchListHelper.showWatchListMessage(clickListener.activity, String.format(context.getString(R.string.WATCHLIST_ADDED), clickListener.title));
		// LockUI is released on both the success and the error path.
		LockUI.unlock(clickListener.activity);
	}
	
	@Override
	public void onError(Exception ex)
	{
		WatchListHelper.inWatchList = false;
		WatchListHelper.setImageVisible(true, imageView, statusView);
		LockUI.unlock(clickListener.activity);
	}
}
