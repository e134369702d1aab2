package com.ralrevex.horizon.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import app.main.AppProcess;
import app.updates.RefreshScheduler;
import app.updates.Refreshable;

import java.util.ArrayList;
import java.util.List;

import kotlin.LazyKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live bar is refreshed while it is shown, and not while hidden. */
@RunWith(RobolectricTestRunner.class)
public class LiveAssetProgressBarTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void aShownBarIsScheduled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        LiveAssetProgressBar bar = new LiveAssetProgressBar(activity);
        java.lang.reflect.Field field = LiveAssetProgressBar.class.getField("updateTracker");
        field.setAccessible(true);
        field.set(bar, LazyKt.lazyOf(new RefreshScheduler() {
            public void schedule(Refreshable refreshable) { calls.add("schedule"); }
            public void unschedule(Refreshable refreshable) { calls.add("unschedule"); }
        }));
        activity.setContentView(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("after attach: " + calls, "schedule", calls.get(calls.size() - 1));
        bar.setVisibility(View.GONE);
        assertEquals("unschedule", calls.get(calls.size() - 1));
        bar.setVisibility(View.VISIBLE);
        assertEquals("schedule", calls.get(calls.size() - 1));
    }
}
