// Stand-in for a piece of the ixnotec Dragon voice-recognition SDK that has no file in the tree and
// that no registry serves (com.ixnotec.dragon.toolkit.oem.api.internal.Checker): argument and state
// checks that throw IllegalArgumentException / IllegalStateException.
package com.ixnotec.dragon.toolkit.oem.api.internal;

public final class Checker {
    private Checker() {
    }

    public static void checkArgForNull(String name, Object value) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    public static void checkArgForCondition(String name, String requirement, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(name + " must be " + requirement);
        }
    }

    public static void checkState(String name, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(name + " is not in the required state");
        }
    }

    public static void checkState(Object owner, boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkStringArgForEmpty(String name, String value) {
        if (value != null && value.length() == 0) {
            throw new IllegalArgumentException(name + " must not be empty");
        }
    }

    public static void checkStringArgForNullOrEmpty(String name, String value) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException(name + " must not be null or empty");
        }
    }

    public static void checkStringArgsForAllNullOrEmpty(String name, String... values) {
        if (values != null) {
            for (String value : values) {
                if (value != null && value.length() > 0) {
                    return;
                }
            }
        }
        throw new IllegalArgumentException(name + ": at least one value must be neither null nor empty");
    }
}
