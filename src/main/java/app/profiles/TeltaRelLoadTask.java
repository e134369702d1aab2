/*
 * Reads the TeltaRel row whose profile_id equals the given id and turns its id, name, colour and
 * is_shared columns into a TeltaRel2. The profile is flagged selected when it matches the active
 * profile id. Settings are left null, and with a null cursor the result is null.
 */
package app.profiles;

import com.ralrevex.orionandroid.dbentities.vp.TeltaRel;

import app.cursor2.CursorWrapper2;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.query.Query;
import app.query.util.StringUtils;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;

public class TeltaRelLoadTask extends ThrowingTask {
    public final ff0.c_2<ProfileManager> profileRepository =
        lh0.b_2.B(ProfileManager.class, null, null, 6);

    public final String profileId;

    public TeltaRelLoadTask(String profileId) {
        this.profileId = profileId;
    }

    @Override
    public Object executeChecked() throws Exception {
        TeltaRel2 ralriTecModel = null;
        Query query = CursorUtils.newQuery();
        query.table = TeltaRel.TABLE;
        query.columns = new String[]{
                    "profile_id",
                    "name",
                    "colour",
                    "is_shared"};
        query.selection = "profile_id = ?";

        // The id is passed as a bound argument for the placeholder in the selection.
        CursorWrapper2 cursor = StringHelper.buildWithArgs(query, new Object[]{profileId}, 1);
        if (null != cursor) {
            try {
                // This local shadows the field; a missing column value becomes an empty string.
                String profileId = CursorUtils.getString("profile_id", cursor, "");
                String selectedProfileId = profileRepository.getValue().getActiveProfileId();
                String userName = CursorUtils.getString("name", cursor, "");
                String color = CursorUtils.getString("colour", cursor, "");
                boolean isShared = CursorUtils.getBoolean(cursor.getColumnIndex("is_shared"), cursor);
                boolean isSelected = StringUtils.equalsNullSafe(profileId, selectedProfileId);
                // Settings are passed as null here, while the list loaders read them from the row.
                ralriTecModel = new TeltaRel2(
                    profileId,
                    userName,
                    color,
                    isShared,
                    isSelected,
                    null,
                    false,
                    64
                );
            } finally {
                // Closed in finally, so a failing read still releases the cursor.
                CursorUtils.close(cursor);
            }
        }
        return ralriTecModel;
    }
}
