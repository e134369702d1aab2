/*
 * Reads the continue-watching rows that match the tiles given at construction, then sends them for
 * the active profile. The tile ids become a quoted SQL IN list, and each matching row adds its id
 * to a show-id list or a title-id list. When at least one id is found, both lists go as a JSON
 * body in a POST to the URL the continue-watching URL provider builds for the profile, launched
 * through TaskLauncher with SessionDataSource. The Boolean result is FALSE when the profile id is
 * empty, no cursor comes back or no id is collected, and TRUE once the request has been handed to
 * execute().
 */
package app.continuewatching;

import android.database.DatabaseUtils;

import com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching.VPContinueWatching;

import app.cursor2.CursorWrapper2;
import app.profiles2.ProfileManager;
import app.query.Query;
import app.query.TaskLauncher;
import session.SessionResult;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.tile.Tile;
import app.util.text.StringHelper;
import auth.SessionDataSource;
import continuewatching.ContinueWatchingUrlProvider;
import provider2.Provider2;
import request.cache.PostRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ContinueWatchingChecker extends ThrowingTask {
    public final ff0.c_2<ProfileManager> profileProvider;
    public final ff0.c_2<ContinueWatchingUrlProvider> watchingProvider;
    public final ff0.c_2<Provider2> requestFactoryProvider;
    /**
     * Copied into a HashSet, so later changes to the caller's set do not reach the query, and
     * tiles equal to one another are queried once.
     */
    public final Set<Tile.LandscapeTile> titleItems;
    
    public ContinueWatchingChecker(Set<Tile.LandscapeTile> items) {
        this.profileProvider = lh0.b_2.B(ProfileManager.class, null, null, 6);
        this.watchingProvider = lh0.b_2.B(ContinueWatchingUrlProvider.class, null, null, 6);
        this.requestFactoryProvider = lh0.b_2.B(Provider2.class, null, null, 6);
        this.titleItems = new HashSet<>(items);
    }
    
    @Override
    public Object executeChecked() throws Exception {
        String profileId = profileProvider.getValue().getActiveProfileId();
        Boolean result;
        // When StringHelper reports the profile id as empty, the task returns FALSE before any
        // database access.
        if (StringHelper.isEmptyValue(profileId)) {
            result = Boolean.FALSE;
        } else {
            StringBuilder joinedIds = new StringBuilder();
            Iterator<Tile.LandscapeTile> iterator = titleItems.iterator();
            
            while (iterator.hasNext()) {
                if (joinedIds.length() > 0) {
                    joinedIds.append(',');
                }
                // sqlEscapeString wraps each id in single quotes and doubles any quote inside it,
                // so ids 42 and 7 give '42','7' and cannot break out of the IN list.
                joinedIds.append(DatabaseUtils.sqlEscapeString(String.valueOf(iterator.next().params.id)));
            }
            
            // An empty tile set would leave "ID IN ()", which SQLite rejects; the empty quoted
            // literal keeps the statement valid.
            if (joinedIds.length() == 0) {
                joinedIds.append("''");
            }
            
            Query query = CursorUtils.newQuery();
            query.table = VPContinueWatching.TABLE;
            query.columns = new String[] { "TITLE_ID", "SHOW_ID" };
            query.selection = "ID IN (" + joinedIds + ")";
            // The do-while below reads the current row before calling moveToNext, so it relies on
            // a non-null cursor from first() already sitting on a row.
            CursorWrapper2 cursor = query.first();
            ArrayList<String> titleIds = new ArrayList<>();
            ArrayList<String> showIds = new ArrayList<>();
            
            try {
                if (cursor == null) {
                    // Returning here still runs the finally block, which hands the null cursor to
                    // CursorUtils.close.
                    return Boolean.FALSE;
                }
                
                // Entries that belong to a show are collected by show id, the rest by title id
                do {
                    String showId = CursorUtils.getString("SHOW_ID", cursor);
                    // Each row adds exactly one id to exactly one list: its SHOW_ID when that has
                    // text, otherwise its TITLE_ID.
                    if (StringHelper.hasLength(showId)) {
                        showIds.add(showId);
                    } else {
                        titleIds.add(CursorUtils.getString("TITLE_ID", cursor));
                    }
                } while (cursor.moveToNext());
            } finally {
                CursorUtils.close(cursor);
            }
            
            if (showIds.isEmpty() && titleIds.isEmpty()) {
                result = Boolean.FALSE;
            } else {
                String url = watchingProvider.getValue().deleteProfileUrl(profileId);
                // Both lists are serialized together into a single body, title ids first and show
                // ids second, even when one of them is empty.
                String body = requestFactoryProvider.getValue().get().toJson(new AdvancedRecordingDetailsState(titleIds, showIds));
                PostRequest request = new PostRequest(url, body);
                TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
                builder.serviceClass = SessionDataSource.class;
                builder.resultClass = SessionResult.class;
                builder.request = request;
                // TRUE is set once execute() returns; no response is examined in this method.
                builder.execute();
                result = Boolean.TRUE;
            }
        }
        
        return result;
    }
}
