/*
 * A fragment plugin that connects the shared image loader to list fragments. It pauses loading
 * while an XListFragment scrolls, and it sends adapter image requests to ImageLoaderFactory's
 * default loader. Every other lifecycle callback here is an empty no-op.
 */
package com.ralrevex.orionandroid.xcore;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import by.eltafen.android.xcore.fragment.XListFragment;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.plugin.IFragmentPlugin;

import com.ralrevex.horizon.common.image.loader.ImageLoaderFactory;
import com.ralrevex.horizon.common.image.loader.PredefinedOptions;

public class ImageLoaderPlugin implements IFragmentPlugin {

	@Override
	public void onCreateView(Fragment fragment, View view,
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only an XListFragment gets the listener. Both flags are true, so image loading pauses
		// during both touch scroll and fling and resumes when the list goes idle.
		if (fragment instanceof XListFragment) {
			((XListFragment) fragment).setOnScrollListViewListener(new PauseOnScrollListener(true, true));
		}
	}

	@Override
	public void onCreateLoader(Fragment fragment, Loader loader, int id,
			Bundle args) {
		
	}

	@Override
	public void onLoadFinished(Fragment fragment, Loader loader,
			CursorModel data) {
			
	}

	@Override
	public void onActivityCreated(Fragment fragment, Bundle savedInstanceState) {
	
	}

	@Override
	public void onStatusResultReceiverStart(Fragment fragment, Bundle resultData) {
	
	}

	@Override
	public void onStatusResultReceiverError(Fragment fragment, Exception e) {
	
	}

	@Override
	public void onStatusResultReceiverDone(Fragment fragment, Bundle resultData) {
	
	}

	@Override
	public void onStatusResultReceiverCached(Fragment fragment,
			Bundle resultData) {
		
	}

	@Override
	public boolean setAdapterViewImage(Fragment fragment, ImageView imageView,
			String url) {
		// Loads url into imageView with the base display options, using the image view's own
		// context.
		ImageLoaderFactory.getDefault().displayImage(imageView.getContext(), url,
                imageView, PredefinedOptions.BASE_DISPLAY_OPTIONS);
		// Returns true for every url without checking it.
		return true;
	}

	@Override
	public void createAdapter(Fragment fragment, BaseAdapter baseAdapter,
			FragmentActivity context, Cursor cursor) {

	}

}
