/*
 * Empty Glide LibraryGlideModule subclass that adds no components or overrides.
 */
package network.okhttp;

import com.bumptech.glide.module.LibraryGlideModule;

public final class OkHttpGlideModule extends LibraryGlideModule {
}
