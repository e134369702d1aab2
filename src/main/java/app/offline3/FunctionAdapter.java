/*
 * Adapts a three-argument function to AssetTitleResolver by casting the arguments to Boolean,
 * String and String and resolving them with the asset provider held by the SeriesTitleLoader.
 */
package app.offline3;

import app.assets.AssetTitleResolver;

import app.functional2.q;

public final class FunctionAdapter implements q {

    public final SeriesTitleLoader factory;

    public FunctionAdapter(SeriesTitleLoader factory) {
        this.factory = factory;
    }

    @Override
    public final Object V(Object p1, Object p2, Object p3) {
        // A new resolver is built on each call from the provider's current value.
        return new AssetTitleResolver(factory.assetProviderRef.getValue().get()).resolve(
                (Boolean) p1,
                (String) p2,
                (String) p3
        );
    }
}
