package unnamed;

import android.app.Activity;
import android.content.ContentValues;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.ui.epg.list.ListEpgPagerFragment;
import com.ralrevex.orionandroid.xcore.impl.model.GenreTree;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the genres of the shown channel's listings (CategoryCursor.SQL, filled in by the guide) off
 * the main thread and hands them to success on the main thread while the guide is still shown.
 */
public final class GenreTreeTask implements Runnable {
    private final ListEpgPagerFragment fragment;
    private final Activity activity;
    private final String sql;
    private final ISuccess<List<GenreTree>> success;

    public GenreTreeTask(ListEpgPagerFragment fragment, Activity activity, String sql, ISuccess<List<GenreTree>> success) {
        this.fragment = fragment;
        this.activity = activity;
        this.sql = sql;
        this.success = success;
    }

    @Override
    public void run() {
        List<ContentValues> rows = ContentUtils.getEntitiesFromSQL(activity, sql);
        final List<GenreTree> genres = new ArrayList<>();
        if (rows != null) {
            for (ContentValues row : rows) {
                genres.add(new GenreTree(row.getAsString("id"), row.getAsString("title")));
            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success != null && fragment.isAdded()) {
                    success.success(genres);
                }
            }
        });
    }
}
