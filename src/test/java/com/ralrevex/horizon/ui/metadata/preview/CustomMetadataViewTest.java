package com.ralrevex.horizon.ui.metadata.preview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.main.AppProcess;
import app.preview.PreviewMetadata;
import app.preview.PreviewMetadata.PreviewType;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each item added to the metadata view gets its own view. */
@RunWith(RobolectricTestRunner.class)
public class CustomMetadataViewTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void anItemThatSortsFirstGetsAView() {
        Context context = RuntimeEnvironment.getApplication();
        List<View> added = new ArrayList<>();
        CustomMetadataView view = new CustomMetadataView(context) {
            @Override
            public void addWhenLaidOut(View v) {
                added.add(v);
            }
        };
        view.addItem(new PreviewMetadata(PreviewType.GENRES, "Drama", null, null));
        view.addItem(new PreviewMetadata(PreviewType.YEAR, "2020", null, null));
        assertEquals(" \u2022 2020", ((TextView) added.get(1)).getText().toString());
    }
}
