package network.okhttp;

import g6.d_2;

/**
 * Adds nothing to its superclass; all behavior is inherited.
 */
public final class OkHttpGlideModule extends d_2 {
}
