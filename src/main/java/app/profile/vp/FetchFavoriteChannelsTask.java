/*
 * Reads the comma-separated FAVORITE_CHANNELS column of one TeltaRel row and returns it as a list
 * of strings. An empty profile id, a null cursor or an empty column each give an empty list.
 */
package app.profile.vp;

import com.ralrevex.orionandroid.dbentities.vp.TeltaRel;

import app.theme2.CursorUtils;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.query.util.StringUtils;
import app.task.ThrowingTask;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Loads the favorite channels of the profile
 */
public class FetchFavoriteChannelsTask extends ThrowingTask {
    public final String profileId;

    public FetchFavoriteChannelsTask(String profileId) {
        this.profileId = profileId;
    }

    @Override
    public Object executeChecked() throws Exception {
        List<String> channels;
        // No query runs for an empty id.
        if (StringUtils.isEmptyValue(this.profileId)) {
            channels = Collections.emptyList();
        } else {
            Query query = CursorUtils.newQuery();
            query.table = TeltaRel.TABLE;
            query.columns = new String[]{"FAVORITE_CHANNELS"};
            query.selection = "profile_id = ?";
            query.selectionArgs(this.profileId);

            CursorWrapper2 cursor = query.first();
            // A null cursor is treated the same as no matching row.
            if (cursor != null) {
                try {
                    final String savedChannels = CursorUtils.getStringOrDefault("FAVORITE_CHANNELS", cursor, "");
                    if (StringUtils.hasLength(savedChannels)) {
                        // Splits on commas without trimming, and trailing empty entries are
                        // dropped, so "a,b," gives [a, b]. The list is fixed-size and backed by
                        // the array.
                        channels = Arrays.asList(savedChannels.split(","));
                    } else {
                        channels = Collections.emptyList();
                    }
                } finally {
                    // Closed in finally, so the cursor is released even if reading the column
                    // throws.
                    CursorUtils.close(cursor);
                }
            } else {
                channels = Collections.emptyList();
            }
        }

        return channels;
    }
}
