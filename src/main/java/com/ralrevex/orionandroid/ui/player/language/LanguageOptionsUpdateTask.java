package com.ralrevex.orionandroid.ui.player.language;

import com.ralrevex.horizon.ui.player.languageoptions.adapter.LanguageOptionsAdapter;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;

/**
 * Fills LanguageOptionsView's two lists on the UI thread: each stream's tracks with its current track
 * chosen, as SubtitlesView fills its lists. A missing provider or list leaves that list as it was.
 */
final class LanguageOptionsUpdateTask implements Runnable {
	private final LanguageOptionsView view;
	private final ILanguageProvider.IStreamLanguageProvider channelOptions;
	private final ILanguageProvider.IStreamLanguageProvider stationOptions;

	LanguageOptionsUpdateTask(LanguageOptionsView view, ILanguageProvider.IStreamLanguageProvider channelOptions, ILanguageProvider.IStreamLanguageProvider stationOptions) {
		this.view = view;
		this.channelOptions = channelOptions;
		this.stationOptions = stationOptions;
	}

	@Override
	public void run() {
		if (view.channelRecycler != null && channelOptions != null && channelOptions.getTracksList() != null) {
			view.channelAdapter = new LanguageOptionsAdapter(channelOptions.getTracksList(), channelOptions.getCurrentTrack());
			view.channelRecycler.setAdapter(view.channelAdapter);
		}
		if (view.stationRecycler != null && stationOptions != null && stationOptions.getTracksList() != null) {
			view.stationAdapter = new LanguageOptionsAdapter(stationOptions.getTracksList(), stationOptions.getCurrentTrack());
			view.stationRecycler.setAdapter(view.stationAdapter);
		}
	}
}
