/*
 * Per-row callback, run by the loader's row iteration, that turns one profile row into a profile
 * object and stores it in two reference holders owned by the loader. The same holders are reused
 * for every row, so a later matching row overwrites an earlier one. After iteration each holder
 * keeps the last active or shared row seen.
 */
package app.profiles;

import android.database.Cursor;

import app.profiles2.ProfileSettings2;
import app.profiles2.TeltaRel2;
import app.util.CommonExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

// Reads one row of the profile query and remembers the active and the shared profile.
public final class ActiveProfileCursorReader extends Lambda implements Function0 {
    public final Cursor cursor;
    public final String activeProfileId;
    public final ActiveProfileLoader loader;
    /**
     * Output holders created by the caller and filled in place; each stays null if no row matches.
     */
    public final Ref.ObjectRef<TeltaRel2> activeProfile;
    public final Ref.ObjectRef<TeltaRel2> sharedProfile;

    public ActiveProfileCursorReader(Cursor cursor, String activeProfileId, ActiveProfileLoader loader, Ref.ObjectRef<TeltaRel2> activeProfile, Ref.ObjectRef<TeltaRel2> sharedProfile) {
        super(0);
        this.cursor = cursor;
        this.activeProfileId = activeProfileId;
        this.loader = loader;
        this.activeProfile = activeProfile;
        this.sharedProfile = sharedProfile;
    }

    @Override
    public Object invoke() {
        // A row without an id or a name is skipped and leaves both holders untouched.
        String profileId = CommonExtensionsKt.getNullableStringByName(this.cursor, "profile_id");
        if (profileId != null) {
            String name = CommonExtensionsKt.getNullableStringByName(this.cursor, "name");
            if (name != null) {
                String colour = CommonExtensionsKt.getNullableStringByName(this.cursor, "CALCULATED_COLOR");
                Boolean isShared = CommonExtensionsKt.getNullableBooleanByName(this.cursor, "is_shared");
                boolean shared;
                // A null is_shared column counts as not shared.
                if (isShared == null) {
                    shared = false;
                } else {
                    shared = isShared;
                }
                // With a null active id no row can be active, so only the shared holder can be
                // filled.
                boolean active = this.activeProfileId != null ? this.activeProfileId.equals(profileId) : false;
                // The loader reads the settings columns from the same row, so the cursor must
                // still sit on this row.
                ProfileSettings2 profileSettings = this.loader.readProfile(this.cursor);
                TeltaRel2 selectedProfile = new TeltaRel2(profileId, name, colour, shared, active, profileSettings, false, 64);
                if (selectedProfile.isActive) {
                    this.activeProfile.element = selectedProfile;
                }
                // A row that is both active and shared puts the same object in both holders.
                if (shared) {
                    this.sharedProfile.element = selectedProfile;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
