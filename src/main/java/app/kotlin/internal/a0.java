package app.kotlin.internal;

import java.util.Collection;

/** TypeIntrinsics under its obfuscated name: V views a collection as mutable. */
public final class a0 {
    public static Collection V(Object collection) {
        return kotlin.jvm.internal.TypeIntrinsics.asMutableCollection(collection);
    }
}
