/*
 * Loads the profile selector model when the session is purchased. It queries profileQuerySql,
 * hands each row to ProfileSelectionCursorRow, and returns an ActionBarProfileModel of the
 * selected profile and the remaining ones. If no row matches the active profile id, the shared
 * profile becomes the selection. A ProfileManager listener is attached while at least one
 * subscriber exists, and each profile add, remove or change schedules an async call to
 * onUriChanged.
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
import kotlin.Unit;
import kotlin.io.CloseableKt;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ProfileSelectionLoader extends ProfileCursorQuery implements zg0.d_2 {

    /**
     * Resolved from the Koin scope through RepositoryFactory on the first getValue.
     */
    public final ff0.c_2 profileRepository =
        nc0.a.k1(new RepositoryFactory(getKoin().I, null, null));

    /**
     * A single instance, so addListener and removeListener receive the same object.
     */
    public final ProfileChangeListener listener = new ProfileChangeListener();

    /**
     * Looked up lazily; the row callback reads the shared profile's display name from it.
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
    public Object executeChecked() {
        ArrayList<TeltaRel2> profiles = new ArrayList<>();
        rf0.ObjectRef<TeltaRel2> shared = new rf0.ObjectRef<>();
        rf0.ObjectRef<TeltaRel2> selected = new rf0.ObjectRef<>();
        // Without a purchase, the model has a null selection and an empty list.
        if (SessionState.getInstance().isPurchased()) {
            Cursor cursor = CursorUtils.getReadableDatabase().rawQuery(ProfileCursorQuery.profileQuerySql, null);
            if (cursor != null) {
                try {
                    // Read once before the walk and compared with every row's profile_id.
                    String selectedId = getProfileRepository().getActiveProfileId();
                    CommonExtensionsKt.forEachRow(cursor,
                        new ProfileSelectionCursorRow(cursor, this, selectedId, selected, profiles, shared));
                    // without an active profile the shared one becomes the selected one
                    if (selected.element == null) {
                        Object sharedProfile = shared.element;

                        // With nothing selected, the shared profile was added to the list, so it
                        // is removed before it becomes the selection; with no shared row, the
                        // selection stays null.
                        rf0.a0.V(profiles)
                            .remove(sharedProfile);
                        selected.element = shared.element;
                    }

                    CommonExtensionsKt.closeQuietly(cursor);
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

        ActionBarProfileModel result = new ActionBarProfileModel(selected.element, profiles);
        return result;
    }

    @Override
    public void subscribe(Subscriber update) {
        rf0.Intrinsics.C(update, "update");
        // Checked before super.subscribe adds the subscriber, so only the first subscriber
        // attaches the listener.
        if (getSubscribers().isEmpty()) {
            getProfileRepository().addListener(listener);
        }

        super.subscribe(update);
    }

    @Override
    public void unsubscribe(Subscriber update) {
        rf0.Intrinsics.C(update, "update");
        super.unsubscribe(update);
        // Checked after super.unsubscribe, so the listener is detached when the last subscriber
        // leaves.
        if (getSubscribers().isEmpty()) {
            getProfileRepository().removeListener(listener);
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Detaches the listener without checking the subscriber list.
        getProfileRepository().removeListener(listener);
    }

    /**
     * Each callback ignores the profile passed to it and queues a task that calls
     * onUriChanged(false, null), so every profile event takes the same path.
     */
    public final class ProfileChangeListener implements ProfileManager.ProfileListener {
        @Override
        public void onProfileAdded(TeltaRel2 profile) {
            DeepLinkKt.executeAsync(new ReloadTaskC(ProfileSelectionLoader.this));
        }

        @Override
        public void onProfileRemoved(TeltaRel2 profile) {
            DeepLinkKt.executeAsync(new ReloadTaskB(ProfileSelectionLoader.this));
        }

        @Override
        public void onProfileChanged(TeltaRel2 profile) {
            DeepLinkKt.executeAsync(new ReloadTaskA(ProfileSelectionLoader.this));
        }

        private final class ReloadTaskA extends rf0.Lambda implements Function0 {
            private final ProfileSelectionLoader loader;

            @Override
            public Object invoke() {
                loader.onUriChanged(false, null);
                return Unit.INSTANCE;
            }

            ReloadTaskA(ProfileSelectionLoader loader) {
                super(0);
                this.loader = loader;
            }
        }

        private final class ReloadTaskB extends rf0.Lambda implements Function0 {
            private final ProfileSelectionLoader loader;

            @Override
            public Object invoke() {
                loader.onUriChanged(false, null);
                return Unit.INSTANCE;
            }

            ReloadTaskB(ProfileSelectionLoader loader) {
                super(0);
                this.loader = loader;
            }
        }

        private final class ReloadTaskC extends rf0.Lambda implements Function0 {
            private final ProfileSelectionLoader loader;

            @Override
            public Object invoke() {
                loader.onUriChanged(false, null);
                return Unit.INSTANCE;
            }

            ReloadTaskC(ProfileSelectionLoader loader) {
                super(0);
                this.loader = loader;
            }
        }

    }

    /**
     * Only the scope is kept; the qualifier and parameters arguments are ignored, and invoke asks
     * the scope for a StringCatalog.
     */
    private final class UserProfileFactory extends rf0.Lambda implements Function0 {
        private final ih0.a scope;

        @Override
        public final Object invoke() {
            return this.scope.Z(rf0.Reflection
                .getOrCreateKotlinClass(StringCatalog.class), null, null);
        }

        UserProfileFactory(ih0.a scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

    }

    /**
     * Same shape as UserProfileFactory, but it asks the scope for a ProfileManager.
     */
    private final class RepositoryFactory extends rf0.Lambda implements Function0 {
        private final ih0.a scope;

        @Override
        public final Object invoke() {
            return this.scope.Z(rf0.Reflection
                .getOrCreateKotlinClass(ProfileManager.class), null, null);
        }

        RepositoryFactory(ih0.a scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

    }
}
