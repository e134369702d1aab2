package com.ralrevex.orionandroid.ui.player.containers;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VodPlayerContainerFragmentTest {

    @Test
    public void replayInstancePlaysTheReplayStream() {
        ContentValues video = new ContentValues();
        video.put("mediaType", "Episode");
        assertEquals("Orion-Replay-HSS", VodPlayerContainerFragment.newInstance(video, true, 0).getUrlPostFix());
    }
}
