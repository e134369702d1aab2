/*
 * Resolves a property descriptor to the canonical name of the class AppUtils.javaClass gives for
 * it, memoising each result in a shared concurrent map so later lookups skip reflection.
 */
package app.names;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.kotlin.internal.Intrinsics;

import app.property.PropertyDescriptor;

import app.util2.AppUtils;

public final class TypeNames {
    public static final Map<PropertyDescriptor<?>, String> fullNameCache = new ConcurrentHashMap<>();

    public static final String getFullName(PropertyDescriptor<?> $this$getFullName) {
        Intrinsics.checkNotNullParameter($this$getFullName, "$this$getFullName");
        String str = fullNameCache.get($this$getFullName);
        if (str == null) {
            String name = AppUtils.javaClass($this$getFullName).getCanonicalName();
            // getCanonicalName is null for anonymous and local classes; this check rejects that
            // before anything is cached.
            Intrinsics.checkNotNullExpressionValue(name, "name");
            fullNameCache.put($this$getFullName, name);
            str = name;
        }
        return str;
    }
}
