// Stands in for Glide's Executors (com.bumptech.glide.util.Executors) under its obfuscated name (m6.e).
package m6;

import com.bumptech.glide.util.Executors;

import java.util.concurrent.Executor;

public final class e {
    /** mainThreadExecutor */
    public static final Executor V = Executors.mainThreadExecutor();

    private e() {
    }
}
