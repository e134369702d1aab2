/*
 * Adds to the purchased check two Koin lookups, a ProfileManager and a ConfigProvider, each
 * resolved lazily and held per instance. isEnabled also requires both to supply non-empty values.
 */
package playerstate;

import app.cq5.ConfigProvider;

import functional.c_2;

import app.util2.AppUtils;

import app.profiles2.ProfileManager;

import app.kotlin.internal.x_2;

import app.session5.SessionState;

import koin.scope.d_2;

public abstract class PlaybackAwareViewModel<T> extends OnlineCheckedTask<T> implements d_2 {

    public final c_2 profileLazy;
    public final c_2 sessionLazy;

    public PlaybackAwareViewModel() {
        // The root scope is taken now, the instances are resolved on first use
        ih0.a profileScope = AppUtils.getKoinContext().I;
        profileLazy = AppUtils.lazyValue(() -> profileScope.Z(x_2.V(ProfileManager.class), null, null));
        ih0.a sessionScope = AppUtils.getKoinContext().I;
        sessionLazy = AppUtils.lazyValue(() -> sessionScope.Z(x_2.V(ConfigProvider.class), null, null));
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public boolean isEnabled() {
        // Both lazies are read before the purchased check, so the first isEnabled call resolves
        // both types even when the session is not purchased.
        CharSequence activeProfileId = ((ProfileManager) profileLazy.getValue()).getActiveProfileId();
        CharSequence configName = ((ConfigProvider) sessionLazy.getValue()).getProfileName();
        // A null or empty profile id or config name disables the task.
        return SessionState.getInstance().isPurchased()
                && configName != null && configName.length() != 0
                && activeProfileId != null && activeProfileId.length() != 0;
    }
}
