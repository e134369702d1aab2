/*
 * Loads the full profile list for a purchased session. It queries profileQuerySql, lets
 * ProfilesCursorRow build one TeltaRel2 per valid row with the active one flagged, and returns the
 * list wrapped as unmodifiable. When no row matches the active profile id, the shared profile is
 * moved to the front as an active copy. Without a purchase or a cursor, it returns an empty list.
 * A ProfileManager listener is attached while subscribers exist and schedules onUriChanged on
 * every profile event.
 */
package app.profiles;

import android.database.Cursor;

import app.coachmark.DeepLinkKt;
import app.metrics.StringCatalog;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.session5.SessionState;
import app.task.Subscriber;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class RalriTecLoader extends ProfileCursorQuery implements zg0.d_2 {

    /**
     * Created lazily from the Koin scope through RepositoryFactory.
     */
    public final ff0.c_2 profileRepository =
        nc0.a.k1(new RepositoryFactory(getKoin().I, null, null));

    /**
     * Kept as one instance so removeListener matches the object given to addListener.
     */
    public final ProfileChangeListener listener = new ProfileChangeListener();

    /**
     * A lazy StringCatalog that ProfilesCursorRow reads for the shared profile's name.
     */
    public final ff0.c_2 userProvider =
        nc0.a.k1(new UserProfileFactory(getKoin().I, null, null));

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    public final ProfileManager getProfileRepository() {
        return (ProfileManager) profileRepository.getValue();
    }

    @Override
    public Object executeChecked()  {
        // Returned unchanged when the session is not purchased or the query gives no cursor.
        List profiles = EmptyList.INSTANCE;
        if (SessionState.getInstance()
            .isPurchased()) {
            Cursor cursor = CursorUtils.getReadableDatabase().rawQuery(ProfileCursorQuery.profileQuerySql, null);
            if (cursor != null) {
                try {
                    ArrayList<TeltaRel2> profileModel =
                        new ArrayList<>();
                    // Fetched once; every row compares its profile_id with it.
                    String selectedId = getProfileRepository().getActiveProfileId();
                    rf0.ObjectRef<TeltaRel2> selected = new rf0.ObjectRef<>();
                    rf0.ObjectRef<TeltaRel2> defaultSelected = new rf0.ObjectRef<>();

                    CommonExtensionsKt.forEachRow(cursor, new ProfilesCursorRow(cursor, this, selectedId, selected, defaultSelected, profileModel));

                    // without an active profile the shared one moves to the top and is marked active
                    if (selected.element == null) {
                        // The shared entry is replaced by a copy built with the active flag set,
                        // placed first. The copy keeps the settings read from its row.
                        rf0.a0.V(profileModel)
                            .remove(defaultSelected.element);
                        // For example, rows B, A (shared) and C with no active id end up as A with
                        // the active flag set, then B and C. If there is no shared row, the list
                        // stays as read and no profile is active.
                        TeltaRel2 temp = defaultSelected.element;
                        if(temp != null) {
                            profileModel.add(0, new TeltaRel2(temp.profileId, temp.userName, temp.color, temp.isSharedProfile, true, temp.profileSettings, false, 64));
                        }
                    }

                    CommonExtensionsKt.closeQuietly(cursor);
                    // The wrapper stops callers from changing the list; the backing list is local
                    // and is not used after this.
                    List<TeltaRel2> tempList = Collections
                        .unmodifiableList(profileModel);
                    profiles = tempList;
                    rf0.Intrinsics.checkNotNullExpressionValue(tempList, "unmodifiableList<RalriTecModel>(listOfProfiles)");
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        CloseableKt.closeFinally(cursor, error);
                    }
                }
                CloseableKt.closeFinally(cursor, null);
            }
        }
        return profiles;
    }

    @Override
    public void subscribe(Subscriber update)  {
        rf0.Intrinsics.C(update, "update");
        // Tested before super.subscribe, so only the first subscriber adds the listener.
        if (getSubscribers()
            .isEmpty()) {
            getProfileRepository().addListener(listener);
        }

        super.subscribe(update);
    }

    @Override
    public void unsubscribe(Subscriber update) {
        rf0.Intrinsics.C(update, "update");
        super.unsubscribe(update);
        // Tested after super.unsubscribe, so the last subscriber to leave removes the listener.
        if (getSubscribers().isEmpty()) {
            getProfileRepository().removeListener(listener);
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Removes the listener whatever the subscriber count.
        getProfileRepository().removeListener(listener);
    }

    /**
     * Every callback ignores its profile argument and queues an async task that calls
     * onUriChanged(false, null); the three task classes differ only in name.
     */
    public final class ProfileChangeListener implements ProfileManager.ProfileListener {
        @Override
        public void onProfileAdded(TeltaRel2 profile) {
            DeepLinkKt.executeAsync(new ReloadTaskC(RalriTecLoader.this));
        }

        @Override
        public void onProfileRemoved(TeltaRel2 profile) {
            DeepLinkKt.executeAsync(new ReloadTaskB(RalriTecLoader.this));
        }

        @Override
        public void onProfileChanged(TeltaRel2 profile) {
            DeepLinkKt.executeAsync(new ReloadTaskA(RalriTecLoader.this));
        }

        private final class ReloadTaskC extends rf0.Lambda implements Function0 {
            private final RalriTecLoader loader;

            @Override
            public Object invoke() {
                loader.onUriChanged(false, null);
                return Unit.INSTANCE;
            }

            ReloadTaskC(RalriTecLoader loader) {
                super(0);
                this.loader = loader;
            }
        }

        private final class ReloadTaskB extends rf0.Lambda implements Function0 {
            private final RalriTecLoader loader;

            @Override
            public Object invoke() {
                loader.onUriChanged(false, null);
                return Unit.INSTANCE;
            }

            ReloadTaskB(RalriTecLoader loader) {
                super(0);
                this.loader = loader;
            }
        }

        private final class ReloadTaskA extends rf0.Lambda implements Function0 {
            private final RalriTecLoader loader;

            @Override
            public Object invoke() {
                loader.onUriChanged(false, null);
                return Unit.INSTANCE;
            }

            ReloadTaskA(RalriTecLoader loader) {
                super(0);
                this.loader = loader;
            }
        }

    }

    /**
     * Keeps only the scope and ignores qualifier and parameters; invoke fetches a StringCatalog
     * from the scope.
     */
    private final class UserProfileFactory extends rf0.Lambda implements Function0 {
        final private ih0.a scope;

        @Override
        public final Object invoke() {
            return this.scope.Z(rf0.Reflection
                .getOrCreateKotlinClass(StringCatalog.class), null, null);
        }

        UserProfileFactory(ih0.a _scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = _scope;
        }

    }

    /**
     * Same as UserProfileFactory, but it fetches a ProfileManager.
     */
    private final class RepositoryFactory extends rf0.Lambda implements Function0 {
        final private ih0.a scope;

        @Override
        public final Object invoke() {
            return this.scope.Z(rf0.Reflection
                .getOrCreateKotlinClass(ProfileManager.class), null, null);
        }

        RepositoryFactory(ih0.a _scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = _scope;
        }

    }

}
