/*
 * Inflates the audio and subtitle language picker layout and wires its views. onCreateView looks
 * up the subtitle and audio frames and lists, then gives each list a vertical LinearLayoutManager.
 * The two LanguageAdapter fields are assigned from outside, and the selection getters read through
 * them.
 */
package com.ralrevex.orionandroid.languageProvider.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.language.LanguageAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateLinearLayout;

import cast.language.BaseLanguage;

public class SubtitlesView extends InflateLinearLayout {
    public RecyclerView audioList;
    public RecyclerView subtitlesList;
    public ViewGroup audioFrame;
    public ViewGroup subtitlesFrame;
    public LanguageAdapter audioAdapter;
    public LanguageAdapter subtitleAdapter;

    public SubtitlesView(Context context) {
        super(context);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_subtitles;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        subtitlesFrame = (ViewGroup) findViewById(R.id.subt_view_subtitles_frame);
        audioFrame = (ViewGroup) findViewById(R.id.subt_view_audio_frame);

        subtitlesList = (RecyclerView) findViewById(R.id.subt_view_subtitles_list);
        subtitlesList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        audioList = (RecyclerView) findViewById(R.id.subt_view_audio_list);
        audioList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public BaseLanguage getSelectedAudio() {
        // Returns null while no adapter has been assigned; otherwise the adapter's current
        // selection is passed through unchanged.
        return audioAdapter == null ? null : audioAdapter.getSelectedLanguage();
    }

    public BaseLanguage getSelectedSubtitle() {
        return subtitleAdapter == null ? null : subtitleAdapter.getSelectedLanguage();
    }
}
