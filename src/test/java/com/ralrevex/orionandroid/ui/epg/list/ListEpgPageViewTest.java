package com.ralrevex.orionandroid.ui.epg.list;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.AppProcess;

/** A scroll with no target leaves the page's target time as it was. */
@RunWith(RobolectricTestRunner.class)
public class ListEpgPageViewTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void aScrollWithNoTargetKeepsThePreviousTarget() {
        ListEpgPageView page = new ListEpgPageView(RuntimeEnvironment.getApplication());
        page.scrollToDate(1000L, false);
        page.scrollToDate(null, false);
        assertEquals(Long.valueOf(1000L), page.getCurrentTargetDate());
    }
}
