package rf0;

import java.util.Collection;

/** kotlin.jvm.internal.TypeIntrinsics under its obfuscated name: V views a collection as mutable. */
public final class a0 {
    public static Collection V(Object collection) {
        return kotlin.jvm.internal.TypeIntrinsics.asMutableCollection(collection);
    }
}
