/*
 * Shows a strip of provider images for one URL. It reuses PosterView's init, listeners and
 * readiness reporting, but has its own query, row layout and single image column. The URL is bound
 * as a selection argument to ProviderStripCursor.SQL rather than formatted into the SQL text. Rows
 * are built by a ProviderCursorModelCreator that is given this view.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import by.eltafen.android.xcore.model.CursorModel.CursorModelCreator;
import by.eltafen.android.xcore.provider.ModelContract;

import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.cursor.ProviderStripCursor;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Set;

import unnamed.ProviderCursorModelCreator;

public class ProviderView extends PosterView {
	
	public ProviderView(Context context) {
		super(context);
	}

	public ProviderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProviderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Uri getUri() {
		return ModelContract.getSQLQueryUri(ProviderStripCursor.SQL, ModelContract.getUri(Provider.class));
	}
	
	@Override
	public String[] getSelectionArgs() {
		// Supplies the URL as the query's only bound argument, so it needs no quoting.
		return new String[] { getUrl() };
	}
	
	@Override
	public CursorModelCreator getCursorModelCreator() {
		return new ProviderCursorModelCreator(this);
	}
	
	@Override
	public String getProcessorKey() {
		return "xcore:provider:array:process";
	}
	
	@Override
	public int[] getAdapterControlIds() {
		return new int[] { R.id.ivImage };
	}
	
	@Override
	public String[] getAdapterColumns() {
		return new String[] { "url" };
	}
	
	@Override
	public int getAdapterLayout() {
		return R.layout.li_provider;
	}
	
	@Override
	public boolean setAdapterViewImage(ImageView image, String url, ImageLoader imageLoader, Set<String> loadedBefore) {
		if (loadedBefore.contains(url)) {
			imageLoader.displayImage(url, image, BitmapDisplayOptions.IMAGE_OPTIONS_EMPTY_PH);
        } else {
        	imageLoader.displayImage(url, image, BitmapDisplayOptions.IMAGE_OPTIONS_EMPTY_PH);
        	loadedBefore.add(url);
        }
        return true;
	}

}
