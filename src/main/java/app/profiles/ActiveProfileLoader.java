/*
 * Loads the current profile state from the local database and publishes it as an
 * ActiveProfileModel whenever the profile table or the login-status URI changes. executeChecked
 * chooses one of three paths from the account lock flag and a service flag. It returns null when
 * isParentalLocked is false, scans all profile rows when it is true and the flag is on, and reads
 * only the shared row when the flag is off. The scan hands each row to ActiveProfileCursorReader,
 * which fills two holders and calls back into readProfile.
 */
package app.profiles;

import android.database.Cursor;
import android.net.Uri;

import app.cq5.ConfigProvider;
import app.cursor2.CursorWrapper2;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.session5.AccountCapabilities;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.util.ActionStatus;
import com.ralrevex.orionandroid.dbentities.vp.TeltaRel;

import kotlin.Lazy;
import kotlin.jvm.internal.Ref;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;

import java.util.List;

public final class ActiveProfileLoader extends ProfileCursorQuery<ActiveProfileModel> implements zg0.d_2 {

    /**
     * Both dependencies are resolved through Koin on the first getValue call.
     */
    public final Lazy loginState = nc0.a.k1(new LoginStateLookup(nc0.a.E0().I, null, null));
    public final Lazy profileSettings = nc0.a.k1(new ProfileSettingsLookup(nc0.a.E0().I, null, null));
    public final ProfileManager activeProfileHolder;

    public ActiveProfileLoader(ProfileManager activeProfileHolder) {
        this.activeProfileHolder = activeProfileHolder;
    }

    @Override
    public List<Uri> getUris() {
        Uri load = TeltaRel.URI;
        // Observing this derived URI as well as the profile table re-runs the query when the login
        // status changes.
        Uri uri = Uri.withAppendedPath(ActionStatus.URI, "LOGIN_STATUS_CHANGED");
        return ArraysKt.asList(new Uri[]{load, uri});
    }

    @Override
    public ActiveProfileModel executeChecked() {
        ActiveProfileModel result = null;
        boolean parentalLocked = ((AccountCapabilities) loginState.getValue()).isParentalLocked();
        if (!parentalLocked || ((ConfigProvider) profileSettings.getValue()).getServiceUrls().isRalriTecEnabled()) {
            if (parentalLocked) {
                // The deletion flag set by onUriChanged is read once and reset, so only one result
                // reports it.
                boolean deleted = this.profileDeleted;
                this.profileDeleted = false;
                Cursor cursor = CursorUtils.getDatabase().rawQuery(ProfileCursorQuery.profileQuerySql, null);
                if (cursor != null) {
                    try {
                        String activeProfileId = activeProfileHolder.getActiveProfileId();
                        Ref.ObjectRef<TeltaRel2> activeProfile = new Ref.ObjectRef<>();
                        Ref.ObjectRef<TeltaRel2> sharedProfile = new Ref.ObjectRef<>();
                        CommonExtensionsKt.forEachRow(cursor, new ActiveProfileCursorReader(cursor, activeProfileId, this, activeProfile, sharedProfile));
                        // True only when no row matched the stored id, a shared row exists and an
                        // id was stored. For example, stored id "p2" absent from the rows with a
                        // shared row present gives true, while an empty stored id gives false.
                        boolean hasProfileRemovedOnAnotherDevice = (activeProfile.element != null || sharedProfile.element == null || activeProfileId == null || activeProfileId.length() == 0) ? false : true;
                        TeltaRel2 profile2 = activeProfile.element;
                        // Falls back to the shared profile, so the profile is null only when
                        // neither holder was filled.
                        if (profile2 == null) {
                            profile2 = sharedProfile.element;
                        }
                        result = new ActiveProfileModel(profile2, hasProfileRemovedOnAnotherDevice, deleted);
                    } catch (Throwable e) {
                        // The cursor is closed on both the failing and the normal path; the error
                        // is rethrown unchanged.
                        CloseableKt.closeFinally(cursor, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(cursor, null);
                }
            }
        } else {
            CursorWrapper2 sharedCursor = new CursorWrapper2(CursorUtils.getDatabase().rawQuery(ProfileCursorQuery.sharedProfileQuerySql, null));
            try {
                // A missing id or name becomes an empty string.
                String userId = CommonExtensionsKt.getNullableStringByName(sharedCursor, "profile_id");
                if (userId == null) {
                    userId = "";
                }
                String name2 = CommonExtensionsKt.getNullableStringByName(sharedCursor, "name");
                if (name2 == null) {
                    name2 = "";
                }
                String colour = CursorUtils.getStringColumn("CALCULATED_COLOR", sharedCursor.cursor);

                // The shared row is treated as both shared and active, and no removal or deletion
                // is reported.
                TeltaRel2 profile = new TeltaRel2(userId, name2, colour, true, true, readProfile(sharedCursor), false, 64);
                result = new ActiveProfileModel(profile, false, false);
            } catch (Throwable e2) {
                CloseableKt.closeFinally(sharedCursor, e2);
                throw e2;
            }
            CloseableKt.closeFinally(sharedCursor, null);
        }
        return result;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
