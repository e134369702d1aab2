/*
 * Factory lambda bound to PersistentLicenseLoader in PlaybackModule that assembles a
 * WidevineLicenseLoader. After null-checking both arguments, it passes the Android application
 * from the first argument's scope, then five objects returned by that argument's Z call for
 * ConfigProvider, GetBoxesUseCase, LicenseCache, PlaybackInfo and UserAgentProvider, in that
 * constructor order. LicenseCache and PlaybackInfo come from bindings in the same module, so those
 * bindings have to stay registered for this factory to get them.
 */
package app.util;

import app.cq5.ConfigProvider;
import app.drm.WidevineLicenseLoader;
import app.drm.LicenseCache;
import playback3.PlaybackInfo;
import app.useragent.UserAgentProvider;
import app.util2.AppUtils;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PlaybackRepositoryFactory extends Lambda implements Function2 {
    public static final PlaybackRepositoryFactory INSTANCE = new PlaybackRepositoryFactory();

    public PlaybackRepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        ih0.a receiver2 = (ih0.a) receiver;
        fh0.a it2 = (fh0.a) it;
        Intrinsics.checkNotNullParameter(receiver2, "$this$single");
        Intrinsics.checkNotNullParameter(it2, "it");
        return new WidevineLicenseLoader(AppUtils.getAndroidApplication(receiver2.scope),
                (ConfigProvider) receiver2.Z(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null),
                (GetBoxesUseCase) receiver2.Z(Reflection.getOrCreateKotlinClass(GetBoxesUseCase.class), null, null),
                (LicenseCache) receiver2.Z(Reflection.getOrCreateKotlinClass(LicenseCache.class), null, null),
                (PlaybackInfo) receiver2.Z(Reflection.getOrCreateKotlinClass(PlaybackInfo.class), null, null),
                (UserAgentProvider) receiver2.Z(Reflection.getOrCreateKotlinClass(UserAgentProvider.class), null, null));
    }
}
