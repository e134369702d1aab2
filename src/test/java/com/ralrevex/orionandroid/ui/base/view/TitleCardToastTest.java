package com.ralrevex.orionandroid.ui.base.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.main.AppProcess;

/** A timed message hides itself again when the same text comes back after it hid. */
@RunWith(RobolectricTestRunner.class)
public class TitleCardToastTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void theSameTimedMessageShownAgainHidesAgain() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TitleCardToast toast = new TitleCardToast(activity);
        activity.setContentView(toast);
        toast.showToast("Saved", 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("hidden after its time", View.GONE, toast.getVisibility());
        toast.showToast("Saved", 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("hidden after its time, shown again", View.GONE, toast.getVisibility());
    }
}
