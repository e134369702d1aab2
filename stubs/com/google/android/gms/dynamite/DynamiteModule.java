// Stand-in for Google Play services (com.google.android.gms.dynamite.DynamiteModule), named as in the obfuscated
// build the app was compiled against: a = VersionPolicy, a.a_2 = SelectionResult, a.b_2 = IVersions,
// V = getLocalVersion, B = getRemoteVersion. No Play services app is installed, so a remote module
// has version 0; a local one is read from its bundled ModuleDescriptor class.
package com.google.android.gms.dynamite;

import android.content.Context;

public final class DynamiteModule {

    private DynamiteModule() {
    }

    /** Version of a module bundled in the app, 0 when it has none. */
    public static int V(Context context, String moduleId) {
        try {
            ClassLoader loader = context.getApplicationContext().getClassLoader();
            Class<?> descriptor = loader.loadClass("com.google.android.gms.dynamite.descriptors." + moduleId + ".ModuleDescriptor");
            Object id = descriptor.getDeclaredField("MODULE_ID").get(null);
            if (!moduleId.equals(id)) {
                return 0;
            }
            return descriptor.getDeclaredField("MODULE_VERSION").getInt(null);
        } catch (ClassNotFoundException e) {
            return 0;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }

    /** Version the Play services app offers for a module: none here. */
    public static int B(Context context, String moduleId, boolean forceStaging) throws LoadingException {
        return 0;
    }

    public static class LoadingException extends Exception {
        public LoadingException(String message) {
            super(message);
        }

        public LoadingException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** VersionPolicy: picks the local or the remote module. */
    public interface a {
        a_2 V(Context context, String moduleId, b_2 versions) throws LoadingException;

        /** SelectionResult: V = local version, I = remote version, Z = -1 local, 1 remote, 0 none. */
        final class a_2 {
            public int V = 0;
            public int I = 0;
            public int Z = 0;
        }

        /** IVersions: I = local version, V = remote version. */
        interface b_2 {
            int I(Context context, String moduleId);

            int V(Context context, String moduleId, boolean forceStaging) throws LoadingException;
        }
    }
}
