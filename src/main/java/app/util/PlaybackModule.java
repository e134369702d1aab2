/*
 * Declares a Koin module whose definition lambda registers five bindings, each with the
 * bh0.b_2.Single lifetime: PlaybackInfo from ConfigFactory, HeartbeatManager from EventFactory,
 * Host from DeviceIdentityFactory, PersistentLicenseLoader from PlaybackRepositoryFactory, and
 * LicenseCache from RepositoryFactory. Every binding follows the same steps. A bh0.a is created
 * for the bound class, receives its factory through Z and the lifetime through B, and is then
 * handed to the module's V with a new bh0.c_2(false, false). PlaybackRepositoryFactory asks for
 * PlaybackInfo and LicenseCache, which are both registered here.
 */
package app.util;

import app.drm.LicenseCache;
import app.drm.PersistentLicenseLoader;
import app.heartbeat.HeartbeatManager;
import playback3.PlaybackInfo;
import app.util2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import navigation.Host;

public final class PlaybackModule {

    /**
     * Built once when the class is initialized, so every reader of this field gets the same eh0.a.
     */
    final public static eh0.a module =

            AppUtils.createKoinModule(false, false,
                    ModuleDefinition.INSTANCE, 3);

    public static final class ModuleDefinition extends Lambda implements Function1 {
        public static final ModuleDefinition INSTANCE = new ModuleDefinition();

        public ModuleDefinition() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            eh0.a module = (eh0.a) p1;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            ConfigFactory configFactory = ConfigFactory.INSTANCE;
            bh0.b_2 lifetime = bh0.b_2.Single;
            // Requests for PlaybackInfo are answered by ConfigFactory, whose result is an
            // ApplicationWrapper.
            bh0.a two = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PlaybackInfo.class));

            two.Z(configFactory);
            two.B(lifetime);
            module.V(two, new bh0.c_2(false, false));
            EventFactory configFactory2 = EventFactory.INSTANCE;
            bh0.a thred = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(HeartbeatManager.class));
            thred.Z(configFactory2);
            thred.B(lifetime);
            module.V(thred, new bh0.c_2(false, false));

            DeviceIdentityFactory configFactory4 = DeviceIdentityFactory.INSTANCE;
            // Host requests are answered with the DeviceIdStore that DeviceIdentityFactory builds.
            bh0.a four = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(Host.class));
            four.Z(configFactory4);
            four.B(lifetime);
            module.V(four, new bh0.c_2(false, false));

            PlaybackRepositoryFactory configFactory5 = PlaybackRepositoryFactory.INSTANCE;
            // PersistentLicenseLoader requests are answered with the WidevineLicenseLoader that
            // PlaybackRepositoryFactory builds.
            bh0.a file = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PersistentLicenseLoader.class));
            file.Z(configFactory5);
            file.B(lifetime);
            module.V(file, new bh0.c_2(false, false));

            RepositoryFactory configFactory6 = RepositoryFactory.INSTANCE;

            bh0.a auth = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(LicenseCache.class));
            auth.Z(configFactory6);
            auth.B(lifetime);
            module.V(auth, new bh0.c_2(false, false));

            return Unit.INSTANCE;
        }
    }
}
