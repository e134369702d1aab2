package app.saved;

import static org.junit.Assert.assertEquals;

import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.model.yourstuff.SavedType;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bookmarks.model.Bookmark;

/** A saved network recording takes its progress from the bookmark stored under its recording id (type 3). */
@RunWith(RobolectricTestRunner.class)
public class SavedRecordingProgressTest {
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    @Test
    public void aRecordingWatchedForAQuarterShowsAQuarter() throws Exception {
        SavedItemData.SavedItemBuilder builder = (SavedItemData.SavedItemBuilder) SavedContentItem.defaultBuilder()
                .setSavedType(SavedType.DVR).setSeries(false).setAdult(false).setTitle("News").setRecordingPadding(0L)
                .setProgress(0).setContentType(0).setExpiration(0L).setLastUpdated(0L)
                .setSeasonNumber("").setEpisodeNumber("").setDuration(120_000L).setHasBookmark(false);
        builder.episodesCount = 0;
        builder.ndvrRecordingId = "rec-1";
        SavedContentExecutable executable = new SavedContentExecutable(0);
        executable.savedItems.add(builder.build());
        List<Bookmark> bookmarks = Collections.singletonList(new Bookmark("rec-1", 0L, 30_000L, true, 0L, false, "paused", 3));
        List<?> items = (List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, completion) ->
                UpdateItemsCoroutineKt.UpdateItemsCoroutine(executable, executable.bookmarksObserver, bookmarks, completion));
        assertEquals(25, ((ISavedModel.ISavedItem) items.get(items.size() - 1)).getProgress());
    }
}
