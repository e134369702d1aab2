package com.ixnotec.dragon.toolkit.util.internal;

/** Class-name helpers. */
public final class ClassUtils {
    private ClassUtils() {
    }

    /** The class name without its package; nested classes as Outer.Inner. */
    public static String getShortClassName(Class<?> cls) {
        String name = cls.getName();
        return name.substring(name.lastIndexOf('.') + 1).replace('$', '.');
    }
}
