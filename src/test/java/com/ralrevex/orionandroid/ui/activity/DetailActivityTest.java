package com.ralrevex.orionandroid.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.AppProcess;

/** The detail screen's toolbar: hiding it hides its container, showing it shows it. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void hideAndShowToolbarSetItsContainer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("ARG_FRAGMENT_NAME", Fragment.class.getName());
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        activity.hideToolbar();
        assertEquals(View.GONE, activity.toolbarContainer.getVisibility());
        activity.showToolbar();
        assertEquals(View.VISIBLE, activity.toolbarContainer.getVisibility());
    }
}
