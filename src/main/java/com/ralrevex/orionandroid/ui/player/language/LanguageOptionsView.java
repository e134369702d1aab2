/*
 * Overlay with two language option lists, one for the channel and one for the station, each shown
 * in a vertical RecyclerView. Every constructor inflates the layout and wires two clickable views
 * to one shared ViewClickListener. update posts a LanguageOptionsUpdateTask to the view's queue,
 * so new options are applied later on the UI thread rather than during the call. showView and
 * hideView fade the view over a duration taken from resources and then notify the optional
 * visibility callback; detaching from the window hides the view first.
 */
package com.ralrevex.orionandroid.ui.player.language;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.player.languageoptions.adapter.LanguageOptionsAdapter;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.m4w.ui.utils.FadeUtils;

public class LanguageOptionsView extends RelativeLayout {
	/**
	 * Read once when the class loads, so ContextHolder must already hold a context by then.
	 */
	private static final long fadeDuration = ContextHolder.get().getResources().getInteger(2131623962);

	private LanguageOptionsView$VisibilityCallback visibilityCallback;

	RecyclerView channelRecycler;

	RecyclerView stationRecycler;

	LanguageOptionsAdapter channelAdapter;

	LanguageOptionsAdapter stationAdapter;

	public LanguageOptionsView(Context context) {
		super(context);
		initViews();
	}

	public LanguageOptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LanguageOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public void update(ILanguageProvider.IStreamLanguageProvider channelOptions, ILanguageProvider.IStreamLanguageProvider stationOptions){
		post(new LanguageOptionsUpdateTask(this, channelOptions, stationOptions));
	}

	public void setVisibilityCallback(LanguageOptionsView$VisibilityCallback visibilityCallback) {
		this.visibilityCallback = visibilityCallback;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves touches on the layout itself unhandled, while child views still
		// receive their own.
		return false;
	}

	@Override
	public boolean isInEditMode() {
		return super.isInEditMode();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The hide runs before detaching completes, so the visibility callback still hears about
		// it.
		hideView();
		super.onDetachedFromWindow();
	}

	private void initViews() {
		Context context = getContext();
		// Without a context nothing is inflated and both recyclers stay null.
		if (context != null) {
			// The layout is inflated into this view, so the lookups below search its children.
			inflate(context, 2130903530, this);
			ViewClickListener listener = new ViewClickListener(this);
			findViewById(2131821982).setOnClickListener(listener);
			findViewById(2131821274).setOnClickListener(listener);
			channelRecycler = (RecyclerView) findViewById(2131821987);
			stationRecycler = (RecyclerView) findViewById(2131821985);
			// Both lists scroll vertically and are not reversed.
			channelRecycler.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
			stationRecycler.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
		}
	}

	public void showView() {
		FadeUtils.fadeIn(this, fadeDuration);
		if (visibilityCallback != null) {
			visibilityCallback.showView();
		}
	}

	public void hideView() {
		FadeUtils.fadeOut(this, fadeDuration);
		if (visibilityCallback != null) {
			visibilityCallback.hideView();
		}
	}
}
