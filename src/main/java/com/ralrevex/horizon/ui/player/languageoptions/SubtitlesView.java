/*
 * Holds two single-choice lists, one for subtitles and one for audio, each inside its own frame,
 * and reports the row chosen in each. The dialog fills it through setSubtitlesList and
 * setAudioList and reads it back through getSelectedSubtitle and getSelectedAudio. Each setter
 * builds a fresh LanguageOptionsAdapter, and that adapter holds the selection.
 */
package com.ralrevex.horizon.ui.player.languageoptions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.InflateLinearLayout;
import com.ralrevex.horizon.ui.player.languageoptions.adapter.LanguageOptionsAdapter;
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;

import java.util.ArrayList;

public class SubtitlesView extends InflateLinearLayout {

    private RecyclerView subtitlesRecycler;
    private RecyclerView audioRecycler;
    private ViewGroup subtitlesFrame;
    private ViewGroup audioFrame;
    private LanguageOptionsAdapter subtitlesAdapter;
    private LanguageOptionsAdapter audioAdapter;

    public SubtitlesView(Context context) {
        super(context);
    }

    public SubtitlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubtitlesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        subtitlesFrame = (ViewGroup) findViewById(R.id.subt_view_subtitles_frame);
        audioFrame = (ViewGroup) findViewById(R.id.subt_view_audio_frame);

        subtitlesRecycler = (RecyclerView) findViewById(R.id.subt_view_subtitles_list);
        subtitlesRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        audioRecycler = (RecyclerView) findViewById(R.id.subt_view_audio_list);
        audioRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_subtitles;
    }

    /**
     * A null list returns early and leaves the adapter null, so getSelectedSubtitle answers null.
     * With 0 or 1 entries the frame is hidden, but the adapter is still set, so a single
     * preselected subtitle is still returned.
     */
    public void setSubtitlesList(ArrayList<IPlayerLanguage> languages, IPlayerLanguage selected) {
        if (languages == null) {
            return;
        }

        subtitlesFrame.setVisibility(languages.size() > 1 ? View.VISIBLE : View.GONE);
        subtitlesAdapter = new LanguageOptionsAdapter(languages, selected);
        subtitlesRecycler.setAdapter(subtitlesAdapter);
    }

    public void setAudioList(ArrayList<IPlayerLanguage> languages, IPlayerLanguage selected) {
        if (languages == null) {
            return;
        }

        // Same rule as subtitles: for example, one audio track hides the audio frame, yet
        // getSelectedAudio still returns that preselected track.
        audioFrame.setVisibility(languages.size() > 1 ? View.VISIBLE : View.GONE);
        audioAdapter = new LanguageOptionsAdapter(languages, selected);
        audioRecycler.setAdapter(audioAdapter);
    }

    @Nullable
    public IPlayerLanguage getSelectedSubtitle() {
        if (subtitlesAdapter == null) {
            return null;
        }
        return subtitlesAdapter.getSelectedLanguageOptions();
    }

    @Nullable
    public IPlayerLanguage getSelectedAudio() {
        if (audioAdapter == null) {
            return null;
        }
        return audioAdapter.getSelectedLanguageOptions();
    }
}
