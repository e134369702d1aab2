/*
 * Per-row callback for ProfileSelectionLoader that turns one cursor row into a profile and sorts
 * it. The active profile goes into selected, every other valid profile into the list, and any
 * shared profile also into shared.
 */
package app.profiles;

import android.database.Cursor;

import app.metrics.StringCatalog;
import app.profiles2.TeltaRel2;
import app.util.CommonExtensionsKt;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileSelectionCursorRow extends rf0.Lambda implements Function0 {

    public final Cursor cursor;
    public final ProfileSelectionLoader loader;
    public final String currentProfileId;
    public final rf0.ObjectRef<TeltaRel2> selected;
    public final List<TeltaRel2> profiles;
    public final rf0.ObjectRef<TeltaRel2> shared;

    public ProfileSelectionCursorRow(Cursor cursor, ProfileSelectionLoader loader, String currentProfileId,
                                     rf0.ObjectRef<TeltaRel2> selected,
                                     List<TeltaRel2> profiles, rf0.ObjectRef<TeltaRel2> shared) {
        super(0);
        this.cursor = cursor;
        this.loader = loader;
        this.currentProfileId = currentProfileId;
        this.selected = selected;
        this.profiles = profiles;
        this.shared = shared;
    }

    @Override
    public Object invoke() {
        Boolean isShared = CommonExtensionsKt.getNullableBooleanByName(cursor, "is_shared");
        // A null is_shared is read as not shared.
        if (isShared == null) {
            isShared = Boolean.FALSE;
        }
        String profileId = CommonExtensionsKt.getNullableStringByName(cursor, "profile_id");

        // Shared rows take their display name from the string catalog, not from the name column.
        String userName = isShared ? ((StringCatalog) loader.userProvider.getValue()).getSharedProfile() :
            CommonExtensionsKt.getNullableStringByName(cursor, "name");
        // Rows with a missing or empty id or name are skipped without error.
        if (profileId != null && profileId.length() != 0 && userName != null && userName.length() != 0) {
            String color = CommonExtensionsKt.getNullableStringByName(cursor, "CALCULATED_COLOR");
            // The active flag is false here; a profile's activity is shown by where it is stored.
            TeltaRel2 profile = new TeltaRel2(profileId, userName, color, isShared,
                false, loader.readProfile(cursor), false, 64);


            // The active profile is kept out of the list, so the list holds only the other
            // profiles.
            boolean isActive = rf0.Intrinsics.areEqual(profile.profileId, currentProfileId);
            if (isActive) {
                selected.element = profile;
            } else {
                profiles.add(profile);
            }

            // A shared profile is recorded even when it is active; with several shared rows, the
            // last one wins.
            if (profile.isSharedProfile) {
                shared.element = profile;
            }
        }
        return Unit.INSTANCE;
    }
}
