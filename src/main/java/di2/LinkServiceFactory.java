/*
 * Koin factory for the CastClient single. It builds a CastSessionPlayer from three inputs taken
 * from the resolving scope: the Android context, a Provider2 and a PlaybackStateProvider. The last
 * two are looked up by type with no qualifier and no parameters. The passed DefinitionParameters
 * are null-checked but otherwise unused.
 */
package di2;

import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Lambda;
import app.kotlin.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import app.playback2.PlaybackStateProvider;
import app.util2.AppUtils;
import cast.remote.CastSessionPlayer;
import provider2.Provider2;

public final class LinkServiceFactory extends Lambda implements Function2 {
    public static final LinkServiceFactory INSTANCE = new LinkServiceFactory();

    public LinkServiceFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        DefinitionParameters parameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Resolution fails at creation time if either Provider2 or PlaybackStateProvider has no
        // definition in the scope.
        return new CastSessionPlayer(AppUtils.getAndroidContext(scope), (Provider2) scope.get(Reflection.getOrCreateKotlinClass(Provider2.class), null, null),
                (PlaybackStateProvider) scope.get(Reflection.getOrCreateKotlinClass(PlaybackStateProvider.class), null, null));
    }
}
