package com.ralrevex.orionandroid.notifications.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.main.AppProcess;

/** A notification window's animation: a stopped animation leaves the window where it is. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAnimationTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void aStoppedMoveNeitherMovesTheWindowNorReportsFinished() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        activity.getWindowManager().addView(view, params);
        List<Integer> finished = new ArrayList<>();
        NotificationAnimation animation = new NotificationAnimation(params, view, new INotificationAnimationCallback() {
            @Override
            public NotificationInformation getItemInformation(View v) {
                return null;
            }

            @Override
            public void finished(View v, int action) {
                finished.add(action);
            }
        });

        animation.moveItemBackToPosition(100);
        animation.stopAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(0, params.x);
        assertEquals("[]", finished.toString());
    }
}
