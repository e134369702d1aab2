package com.ralrevex.orionandroid.ui.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import by.eltafen.android.xcore.provider.ModelContract;

import com.ralrevex.orionandroid.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.AppProcess;

/** The watch list button's flag follows the locally cached entry of its media group. */
@RunWith(RobolectricTestRunner.class)
public class WatchListHelperTest {

    /** The cached watch list: one entry, whatever is asked. */
    public static class OneEntry extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "MEDIA_GROUP_ID"});
            c.addRow(new Object[] {1L, "mg"});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void aCachedEntryMeansInTheWatchList() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout base = new FrameLayout(context);
        FrameLayout button = new FrameLayout(context);
        button.setId(R.id.watchlistButton);
        ImageView image = new ImageView(context);
        image.setId(R.id.imageView);
        button.addView(image);
        base.addView(button);
        WatchListHelper.initButton(null, base, "mg", "Title");
        assertFalse("not cached", WatchListHelper.isInWatchList());
        Robolectric.setupContentProvider(OneEntry.class, ModelContract.getAuthority());
        WatchListHelper.initButton(null, base, "mg", "Title");
        assertTrue("cached", WatchListHelper.isInWatchList());
    }
}
