/*
 * Loads media-box rows and reports them through IMediaBoxesResult, and also filters box lists by
 * flag columns. The constructor starts a load through DataSourceExecuteHelper with a
 * MediaBoxesLoadCallback bound to this helper. setBoxError records a failure. deliverBoxes then
 * either reports that error or reads the boxes on a new thread through BoxesCacheLoader.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.app.Activity;
import android.content.ContentValues;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;

import com.ralrevex.orionandroid.xcore.gson.dvr.BoxType;

import java.util.ArrayList;
import java.util.List;

import unnamed.BoxesCacheLoader;
import unnamed.BoxesSuccessAdapter;
import unnamed.MediaBoxesLoadCallback;

public class MediaBoxesHelper {
	
	private IMediaBoxesResult result;
	private Activity activity;
	/**
	 * The load call receives the inverse of this flag, so true asks for a load that does not use
	 * the cache.
	 */
	private boolean skipCache = false;
	/**
	 * Once set by setBoxError it is never reset, so every later deliverBoxes on this instance
	 * reports onBoxError.
	 */
	private boolean boxError = false;
	
	public interface IMediaBoxesResult {
		void onBoxError();

		void onSingleBox(ContentValues box);

		void onEmptyBox();

		void onSeveralBoxes(List<ContentValues> boxes);
	}
	
	public MediaBoxesHelper(final Activity activity, final IMediaBoxesResult result) {
		this(activity, false, result);
	}
	
	public MediaBoxesHelper(final Activity activity) {
		this(activity, null);
	}
	
	public MediaBoxesHelper(final Activity activity, final boolean skipCache, final IMediaBoxesResult result) {
		this.skipCache = skipCache;
		this.activity = activity;
		this.result = result;
		DataSourceExecuteHelper.load(activity, !this.skipCache, new MediaBoxesLoadCallback(this));
	}

	/**
	 * Always returns true after marking the helper as failed.
	 */
	public static boolean setBoxError(final MediaBoxesHelper helper) {
		helper.boxError = true;
		return true;
	}
		
	/**
	 * Does nothing when the helper was built without a result, as the one-argument constructor
	 * does.
	 */
	public static void deliverBoxes(final MediaBoxesHelper helper) {
		if (helper.result == null) {
			return;
		}

		if (helper.boxError) {
			helper.result.onBoxError();
			return;
		}

		loadBoxesFromCache(helper.activity, helper.result);
	}
	
	public static void loadBoxesFromCache(final Activity activity, final IMediaBoxesResult result) {
		// Each call starts its own new thread, with no reuse or cancellation here.
		final Thread thread = new Thread(new BoxesCacheLoader(activity, result));
		thread.start();
	}

	/**
	 * Keeps the rows whose matcher column holds the string "1". For rows with values "1", "0" and
	 * null, only the first is kept. Returns null rather than an empty list when the input is null
	 * or nothing matches.
	 */
	public static List<ContentValues> getMatchedBoxes(final List<ContentValues> boxes, final String matcher) {
		if (boxes == null || matcher == null) {
			return null;
		}
		final List<ContentValues> filtered = new ArrayList<ContentValues>();
		for (final ContentValues box : boxes) {
			if ("1".equals(box.getAsString(matcher))) {
				filtered.add(box);
			}
		}
		
		if (filtered.size() == 0) {
			return null;
		}
		
		return filtered;
	}

	public static List<ContentValues> getControllableBoxes(final List<ContentValues> boxes) {
		if (boxes == null) {
			return null;
		}
		final List<ContentValues> filtered = new ArrayList<ContentValues>();
		for (final ContentValues box : boxes) {
			final String boxType = box.getAsString("boxType");
			// A box qualifies either by being of type HZN or by having isRemoteTuneCapable set to
			// "1". As in getMatchedBoxes, no match gives null.
			if (BoxType.HZN.value().equals(boxType) || "1".equals(box.getAsString("isRemoteTuneCapable"))) {
				filtered.add(box);
			}
		}
		
		if (filtered.size() == 0) {
			return null;
		}
		
		return filtered;
	}

	public static void loadMediaBoxesInfo(final Activity activity, final ISuccess<List<ContentValues>> success) {
        // Wraps the ISuccess callback so it can be used with the same cache loader as
        // deliverBoxes.
        loadBoxesFromCache(activity, new BoxesSuccessAdapter(success));
    }

	
}
