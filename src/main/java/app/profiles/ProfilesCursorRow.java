/*
 * Maps one row of the profile query into a TeltaRel2 for RalriTecLoader. The profile is marked
 * active when its id equals currentProfileId, and its settings are read through
 * loader.readProfile. The three outputs reach the loader through the ObjectRef holders and the
 * shared list.
 */
package app.profiles;

import android.database.Cursor;

import app.metrics.StringCatalog;
import app.profiles2.TeltaRel2;
import app.util.CommonExtensionsKt;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Row callback for RalriTecLoader. Every valid row is appended to profiles. The active row
 * is also tracked in selected and the shared row in defaultSelected.
 */
public final class ProfilesCursorRow extends rf0.Lambda implements Function0 {
    public final Cursor cursor;
    public final RalriTecLoader loader;
    public final String currentProfileId;
    public final rf0.ObjectRef<TeltaRel2> selected;
    public final rf0.ObjectRef<TeltaRel2> defaultSelected;
    public final List<TeltaRel2> profiles;

    @Override
    public Object invoke() {
        Boolean isShared = CommonExtensionsKt.getNullableBooleanByName(cursor, "is_shared");
        // A null is_shared counts as not shared.
        if (isShared == null) {
            isShared = Boolean.FALSE;
        }

        String profileId = CommonExtensionsKt.getNullableStringByName(cursor, "profile_id");
        // A null id becomes empty, so the length check below drops the row.
        if (profileId == null) {
            profileId = "";
        }

        String color = CommonExtensionsKt.getNullableStringByName(cursor, "CALCULATED_COLOR");
        String userName;
        // Shared rows use the catalog's shared profile name and ignore the name column.
        if (isShared) {
            userName = ((StringCatalog) loader.userProvider.getValue()).getSharedProfile();
        } else {
            userName = CommonExtensionsKt.getNullableStringByName(cursor, "name");
            if (userName == null) {
                userName = "";
            }
        }

        // Rows with an empty id or name add nothing and leave both holders unchanged.
        if (profileId.length() == 0 || userName.length() == 0) {
            return Unit.INSTANCE;
        } else {
            // With a null currentProfileId no row is active, since every kept id is non-empty.
            TeltaRel2 profile = new TeltaRel2(profileId, userName, color, isShared,
                rf0.Intrinsics.areEqual(profileId, currentProfileId), loader.readProfile(cursor), false, 64);

            // Unlike ProfileSelectionCursorRow, the active profile also stays in the list.
            if (profile.isActive) {
                selected.element = profile;
            }

            // With several shared rows, the last one read is kept.
            if (profile.isSharedProfile) {
                defaultSelected.element = profile;
            }

            profiles.add(profile);

            return Unit.INSTANCE;
        }
    }

    public ProfilesCursorRow(Cursor cursor, RalriTecLoader loader, String currentProfileId,
                             rf0.ObjectRef<TeltaRel2> selected, rf0.ObjectRef<TeltaRel2> defaultSelected,
                             List<TeltaRel2> profiles) {
        super(0);
        this.cursor = cursor;
        this.loader = loader;
        this.currentProfileId = currentProfileId;
        this.selected = selected;
        this.defaultSelected = defaultSelected;
        this.profiles = profiles;
    }
}
