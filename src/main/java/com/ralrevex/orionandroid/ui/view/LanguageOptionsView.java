/*
 * Builds an overlay that lists the subtitle and audio tracks of an ILanguageProvider and reports a
 * pending choice when it closes. setLangProvider fills one row per track into each available list
 * and marks the current track. Row taps go to listeners that are built on this view. showView
 * clears the two change flags. hideView hides the overlay, tells the visibility callback, and
 * calls selectTrack only if a flag was set while the overlay was open.
 */
package com.ralrevex.orionandroid.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.orionandroid.player.model.IPlayerLanguage;

import java.util.List;

import unnamed.AudioTrackClickListener;
import unnamed.HideClickListener;
import unnamed.ShowViewRunnable;
import unnamed.SubsTrackClickListener;

public class LanguageOptionsView extends RelativeLayout {

	public ILanguageProvider langProvider;
	private LanguageOptionsView$PlayerSelectTrackCallback selectTrackCallback;
	private LanguageOptionsView$VisibilityCallback visibilityCallback;

	/**
	 * Nothing in this class sets these true; code outside it sets them. showView clears both, and
	 * hideView reads them to decide whether selectTrack is due.
	 */
	public boolean subsTrackChanged;
	public boolean audioTrackChanged;

	public LanguageOptionsView(Context context) {
		super(context);
		initViews();
	}

	public LanguageOptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LanguageOptionsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	@Override
	public boolean isInEditMode() {
		return true;
	}

	private void initViews() {
		inflate(getContext(), R.layout.view_track_language, this);
		// One listener instance serves both the exit button and the vEmpty view, so either one
		// closes the overlay the same way.
		OnClickListener clsClickListener = new HideClickListener(this);
		findViewById(R.id.btnExitWindow).setOnClickListener(clsClickListener);
		findViewById(R.id.vEmpty).setOnClickListener(clsClickListener);
	}
	
	public void setLangProvider(ILanguageProvider langProvider) {
		this.langProvider = langProvider;
		if (this.langProvider != null) {
			// Both separators start hidden, and each is shown again only if its provider is
			// available. A null provider leaves every view as it was.
			View llSeparatorSpeaker = findViewById(R.id.llSeparatorSpeaker);
			llSeparatorSpeaker.setVisibility(GONE);
			View llSeparatorSubtitles = findViewById(R.id.llSeparatorSubtitles);
			llSeparatorSubtitles.setVisibility(GONE);
			
			if (this.langProvider.getSubsProvider().isAvailable()) {
				LinearLayout lSubs = (LinearLayout) findViewById(R.id.llSubtitles);
				llSeparatorSubtitles.setVisibility(VISIBLE);
				populateTracks(lSubs, langProvider.getSubsProvider().getTracksList(), langProvider.getSubsProvider().getCurrentTrack(), new SubsTrackClickListener(this, lSubs));
			}

			if (this.langProvider.getAudioProvider().isAvailable()) {
				LinearLayout lAudio = (LinearLayout) findViewById(R.id.llSpeaker);
				llSeparatorSpeaker.setVisibility(VISIBLE);
				populateTracks(lAudio, langProvider.getAudioProvider().getTracksList(), langProvider.getAudioProvider().getCurrentTrack(), new AudioTrackClickListener(this, lAudio));
			}
		}
	}

	/**
	 * Rebuilds lv from scratch. Each row is tagged with its track and given its list position as
	 * view id, so a listener can map a tap back to the track. Row 0 uses the no-subs template in
	 * either list. currentSubsTrack must not be null, since getIndex is called on it.
	 */
	private void populateTracks(LinearLayout lv, List<? extends IPlayerLanguage> tracks, IPlayerLanguage currentSubsTrack, OnClickListener callback) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lv.removeAllViews();

		int selected = currentSubsTrack.getIndex();

		// the subtitles list is shifted by one against the track index
		if (((LinearLayout)findViewById(R.id.llSubtitles)).getId() == lv.getId()) {
			selected++;
		}

		// Worked numbers: an audio index of -1 becomes 0, so the first row is marked. A subtitle
		// index of 2 becomes 3 after the shift, so the fourth row is marked.
		if (selected < 0) {
			selected = 0;
		}

		for (int i = 0; i < tracks.size(); i++) {
			// Inflating with a null parent drops the row layout's own root params, so addView
			// applies the LinearLayout defaults.
			View resource = inflater.inflate(i == 0 ? R.layout.template_no_subs : R.layout.template_list_item, null);
			TextView name = (TextView) resource.findViewById(R.id.tvTitle);
			IPlayerLanguage item = tracks.get(i);
			name.setText(item.getDisplayName());
			resource.setTag(item);
			resource.setId(i);
			// Every row gets the base colour first, and only the selected row is then repainted,
			// so a rebuilt list never keeps an old highlight.
			name.setBackgroundColor(getResources().getColor(R.color.gray_18));
			if (selected == i) {
				name.setBackgroundColor(getResources().getColor(R.color.gray_26));
			}
			resource.setOnClickListener(callback);
			lv.addView(resource, i);
		}
	}
	
	public void setVisibilityCallback(LanguageOptionsView$VisibilityCallback cb) {
		this.visibilityCallback = cb;
	}

	public void setSelectTrackCallback(LanguageOptionsView$PlayerSelectTrackCallback callback) {
		this.selectTrackCallback = callback;
	}
	
	/**
	 * Returns true only if a provider is set and at least one of its two lists is available, which
	 * is exactly when setLangProvider fills a list.
	 */
	public boolean canShows() {
		return (langProvider != null && langProvider.getSubsProvider().isAvailable()) || (langProvider != null && langProvider.getAudioProvider().isAvailable());
	}

	public void showView() {
		subsTrackChanged = audioTrackChanged = false;
		setVisibility(VISIBLE);
		if (visibilityCallback != null) {
			visibilityCallback.showView();
		}
		// The runnable is queued on this view's handler, so it runs after the current pass, once
		// the overlay has been made visible.
		post(new ShowViewRunnable(this));
	}
	
	public void hideView() {
		setVisibility(GONE);
		if (visibilityCallback != null) {
			visibilityCallback.hideView();
		}
		// Both flags are cleared only after the callback fires. Without a callback they stay set
		// until the next showView.
		if ((subsTrackChanged || audioTrackChanged) && selectTrackCallback != null) {
			selectTrackCallback.selectTrack();
			subsTrackChanged = audioTrackChanged = false;
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Runs before super, so a choice made while the overlay was open is still reported when
		// the view leaves the window.
		hideView();
		super.onDetachedFromWindow();
	}
	
	public boolean isVisible() {
		return getVisibility() == VISIBLE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The touch is not consumed here, so it goes back to the parent's handling.
		return false;
	}
}
