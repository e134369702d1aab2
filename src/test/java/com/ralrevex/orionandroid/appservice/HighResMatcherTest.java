package com.ralrevex.orionandroid.appservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrevex.orionandroid.componentprovider.highresmatcher.IHighResMatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

/** The poster URLs the home tiles, episode stills and search results ask for. */
@RunWith(RobolectricTestRunner.class)
public class HighResMatcherTest {

    private static IHighResMatcher matcher() {
        return KoinJavaComponent.get(IHighResMatcher.class);
    }

    @Test
    public void widthsRoundUpToTheNextServedSize() {
        assertEquals("http://127.0.0.1:1/p.jpg?w=600&mode=box", matcher().getHighResPortraitUrl("http://127.0.0.1:1/p.jpg", 450));
        assertEquals("http://127.0.0.1:1/p.jpg?w=720&mode=box", matcher().getHighResPortraitUrl("http://127.0.0.1:1/p.jpg", 5000));
        assertEquals("http://127.0.0.1:1/l.jpg?x=1&w=1000&mode=box", matcher().getHighResLandscapeUrl("http://127.0.0.1:1/l.jpg?x=1", 1000));
        assertNull(matcher().getHighResLandscapeUrl("", 1000));
    }

    @Test
    public void posterTypesTakeTheAppsPosterWidths() {
        String titleCard = matcher().getHighResPortraitUrl(1, "http://127.0.0.1:1/p.jpg");
        assertTrue(titleCard, titleCard.matches("http://127\\.0\\.0\\.1:1/p\\.jpg\\?w=(80|200|400|600|720)&mode=box"));
        String episode = matcher().getHighResLandscapeUrl(4, "http://127.0.0.1:1/e.jpg");
        assertTrue(episode, episode.matches(".*\\?w=(128|200|400|600|800|1000|1200|1280)&mode=box"));
    }
}
